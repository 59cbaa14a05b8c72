/*
 * Fills analytics event records from a tracking payload's context, either as a typed Clickstream
 * or as a snake_case JsonObject, depending on an ObjectState lane. Under LEGACY, enrichEvent
 * records only the legacy namespace. Under NEW_LANE, it copies app, library, network, screen, OS,
 * device and user data into the Clickstream's sub-objects. Under ALL, it does both and also
 * applies the payload's guid and zuid first. buildEventJson maps the same context onto JSON
 * without the typed model. The remaining helpers stamp an sdkTag into a custom dimension or map,
 * copy cd193 and event type ids, and make deep copies through the shared Gson instance.
 */
package app.analytics.payload;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvedex.android.zganalytics.Analytics;
import com.galvedex.android.zganalytics.Context2;
import com.galvedex.android.zganalytics.Payload;
import com.galvedex.android.zganalytics.Properties2;
import com.galvedex.android.zganalytics.UserTraits;
import com.galvedex.android.zganalytics.integrations.BasePayload;
import com.galvedex.android.zganalytics.integrations.EventPayload;
import com.galvedex.android.zganalytics.integrations.Logger;
import com.galvedex.android.zganalytics.internal.ObjectState;
import com.galvedex.android.zganalytics.internal.Utils;

import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import app.model.ApplicationInformation;
import app.model.DeviceInformation;
import app.model.Envelope;
import app.model.UserInformation;
import app.model.Clickstream;

public class EventPayloadUtils {
    /**
     * Shared by deepCopy and mapToJsonObject. serializeNulls writes null fields as JSON null
     * instead of dropping them, and disableHtmlEscaping leaves characters such as < > & =
     * unescaped.
     */
    public static final Gson gson = (new GsonBuilder()).serializeNulls().disableHtmlEscaping().create();
    /**
     * Filled from the classpath by loadProperties during static initialisation.
     */
    private static Properties properties = new Properties();
    private static Logger logger = Logger.create(Analytics.LogLevel.INFO);

    static {
        // Runs once when the class loads. A missing resource is only logged, so class
        // initialisation still succeeds.
        loadProperties("auth0.properties");
    }

    /**
     * Chooses where the tag goes. ALL tags both the clickstream map and custom dimension 198, and
     * NEW_LANE tags only the map. Every other state takes the default branch and writes LEGACY
     * into dimension 198 whatever the actual state value is.
     */
    public static void stampSdkTag(Clickstream clickstream, Properties2 trackProps, ObjectState state) {
        switch(state) {
            case ALL:
                putSdkTag(clickstream, ObjectState.ALL);
                appendSdkTagToJson(trackProps, ObjectState.ALL);
                break;
            case NEW_LANE:
                putSdkTag(clickstream, ObjectState.NEW_LANE);
                break;
            default:
                appendSdkTagToJson(trackProps, ObjectState.LEGACY);
        }

    }

    // Custom dimension 198 holds a JSON object string; the tag is spliced in before its closing brace.
    private static void appendSdkTagToJson(Properties2 props, ObjectState state) {
        // If any part of the existing string, including a value, already contains the text sdkTag,
        // the dimension is left as it is.
        String cd198 = props.getCustomDimension(198);
        String statusString = String.format("\"sdkTag\": \"%s\"}", state);
        if (cd198 != null && !cd198.isEmpty()) {
            if (!cd198.contains("sdkTag")) {
                // Drops the final character, taken to be the closing brace, so the tag can be
                // appended inside the object. Example: {"a": 1} gives the prefix {"a": 1, which
                // becomes {"a": 1, "sdkTag": "LEGACY"}. For {} the prefix ends with {, so no comma
                // is added.
                String prefix = cd198.substring(0, cd198.length() - 1);
                String newStr = prefix + (prefix.trim().endsWith("{") ? "" : ", ") + statusString;
                props.putCustomDimension(198, newStr);
            }
        } else {
            // A null or empty dimension becomes a one-field object such as {"sdkTag": "ALL"}.
            props.putCustomDimension(198, "{" + statusString);
        }

    }

