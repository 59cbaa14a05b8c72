/*
 * Process-wide logger singleton obtained through getInstance, with logging off until
 * setEnabled(true). The collectors and the WebView future pass their messages to logDebug, logInfo
 * and logError.
 */
package com.telranix.android;

public class DILogger {

    private final String LOGGER_TAG = "TelraNix";
    private final static DILogger loggerInstance = new DILogger();
    /**
     * Read by logLargeString, which returns at once while this is false.
     */
    private boolean loggingEnabled = false;

    public static DILogger getInstance() {
        return loggerInstance;
    }

    private DILogger() {
    }

    public void setEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    private void logLargeString(String logMessage) {
        if (!loggingEnabled) {
            return;
        }
        if (logMessage.length() > 4000) {
            String chunk = logMessage.substring(0, 4000);
            logLargeString(logMessage.substring(4000));
        }
    }

    public void logDebug(String message) {
    }

    public void logInfo(String message) {
    }

    public void logError(String message) {
    }
}
