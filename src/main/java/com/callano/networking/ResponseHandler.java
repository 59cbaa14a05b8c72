/*
 * Callback interface with one method for a received response and one for an exception.
 */
package com.callano.networking;

public interface ResponseHandler {
    void onResponse(int responseCode, boolean succeeded, String responseBody);
    void onResponseFailure(Exception exception);
}
