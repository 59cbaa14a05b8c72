/*
 * Checked exception that carries only a message string.
 */
package com.galvedex.android.zganalytics.exception;

public class ZGAnalyticsException extends Exception {
    public ZGAnalyticsException(String message) {
        super(message);
    }
}
