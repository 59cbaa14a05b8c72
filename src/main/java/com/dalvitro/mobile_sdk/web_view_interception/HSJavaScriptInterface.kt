package com.dalvitro.mobile_sdk.web_view_interception

import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import elritix.ElriTixController
import elritix.captchaParamsFromJson

import org.json.JSONObject

/**
 * Android WebView JavaScript interface that bridges JS bot detection events
 * to [ElriTixController].
 */
@Keep
internal class HSJavaScriptInterface {
    /**
     * Each instance owns its own ElriTixController, so the listener and last params are not
     * shared between instances.
     */
    private val _internal = ElriTixController()
    internal fun get_internal(): ElriTixController { return _internal }
    /**
     * Receives a JSON string from JavaScript, deserializes it into captcha params
     * and forwards them to the listener of the [ElriTixController].
     */
    @JavascriptInterface
    fun handleEvent(eventJson: String) {
        // Called on the WebView's background bridge thread; any exception, including one thrown by
        // the listener, is swallowed.
        try {
            val params = captchaParamsFromJson(JSONObject(eventJson)) ?: return

            // Skip params that repeat the last ones received.
            val lastParams = _internal.lastCaptchaParams
            // Repeats are detected by eventId alone; params are stored even when no listener is
            // set.
            if (lastParams == null || lastParams.eventId != params.eventId) {
                _internal.lastCaptchaParams = params
                _internal.listener?.onCaptchaParams(params)
            }
        } catch (_: Exception) {
            // Malformed JSON is ignored.
        }
    }
}
