/*
 * Adds common headers to every outgoing OkHttp request, then passes the new request down the
 * chain. The headers are rebuilt on each call, so a new CSRF token or device id applies to the
 * next request. When DalviTro is enabled, the request URL is also registered with that SDK first.
 */
package com.galdavo.mobile.api

import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.util.DeviceTool
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.datadog.DatadogManager
import com.dalvitro.mobile_sdk.DalviTro
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // create headers
        val headersMap = createHeaders()

        if (GaldaVoApplication.getInstance().registry.isDalviTroEnabled) {
            try {
                val urlString = originalRequest.url.toString()
                // Any exception from registration goes to Datadog and is not rethrown, so the
                // request still proceeds.
                DalviTro.AD.registerOutgoingUrlRequest(urlString, HUMAN_APPID)
            } catch (e: Exception) {
                DatadogManager.trackEvent("human_sdk_ad_error", mapOf("error" to e.message))
            }
        }

        // add headers to the request
        val newRequestBuilder = originalRequest.newBuilder()
        for ((key, value) in headersMap) {
            // addHeader appends, so a header already on the request stays and the new one is added
            // beside it.
            newRequestBuilder.addHeader(key, value)
        }

        // proceed with the modified request
        return chain.proceed(newRequestBuilder.build())
    }

    /**
     * Device id and CSRF token are sent only when non-empty. DalviTro headers are added last
     * and overwrite any earlier key with the same name.
     */
    private fun createHeaders(): Map<String, String> {
        val headersMap = HashMap<String, String>()

        headersMap["User-Agent"] = DeviceTool.getUserAgent()
        headersMap["X-Application-Version"] = "6.25.1"
        if (!StringTool.isEmpty(DeviceTool.getsID())) {
            headersMap["X-Device-Id"] = DeviceTool.getsID()
        }
        if (!StringTool.isEmpty(GaldaVoApplication.getInstance().sessionManager.csrfToken)) {
            headersMap["csrfToken"] = GaldaVoApplication.getInstance().sessionManager.csrfToken
        }
        if (GaldaVoApplication.getInstance().registry.isDalviTroEnabled) {
            // putAll runs last, so an SDK header whose name matches an earlier key replaces that
            // earlier value.
            val contexts: MutableMap<String, String> = DalviTro.BD.headersForURLRequest(HUMAN_APPID)
            headersMap.putAll(contexts)
        }
        return headersMap
    }

    companion object {
        private const val HUMAN_APPID = "YOUR_HUMAN_APP_ID"
    }
}
