/*
 * Wraps a LinkedHashMap, which keeps insertion order, and adds getters that coerce loosely typed
 * values: strings are parsed, numbers are narrowed, and nested maps are turned into typed payload
 * subclasses by reflection.
 */
package com.galvedex.android.zganalytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A string-keyed map of event values with typed getters; nested maps are read back as payloads.
 */
public class Payload extends LinkedHashMap<String, Object> {

    public Payload() {
    }

    public Payload(Map<String, ?> map) {
        super(map);
    }

    /**
     * Any non-null value is turned into a string, so a Long 42 reads as "42".
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only Boolean or String values are read, and any string other than "true" in some letter
        // case gives false rather than the default.
        return value instanceof String ? Boolean.parseBoolean((String) value) : defaultValue;
    }

    public Long getLong(String key, Long defaultValue) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // An unparsable string such as "12a" falls back to defaultValue, and a Double 3.9 is
        // truncated to 3.
        try {
            return value instanceof String ? Long.valueOf((String) value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public Payload getPayload(String key) {
        return getValueMap(key, Payload.class);
    }

    /** Returns the nested map under key as the given type, or null when it holds no map. */
    @SuppressWarnings("unchecked")
    public <T extends Payload> T getValueMap(String key, Class<T> type) {
        Object value = get(key);
        if (type.isInstance(value)) {
            return (T) value;
        }
        if (!(value instanceof Map)) {
            return null;
        }
        try {
            // Subclasses need a public constructor that takes a Map, otherwise this throws
            // IllegalStateException; the new object is not stored back under key.
            return type.getConstructor(Map.class).newInstance((Map<String, Object>) value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + key + " as " + type.getSimpleName(), e);
        }
    }

    public Map<String, Object> toMap() {
        return new LinkedHashMap<>(this);
    }
}