    /**
     * The first tag written wins: a non-null existing sdkTag entry is never overwritten, unlike
     * buildEventJson, which always replaces it.
     */
    private static void putSdkTag(Clickstream clickstream, ObjectState state) {
        if (clickstream.uncategorized == null) {
            clickstream.uncategorized = new HashMap();
        }

        if (clickstream.uncategorized.get("sdkTag") == null) {
            clickstream.uncategorized.put("sdkTag", state.toString());
        }

    }

    public static void markMigratedToNewLane(Clickstream clickstream) {
        clickstream.uncategorized.put("isMigratedToNewLane", "true");
    }

    public static JsonObject toJsonObject(JsonObject jsonObject) {
        // Serialises to text and parses it back, so the result is a separate tree and changing it
        // does not touch the input.
        return JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
    }

    public static Clickstream deepCopy(Clickstream clickstream) {
        // A Gson round trip, so only fields that Gson serialises survive into the copy, and nulls
        // stay null because of serializeNulls.
        return gson.fromJson(gson.toJson(clickstream), Clickstream.class);
    }

    /**
     * Mutates clickstream1 in place and returns the same instance. State is written first, so a
     * null clickstream fails before any enrichment happens.
     */
    public static Clickstream enrichEvent(Clickstream clickstream1, ObjectState state, BasePayload payload) {
        Context2 context = payload.getContext();
        clickstream1.setState(state.toString());
        if ((state.equals(ObjectState.LEGACY) || state.equals(ObjectState.ALL)) && context != null) {
            Payload app = context.getPayload("app");
            if (app != null && !app.isEmpty()) {
                clickstream1.setLegacyNs(app.getString("namespace"));
            }
        }

        if (state.equals(ObjectState.ALL)) {
            // Runs before the NEW_LANE block on purpose. With payload guid A and trait guid B,
            // applyGuid sets A, then the block below sees B differ from A, stores A as
            // mismatchInputGuid and sets guid to B.
            applyGuid(clickstream1, payload);
        }

        if (state.equals(ObjectState.NEW_LANE) || state.equals(ObjectState.ALL)) {
            // Creates the envelope, device, app and uncategorized holders used below. userInfo is
            // not among them, so it is created separately further down.
            ensureSubObjects(clickstream1);
            clickstream1.envelope.setEventUuid(payload.getEventUuid());
            clickstream1.deviceInfo.setEncodingCd("UTF_8");
            if (context != null) {
                Payload apps = context.getPayload("app");
                if (apps != null && !apps.isEmpty()) {
                    clickstream1.appInfo.setAppNm(apps.getString("name"));
                    clickstream1.appInfo.setAppVersionId(apps.getString("version"));
                    clickstream1.appInfo.setAppNs(apps.getString("namespace"));
                    clickstream1.appInfo.setAppBld(apps.getString("build"));
                }

                Payload lib = context.getPayload("library");
                if (lib != null && !lib.isEmpty()) {
                    clickstream1.appInfo.setSdkNm(lib.getString("name"));
                    clickstream1.appInfo.setSdkVersionId(lib.getString("version"));
                }

                Payload network = context.getPayload("network");
                if (network != null && !network.isEmpty()) {
                    clickstream1.deviceInfo.setCarrierTxt(network.getString("carrier"));
                    // A missing network flag is recorded as false rather than null.
                    Boolean wifiInd = network.getBoolean("wifi", false);
                    clickstream1.deviceInfo.setWifiInd(wifiInd);
                    Boolean bluetoothInd = network.getBoolean("bluetooth", false);
                    clickstream1.deviceInfo.setBluetoothInd(bluetoothInd);
                    Boolean cellularInd = network.getBoolean("cellular", false);
                    clickstream1.deviceInfo.setCellularInd(cellularInd);
                }

                clickstream1.deviceInfo.setFullUserAgentTxt(context.getString("userAgent"));
                Payload screen = context.getPayload("screen");
                if (screen != null && !screen.isEmpty()) {
                    clickstream1.deviceInfo.setScreenDensityTxt(screen.getString("density"));
                    clickstream1.deviceInfo.setScreenHeightTxt(screen.getString("height"));
                    clickstream1.deviceInfo.setScreenWidthTxt(screen.getString("width"));
                }

                Payload os = context.getPayload("os");
                if (os != null && !os.isEmpty()) {
                    clickstream1.deviceInfo.setOsNm(os.getString("name"));
                    clickstream1.deviceInfo.setOsVersionId(os.getString("version"));
                }

                Payload device = context.getPayload("device");
                if (device != null && !device.isEmpty()) {
                    clickstream1.deviceInfo.setAdvertisingId(device.getString("advertisingId"));
                    clickstream1.deviceInfo.setDeviceNm(device.getString("name"));
                    clickstream1.deviceInfo.setDeviceManufacturerNm(device.getString("manufacturer"));
                    clickstream1.deviceInfo.setDeviceModelNm(device.getString("model"));
                }

                clickstream1.deviceInfo.setDeviceTimezoneCd(context.getString("timezone"));
                clickstream1.deviceInfo.setLanguageCd(context.getString("locale"));
                // The client timestamp is set only when a context exists. Without a context, the
                // NEW_LANE fields stay at whatever the clickstream already held.
                clickstream1.setClientTs(payload.getClientTs());
                if (clickstream1.userInfo == null) {
                    clickstream1.userInfo = new UserInformation();
                }

                UserTraits userTraits = context.getUserTraits();
                // Falls back to UserTraits.DEFAULT_GUID when there are no traits or no guid, so a
                // guid is always written.
                String guid = userTraits != null && userTraits.getGuid() != null ? userTraits.getGuid() : UserTraits.DEFAULT_GUID;
                // Keep a differing guid that was already set so the mismatch can be traced.
                if (!guid.equals(clickstream1.userInfo.guid) && !Utils.isNullOrEmpty(clickstream1.userInfo.guid)) {
                    clickstream1.uncategorized.put("mismatchInputGuid", clickstream1.userInfo.guid);
                }

                clickstream1.userInfo.guid = guid;
            }
        }

        return clickstream1;
    }

