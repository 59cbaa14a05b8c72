/*
 * Assembles a mobile event record as a key-value payload and, alongside it, a Gson JSON form built
 * from a caller-supplied event object. Builder collects optional fields, fills defaults in build,
 * and passes everything to the package-private constructor. The constructor writes each field into
 * the payload map and then derives the JSON from it. The getters read back from that map, except
 * getJson and getState, which return values fixed at construction, so instances are created
 * through Builder.
 */
package com.galvedex.android.zganalytics.integrations;

import com.google.gson.JsonObject;
import com.galvedex.android.zganalytics.Channel;
import com.galvedex.android.zganalytics.Context2;
import com.galvedex.android.zganalytics.EventType;
import com.galvedex.android.zganalytics.Payload;
import com.galvedex.android.zganalytics.internal.ObjectState;
import com.galvedex.android.zganalytics.internal.Utils;
import app.analytics.payload.EventPayloadUtils;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EventPayload extends Payload {
    /**
     * Fixed at construction; it decides whether the extra ObjectState.ALL step in the constructor
     * runs.
     */
    protected final ObjectState state;
    private final JsonObject json;

    EventPayload(EventType eventType, String messageId, Date timestamp,
        Map<String, Object> context, Map<String, Object> integratons,
        String anonymousId, String userId, JsonObject eventPayload, JsonObject properties,
        String name, String writeKey, ObjectState state) {

        put("channel", Channel.mobile);
        put("type", eventType);
        put("messageId", messageId);

        put("timestamp", Utils.formatDate(timestamp));
        put("context", context);

        put("integrations", integratons);
        put("anonymousId", anonymousId);
        put("name", name);
        put("writeKey", writeKey);

        // userId is stored only when non-empty, while the other fields are put unconditionally.
        if (!Utils.isNullOrEmpty(userId)) {
            put("userId", userId);
        }

        put("properties", properties);

        this.state = state;
        // Built only after every put above, so the payload passed as this already holds all
        // fields, including properties.
        this.json = EventPayloadUtils.buildEventJson(eventPayload, state, this);

        // Only for ObjectState.ALL is the payload's own map converted to JSON and handed, with
        // json, to copyLegacyCd193.
        if (ObjectState.ALL.equals(state)) {
            JsonObject contexts = EventPayloadUtils.mapToJsonObject(toMap());
            EventPayloadUtils.copyLegacyCd193(json, contexts);
        }
    }

    public Context2 getContext() {
        return getValueMap("context", Context2.class);
    }

    public ObjectState getState() {
        return state;
    }

    public String getMessageId() {
        return getString("messageId");
    }

    public String getEventUuid() {
        return getMessageId();
    }

    public String getClientTs() {
        return getTimestamp();
    }

    public JsonObject getJson() {
        return json;
    }

    public String getTimestamp() {
        // If no timestamp was stored, the current time is formatted on each call and not saved, so
        // two calls can return different values.
        String ts = getString("timestamp");
        if (Utils.isNullOrEmpty(ts)) {
            ts = Utils.formatDate(new Date());
        }
        return ts;
    }

    public static class Builder {
        private EventType type;
        private String messageId;
        private Date timestamp;
        private Map<String, Object> context;
        private Map<String, Object> integrations;
        private String userId;
        private String anonymousId;
        private JsonObject properties;
        private String name;
        private String writeKey;
        private ObjectState state;
        private JsonObject eventPayload;

        public Builder setAnonymousId(String anonymousId) {
            this.anonymousId = anonymousId;
            return this;
        }

        public EventPayload build() {
            // eventPayload is the one field checked before any defaults are applied.
            Utils.assertNotNull(eventPayload, "eventPayload");
            // A null or empty integrations map becomes Collections.emptyMap().
            Map<String, Object> realIntegrations =
                Utils.isNullOrEmpty(integrations) ? Collections.<String, Object>emptyMap()
                    : Utils.copyOf(
                        integrations);
            // Defaults are written back into the builder's own fields, so building twice from one
            // builder reuses the same generated messageId, timestamp and state.
            if (Utils.isNullOrEmpty(messageId)) {
                messageId = UUID.randomUUID().toString();
            }
            if (state == null) {
                // The default state follows properties: none set gives NEW_LANE and any properties
                // object gives ALL, so setProperties also switches on the ALL-only step in the
                // constructor.
                state = properties == null ? ObjectState.NEW_LANE : ObjectState.ALL;
            }
            if (timestamp == null) {
                timestamp = new Date();
            }
            if (Utils.isNullOrEmpty(context)) {
                context = Collections.emptyMap();
            }
            return new EventPayload(type, messageId, timestamp, context, realIntegrations,
                anonymousId,
                userId, eventPayload, properties, name, writeKey, state);
        }

        public Builder setContext(Map<String, ?> context) {
            // The map is copied into a LinkedHashMap, keeping its iteration order, and wrapped
            // read-only; a null map throws NullPointerException.
            this.context = Collections
                .unmodifiableMap(new LinkedHashMap<String, Object>(context));
            return this;
        }

        public Builder setProperties(JsonObject properties) {
            this.properties = properties;
            return this;
        }

        public Builder addIntegrations(Map<String, ?> integrations) {
            // Merges into one map across calls, where a key given again replaces the earlier
            // value; null or empty input is ignored.
            if (Utils.isNullOrEmpty(integrations)) {
                return this;
            }
            if (this.integrations == null) {
                this.integrations = new LinkedHashMap<>();
            }
            this.integrations.putAll(integrations);
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setEventPayload(JsonObject eventPayload) {
            this.eventPayload = eventPayload;
            return this;
        }

        public Builder setState(ObjectState state) {
            this.state = state;
            return this;
        }

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setWriteKey(String writeKey) {
            this.writeKey = writeKey;
            return this;
        }
    }
}
