/*
 * Static helpers for the analytics code: UTC timestamp formatting, null-or-empty checks for text,
 * maps and collections, null assertions that throw NullPointerException, a read-only map copy and
 * a system-service lookup.
 */
package com.galvedex.android.zganalytics.internal;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class Utils {

    private Utils() {
    }

    /** ISO 8601 in UTC with milliseconds, e.g. 2024-01-02T03:04:05.678Z. */
    public static String formatDate(Date date) {
        // A new formatter is built on every call, so no SimpleDateFormat, which is not
        // thread-safe, is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        // Whitespace-only text also counts as empty, so "  " gives true.
        return text == null || text.length() == 0 || text.toString().trim().length() == 0;
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <K, V> Map<K, V> copyOf(Map<K, V> map) {
        // The LinkedHashMap copy keeps the source's iteration order, and later changes to the
        // source do not show through.
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    public static void assertNotNull(Object object, String name) {
        if (object == null) {
            throw new NullPointerException(name + " == null");
        }
    }

    public static void assertNotNullOrEmpty(String text, String name) {
        // A non-null but blank string also throws NullPointerException here.
        if (isNullOrEmpty(text)) {
            throw new NullPointerException(name + " cannot be null or empty");
        }
    }

    public static Object getSystemService(Context context, String name) {
        return context.getSystemService(name);
    }
}