    public static Clickstream enrichLegacyData(Clickstream clickstream1, ObjectState state, BasePayload payload) {
        if (state.equals(ObjectState.LEGACY) || state.equals(ObjectState.ALL)) {
            // Stores the legacy payload as its JSON text, not as a nested object.
            clickstream1.setLegacyData(payload.getLegacyData().toString());
        }

        if (state.equals(ObjectState.ALL)) {
            // Under ALL, a non-empty cd193 from the payload is copied into the uncategorized map,
            // which must already exist at this point.
            String cd193 = payload.getCd193();
            if (!Utils.isNullOrEmpty(cd193)) {
                clickstream1.uncategorized.put("cd193", cd193);
            }
        }

        return clickstream1;
    }

    /**
     * The JSON counterpart of enrichEvent. It uses snake_case keys, reuses any sub-objects already
     * present in json, and returns the same mutated object.
     */
    public static JsonObject buildEventJson(JsonObject json, ObjectState state, EventPayload payload) {
        Context2 context = payload.getContext();
        JsonObject envelope = getOrCreateObject("envelope", json);
        envelope.addProperty("event_uuid", payload.getEventUuid());
        // device_info is created even when the context is null or empty, so the output always has
        // that key.
        JsonObject deviceJson = getOrCreateObject("device_info", json);
        if (context != null && !context.isEmpty()) {
            Payload apps = context.getPayload("app");
            if (apps != null && !apps.isEmpty()) {
                JsonObject appJson = getOrCreateObject("app_info", json);
                appJson.addProperty("app_nm", apps.getString("name"));
                appJson.addProperty("app_version_id", apps.getString("version"));
                appJson.addProperty("app_ns", apps.getString("namespace"));
                appJson.addProperty("app_bld", apps.getString("build"));
                // instant_app_ind exists only in this JSON path. The typed path never sets it.
                appJson.addProperty("instant_app_ind", apps.getBoolean("instantAppInd", false));
                if (state.equals(ObjectState.ALL)) {
                    // Unlike enrichEvent, legacy_ns is written here only under ALL and only when
                    // the app payload is present.
                    json.addProperty("legacy_ns", apps.getString("namespace"));
                }
            }

            Payload lib = context.getPayload("library");
            if (lib != null && !lib.isEmpty()) {
                // Reads app_info back from json instead of creating it, relying on the app block
                // above or on input that already holds app_info.
                JsonObject appJson = json.get("app_info").getAsJsonObject();
                appJson.addProperty("sdk_nm", lib.getString("name"));
                appJson.addProperty("sdk_version_id", lib.getString("version"));
            }

            Payload network = context.getPayload("network");
            if (network != null && !network.isEmpty()) {
                deviceJson.addProperty("carrier_txt", network.getString("carrier"));
                deviceJson.addProperty("wifi_ind", network.getBoolean("wifi", false));
                deviceJson.addProperty("bluetooth_ind", network.getBoolean("bluetooth", false));
                deviceJson.addProperty("cellular_ind", network.getBoolean("cellular", false));
            }

            Payload screen = context.getPayload("screen");
            if (screen != null && !screen.isEmpty()) {
                deviceJson.addProperty("screen_density_txt", screen.getString("density"));
                deviceJson.addProperty("screen_height_txt", screen.getString("height"));
                deviceJson.addProperty("screen_width_txt", screen.getString("width"));
            }

            Payload os = context.getPayload("os");
            if (os != null && !os.isEmpty()) {
                deviceJson.addProperty("os_nm", os.getString("name"));
                deviceJson.addProperty("os_version_id", os.getString("version"));
            }

            Payload device = context.getPayload("device");
            if (device != null && !device.isEmpty()) {
                deviceJson.addProperty("advertising_id", device.getString("advertisingId"));
                deviceJson.addProperty("device_nm", device.getString("name"));
                deviceJson.addProperty("device_manufacturer_nm", device.getString("manufacturer"));
                deviceJson.addProperty("device_model_nm", device.getString("model"));
            }

            deviceJson.addProperty("full_user_agent_txt", context.getString("userAgent"));
            deviceJson.addProperty("device_timezone_cd", context.getString("timezone"));
            deviceJson.addProperty("language_cd", context.getString("locale"));
            deviceJson.addProperty("encoding_cd", "UTF_8");
        }

        JsonObject uncat = getOrCreateObject("uncategorized", json);
        // Always overwrites sdkTag with the current state and marks the record with isRawType = 1.
        uncat.addProperty("sdkTag", state.toString());
        uncat.addProperty("isRawType", 1);
        UserTraits userTraits = context != null ? context.getUserTraits() : null;
        String guid = userTraits != null && userTraits.getGuid() != null ? userTraits.getGuid() : UserTraits.DEFAULT_GUID;
        JsonObject user = getOrCreateObject("user_info", json);
        // A missing guid counts as empty, so no mismatch is recorded for a first assignment.
        String existingGuid = user.get("guid") != null ? user.get("guid").getAsString() : "";
        if (!guid.equals(existingGuid) && !Utils.isNullOrEmpty(existingGuid)) {
            uncat.addProperty("mismatchInputGuid", existingGuid);
        }

        user.addProperty("guid", guid);
        json.addProperty("client_ts", payload.getClientTs());
        // The top-level state comes from the payload's own state, not from the state argument.
        json.addProperty("state", payload.getState().toString());
        return json;
    }

