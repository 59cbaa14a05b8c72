/*
 * Holds the fields every event envelope shares as map entries, so serialising the map gives the
 * event JSON, while the timestamp Date, the clickstream record and the lane state sit in fields
 * outside the map. Subclasses supply the subtype and a builder. Builder.build fills in defaults
 * and passes everything to the subclass's realBuild, and the Builder(P) constructor reads an
 * existing payload back so toBuilder can derive a changed copy. Getters reach into the nested
 * context and properties maps through getValueMap.
 */
package com.galvedex.android.zganalytics.integrations;

import com.galvedex.android.zganalytics.Channel;
import com.galvedex.android.zganalytics.Context2;
import com.galvedex.android.zganalytics.Payload;
import com.galvedex.android.zganalytics.Properties2;
import com.galvedex.android.zganalytics.UserTraits;
import com.galvedex.android.zganalytics.internal.ObjectState;
import com.galvedex.android.zganalytics.internal.Utils;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import app.analytics.payload.EventPayloadUtils;
import app.model.Clickstream;

/**
 * Common envelope of the typed payloads: channel, type, message id, timestamp, context,
 * integrations, ids, and the clickstream record the event carries.
 */
public abstract class BasePayload extends Payload {

    public enum Type {
        alias, group, identify, screen, track, userTime
    }

    /**
     * Kept beside the formatted timestamp entry so a builder copy reuses the exact Date instead of
     * parsing the string.
     */
    private final Date date;
    private final Clickstream clickstream;
    private final ObjectState state;

    protected BasePayload(Type type, String messageId, Date timestamp, Map<String, Object> context,
        Map<String, Object> integrations, String anonymousId, String userId, Clickstream clickstream,
        ObjectState state) {
        put("channel", Channel.mobile);
        put("type", type);
        put("messageId", messageId);
        put("timestamp", Utils.formatDate(timestamp));
        put("context", context);
        put("integrations", integrations);
        put("anonymousId", anonymousId);
        // A null or empty userId leaves the key out entirely, so getString("userId") later returns
        // null.
        if (!Utils.isNullOrEmpty(userId)) {
            put("userId", userId);
        }
        this.date = timestamp;
        this.clickstream = clickstream;
        this.state = state;
    }

    public abstract String getSubtype();

    public abstract Builder toBuilder();

    public Context2 getContext() {
        return getValueMap("context", Context2.class);
    }

    public String getEventUuid() {
        return getString("messageId");
    }

    public String getClientTs() {
        return getString("timestamp");
    }

    public String getGuid() {
        // User traits sit under "traits" in the context, and a missing context or missing traits
        // gives null rather than throwing.
        UserTraits traits = getContext() == null ? null : getContext().getUserTraits();
        return traits == null ? null : traits.getGuid();
    }

    public String getZuid() {
        UserTraits traits = getContext() == null ? null : getContext().getUserTraits();
        return traits == null ? null : traits.getZuid();
    }

    /** This payload in its legacy form: the whole map as JSON. */
    public JsonObject getLegacyData() {
        // Clickstream and state are not map entries, so they are absent from this JSON.
        return EventPayloadUtils.mapToJsonObject(toMap());
    }

    public String getCd193() {
        Properties2 properties = getValueMap("properties", Properties2.class);
        // Reads custom dimension 193 from the properties map, or gives null when there is no
        // properties map.
        return properties == null ? null : properties.getCustomDimension(193);
    }

    public Clickstream getClickstream() {
        return clickstream;
    }

    public ObjectState getState() {
        return state;
    }

    public abstract static class Builder<P extends BasePayload, B extends Builder<P, B>> {
        private String messageId;
        private Date timestamp;
        private Map<String, Object> context;
        private Map<String, Object> integrations;
        private String anonymousId;
        private String userId;
        private Clickstream clickstream;
        private ObjectState state;

        protected Builder() {
        }

        @SuppressWarnings("unchecked")
        protected Builder(P p) {
            BasePayload payload = p;
            messageId = payload.getEventUuid();
            timestamp = payload.date;
            // The context comes back as a Context2 view of the stored map.
            context = payload.getContext();
            integrations = (Map<String, Object>) payload.get("integrations");
            anonymousId = payload.getString("anonymousId");
            userId = payload.getString("userId");
            clickstream = payload.clickstream;
            state = payload.state;
        }

        protected abstract P realBuild(String messageId, Date timestamp, Map<String, Object> context,
            Map<String, Object> integrations, String anonymousId, String userId,
            Clickstream clickstream, ObjectState state);

        abstract B self();

        public P build() {
            // Defaults are a fresh random UUID for a null or empty messageId, the current time,
            // empty context and integrations maps, and NEW_LANE; anonymousId, userId and
            // clickstream pass through as set, possibly null.
            return realBuild(Utils.isNullOrEmpty(messageId) ? UUID.randomUUID().toString() : messageId,
                timestamp == null ? new Date() : timestamp,
                context == null ? Collections.<String, Object>emptyMap() : context,
                integrations == null ? Collections.<String, Object>emptyMap() : integrations,
                anonymousId, userId, clickstream, state == null ? ObjectState.NEW_LANE : state);
        }
    }
}
