/*
 * Thrown by Analytics.Builder for a null context or a null or empty write key.
 */
package com.galvedex.android.zganalytics.exception;

public class ZGAnalyticsIllegalArgumentException extends IllegalArgumentException {
    public ZGAnalyticsIllegalArgumentException(String message) {
        super(message);
    }
}
