/*
 * Fires a GET at a caller-supplied URL and reports only whether it went through: the body is never
 * read into a result, and the callback gets either the collected errors or success. The
 * RequestBuilder is built on first use and reused after that.
 */
package com.galdavo.mobile.api.web.event;

import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.RequestHandler;
import com.callano.networking.models.HttpMethod;
import com.callano.networking.utils.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class FloodLightEventRequestHandler extends RequestHandler<Void> {

  private static final String TAG = "FloodLightEventRequestHandler";
  private final ApiCallback<Void> callback;
  protected Map<String, String> errors = new HashMap<>();
  private final String url;
  protected RequestBuilder requestBuilder;

  public FloodLightEventRequestHandler(String url, ApiCallback<Void> callback) {
    this.callback = callback;
    this.url = url;
  }

  /**
   * Does nothing without a callback; any entry in errors, from either response path, turns the
   * outcome into handleErrors.
   */
  private void notifyCallback() {
    if (this.callback == null) return;

    if (!errors.isEmpty()) {
      callback.handleErrors(errors);
    } else {
      callback.handleSuccess(getResult());
    }
  }

  @Override
  public RequestBuilder getRequestBuilder() {
    if (requestBuilder == null) {
      requestBuilder = new RequestBuilder();

      requestBuilder.setUrl(url);
      requestBuilder.setHttpMethod(HttpMethod.GET);
      requestBuilder.setRequestTag(getRequestTag());
    }

    return requestBuilder;
  }

  @Override
  public void onResponse(int responseCode, boolean success, String jsonResponse) {
    // A completed response with success false still counts as a failure; the response code and
    // body are not examined.
    if (!success) {
      errors.put("error", "request not successful");
    }
    notifyCallback();
  }

  @Override
  public void onResponseFailure(Exception e) {
    errors.put("error", e.getMessage());
    notifyCallback();
  }

  @Override
  protected Void parseResponse(JSONObject jsonObject)
      throws JSONException, JsonSyntaxException {

    // Only logs the body; returning null fits the Void result type.
    Logger.debug(TAG, "parseResponse(): "+jsonObject.toString());

    return null;
  }
}
