package com.telranix.android;

/** A failure of the collector script: its rejection text, or no web view to run it in. */
class TelraNixException extends Exception {

    TelraNixException(String message) {
        super(message);
    }
}
