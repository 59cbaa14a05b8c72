/*
 * Illegal-state exception type of this library, carrying only a message.
 */
package com.galvedex.android.zganalytics.exception;

public class ZGAnalyticsIllegalStateException extends IllegalStateException {
    public ZGAnalyticsIllegalStateException(String message) {
        super(message);
    }
}
