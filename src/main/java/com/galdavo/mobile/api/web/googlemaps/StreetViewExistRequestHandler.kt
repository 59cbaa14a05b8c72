/*
 * Issues a plain GET to a caller-given url and hands back the raw JSON. getRequestBuilder creates
 * one GET builder on first use and caches it. Both onResponse and onResponseFailure record
 * problems in a local errors map and then call notifyCallback. That method reports errors first,
 * then a missing result, and otherwise success.
 */
package com.galdavo.mobile.api.web.googlemaps

import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.RequestHandler
import com.callano.networking.models.HttpMethod
import com.callano.networking.utils.RequestBuilder
import logging.Logger
import org.json.JSONObject

class StreetViewExistRequestHandler(
    private val url: String,
    private val callback: ApiCallback<JSONObject>?
) :
    RequestHandler<JSONObject>() {
    /**
     * Every message goes under the single key "error", so a later problem overwrites an earlier
     * one. The map is never cleared.
     */
    private val errors: MutableMap<String, String> = HashMap()

    private fun notifyCallback() {
        if (callback == null) {
            return
        }
        if (errors.isNotEmpty()) {
            callback.handleErrors(errors)
        } else {
            // The copy into a local value lets the null check smart-cast the mutable inherited
            // result.
            val result = this.result
            if (result == null) {
                callback.handleErrors(mapOf("error" to "No street view metadata returned"))
            } else {
                callback.handleSuccess(result)
            }
        }
    }

    override fun parseResponse(response: JSONObject): JSONObject {
        Logger.debug(TAG, "parseResponse(): $response")
        return response
    }

    private var _requestBuilder: RequestBuilder? = null
    override fun getRequestBuilder(): RequestBuilder {
        // The builder is cached, so url and requestTag are read only on the first call; a
        // requestTag changed later is not picked up.
        if (_requestBuilder == null) {
            _requestBuilder = RequestBuilder().apply {
                this.url = this@StreetViewExistRequestHandler.url
                setHttpMethod(HttpMethod.GET)
                this.requestTag = this@StreetViewExistRequestHandler.requestTag
            }
        }
        return _requestBuilder!!
    }

    /**
     * Only the body decides the outcome: statusCode and isSuccessful are not consulted, so any
     * reply with parseable JSON object text reaches handleSuccess.
     */
    override fun onResponse(statusCode: Int, isSuccessful: Boolean, jsonResponseString: String?) {
        if (jsonResponseString.isNullOrEmpty()) {
            errors["error"] = "no response received"
        } else {
            try {
                // The JSONObject constructor throws on text that is not an object, such as "[]" or
                // plain text, and that case is stored as a parse problem.
                result = parseResponse(JSONObject(jsonResponseString))
            } catch (e: Exception) {
                errors["error"] = "problem parsing the response"
            }
        }
        notifyCallback()
    }

    override fun onResponseFailure(e: Exception) {
        // An exception with a null message is reported as "Unknown error".
        errors["error"] = e.message ?: "Unknown error"
        notifyCallback()
    }

    companion object {
        private val TAG = StreetViewExistRequestHandler::class.java.simpleName
    }
}