    private static void applyGuid(Clickstream clickstream, BasePayload payload) {
        if (clickstream != null) {
            if (payload != null) {
                String guid = payload.getGuid();
                String zuid = payload.getZuid();
                if (clickstream.userInfo == null) {
                    clickstream.userInfo = new UserInformation();
                }

                // An empty payload guid keeps any existing guid, but zuid is always overwritten,
                // null included.
                if (!Utils.isNullOrEmpty(guid)) {
                    clickstream.userInfo.guid = guid;
                }

                clickstream.userInfo.zuid = zuid;
            }
        }
    }

    /**
     * Copies the legacy JSON as a string into legacy_data and lifts properties.cd193 into
     * uncategorized.cd193. Every level is checked for both a missing key and a JSON null.
     */
    public static void copyLegacyCd193(JsonObject json, JsonObject legacyData) {
        if (legacyData != null) {
            if (!legacyData.isJsonNull()) {
                json.addProperty("legacy_data", legacyData.toString());
            }

            JsonElement properties = legacyData.get("properties");
            if (properties != null) {
                if (!properties.isJsonNull()) {
                    JsonObject propObject = properties.getAsJsonObject();
                    if (propObject != null && !propObject.isJsonNull()) {
                        JsonElement cd193 = propObject.get("cd193");
                        if (cd193 != null) {
                            if (!cd193.isJsonNull()) {
                                String val = cd193.getAsString();
                                JsonObject uncat = getOrCreateObject("uncategorized", json);
                                uncat.addProperty("cd193", val);
                            }
                        }
                    }
                }
            }
        }
    }

    public static Clickstream ensureSubObjects(Clickstream clickstream) {
        // A null input returns a new Clickstream as is, without the null checks below. Callers
        // that ignore the return value keep their null.
        if (clickstream == null) {
            return new Clickstream();
        }

        if (clickstream.envelope == null) {
            clickstream.envelope = new Envelope();
        }

        if (clickstream.deviceInfo == null) {
            clickstream.deviceInfo = new DeviceInformation();
        }

        if (clickstream.appInfo == null) {
            clickstream.appInfo = new ApplicationInformation();
        }

        if (clickstream.uncategorized == null) {
            clickstream.uncategorized = new HashMap();
        }

        return clickstream;
    }

    /**
     * Replaces any existing uncategorized object with an empty one rather than reusing it as
     * getOrCreateObject does.
     */
    private static JsonObject addMetaDataUncategorized(JsonObject json) {
        JsonObject uncat = new JsonObject();
        json.add("uncategorized", uncat);
        return uncat;
    }

    /**
     * Behaves the same as addMetaDataUncategorized: it discards any existing uncategorized
     * content.
     */
    private static JsonObject stampMetaDataForBrandUncategorized(JsonObject json) {
        JsonObject uncat = new JsonObject();
        json.add("uncategorized", uncat);
        return uncat;
    }

    private static JsonObject getOrCreateObject(String fieldName, JsonObject parent) {
        JsonElement element = parent.get(fieldName);
        if (element == null) {
            JsonObject created = new JsonObject();
            parent.add(fieldName, created);
            return created;
        } else {
            // Throws IllegalStateException from Gson if the existing field is a primitive, array
            // or JSON null rather than an object.
            return element.getAsJsonObject();
        }
    }

    public static String currentUtcTimestamp() {
        // Produces UTC time to the millisecond with a literal Z suffix, in the form
        // yyyy-MM-ddTHH:mm:ss.SSSZ.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return OffsetDateTime.of(LocalDateTime.now(ZoneOffset.UTC), ZoneOffset.UTC).format(formatter);
    }

    public static boolean loadProperties(String path) {
        try {
            try (InputStream input = EventPayloadUtils.class.getClassLoader().getResourceAsStream(path)) {
                // getResourceAsStream returns null for a missing resource, and load then throws.
                // The catch below turns that, or any read error, into a logged message and a false
                // result. Loading into the shared Properties adds to earlier keys and overwrites
                // any that repeat.
                properties.load(input);
            }

            return true;
        } catch (Exception e) {
            logger.info("Unable to load " + path + " file.");
            return false;
        }
    }

    /**
     * Mirrors applyAppHeader for JSON. envelope.event_type_id becomes the top-level string cd200
     * in newJson, and nothing is written when the key is absent or JSON null.
     */
    public static void copyEventTypeId(JsonObject json, JsonObject newJson) {
        JsonObject envelope = json.getAsJsonObject("envelope");
        if (envelope != null) {
            JsonElement eventTypeId = envelope.get("event_type_id");
            if (eventTypeId != null) {
                if (!eventTypeId.isJsonNull()) {
                    newJson.addProperty("cd200", eventTypeId.getAsString());
                }
            }
        }
    }

    /**
     * Writes the envelope's eventTypeId into custom dimension 200 only when the clickstream, the
     * props and the envelope are all present.
     */
    public static void applyAppHeader(Clickstream clickstream, Properties2 trackProps) {
        if (clickstream != null) {
            if (trackProps != null) {
                if (clickstream.envelope != null) {
                    trackProps.putCustomDimension(200, clickstream.envelope.eventTypeId);
                }
            }
        }
    }

    public static JsonObject mapToJsonObject(Map<String, Object> map) {
        if (map == null) {
            // A null map serialises as {}, so the result is an empty JsonObject. Null values in a
            // map are kept as JSON null because of serializeNulls.
            map = new HashMap();
        }

        return gson.fromJson(gson.toJson(map), JsonObject.class);
    }

}
