package com.galdavo.mobile.api.web

import com.google.gson.Gson
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.ApiHost
import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.data.ApiCredentials
import com.galdavo.mobile.util.DeviceTool
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.datadog.DatadogManager
import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.main.HSBotDefenderChallengeResult
import com.callano.networking.models.DataPart
import com.callano.networking.utils.RequestBuilder

import logging.Logger

import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.jvm.JvmField

import org.json.JSONException
import org.json.JSONObject

/**
 * This class should be utilized by all api calls originating from the app
 *
 * The class constructs the API Request Url, parameters, and general handles for
 * API response cases, parsing responses to API data objects and getting credentials
 *
 * @param <K>             Class of Model Object being parsed from API Response
 */
abstract class GaldaVoApiRequestHandler<K> protected constructor(
    private val method: GaldaVoApiMethod,
    private val callback: ApiCallback<K>?) : RequestHandler<K>() {
    private var _requestBuilder: RequestBuilder? = null
    @JvmField
    protected var jsonRequestBody: String? = null

    /**
     * The map containing the form parameters that this request will
     * send to the API server.
     */
    @JvmField
    protected val formParams: MutableMap<String, String> = HashMap()

    @JvmField
    protected val byteData: MutableMap<String, DataPart> = LinkedHashMap()

    /**
     * A map of request parameters that will be appended to the end of the request
     * url
     */
    @JvmField
    protected var params: MutableMap<String, String> = LinkedHashMap()

    /**
     * A collection of strings describing api errors for this handler, keyed by the error type.
     */
    @JvmField
    protected val errors: MutableMap<String, String> = HashMap()

    /**
     * Runs before subclass initializers, so ref is the first query parameter in insertion order.
     */
    init {
        this.params["ref"] = "rentalsAndroid"
    }

    private fun buildUrl(): String {

        val sb = StringBuilder()
            .append(if (method.isSecure && ApiHost.isSecure) "https" else "http")
            .append("://")
        if (method.isSecure) {
        }
        sb.append(ApiHost.host)
            .append(method.apiVersionUrlPrefix)
            .append(method.pathSuffix)

        return sb.toString()
    }

    /**
     * Create a multimap of all needed headers for this handler
     */
    private fun createHeaders(): Map<String, String> {
        // The device id and CSRF token are sent only when non-empty, so a blank value never goes
        // out as a header.
        val headerMap = HashMap<String, String>()
        headerMap["User-Agent"] = DeviceTool.userAgent
        headerMap["X-Application-Version"] = "6.25.1"
        if (!StringTool.isEmpty(DeviceTool.getsID())) {
            headerMap["X-Device-Id"] = DeviceTool.getsID()
        }
        if (!StringTool.isEmpty(GaldaVoApplication.getInstance().sessionManager.csrfToken)) {
            headerMap["csrfToken"] = GaldaVoApplication.getInstance().sessionManager.csrfToken
        }

        // Add HUMAN security headers
        if (GaldaVoApplication.getInstance().registry.isDalviTroEnabled) {
            // Added last, so these override any header above with the same name.
            val hsHeaders = DalviTro.BD.headersForURLRequest(HUMAN_APPID)
            headerMap.putAll(hsHeaders)
        }
        return headerMap
    }

    /**
     * Built once and then reused. Headers, URL and the body string are read only on this first
     * call, so subclasses must set them before the request is built.
     */
    override fun getRequestBuilder(): RequestBuilder {
        if (_requestBuilder == null) {
            _requestBuilder = RequestBuilder()

            _requestBuilder!!.headers = createHeaders()
            _requestBuilder?.setHttpMethod(method.httpMethod)
            _requestBuilder?.requestBodyString = jsonRequestBody
            _requestBuilder?.multipartFormParams = formParams
            _requestBuilder?.multipartData = byteData
            // RequestBuilder sends multipart fields only beside byte parts; without any, the
            // fields go as a plain form.
            if (byteData.isEmpty()) _requestBuilder?.formBodyParams = formParams
            _requestBuilder?.url = buildUrl()
            _requestBuilder?.queryParams = params
            _requestBuilder?.requestTag = requestTag
        }
        return _requestBuilder!!
    }

    /**
     * This method constructs a request builder without headers or url,
     * for use in tests
     */
    fun getTestRequestBuilder(): RequestBuilder {
        if (_requestBuilder == null) {
            _requestBuilder = RequestBuilder()
            _requestBuilder?.setHttpMethod(method.httpMethod)
            _requestBuilder?.requestBodyString = jsonRequestBody
            _requestBuilder?.multipartFormParams = formParams
            _requestBuilder?.multipartData = byteData
            _requestBuilder?.queryParams = params

            // Unlike getRequestBuilder, this sets no tag when it is null or empty.
            if (!StringTool.isEmpty(requestTag)) {
                _requestBuilder?.requestTag = requestTag
            }
        }

        return _requestBuilder!!
    }

    override fun onResponse(statusCode: Int, isSuccessful: Boolean, jsonResponseString: String?) {
        var jsonObject: JSONObject? = null

        if (jsonResponseString?.isNotEmpty() == true) {
            try {
                jsonObject = JSONObject(jsonResponseString)

                // A missing success field counts as false. The error is recorded even if parsing
                // later succeeds, so the callback gets handleErrors.
                if (!jsonObject.optBoolean("success")) {
                    errors["invalid_api_call"] = "Error in API Call"
                }

                // A missing or false loggedIn clears any stored session.
                if (!jsonObject.optBoolean("loggedIn")) {
                    if (GaldaVoApplication.getInstance().sessionManager.hasStoredSession()) {
                        GaldaVoApplication.getInstance().sessionManager.logout()
                    }
                }

                // The response may carry a CSRF token
                // We store this for future use, to be appended to #createHeaders
                var creds: JSONObject? = null
                // Assigns and tests creds in one expression. When creds is present, the stored
                // token is replaced with whatever the parsed model holds.
                if ((jsonObject.optJSONObject("creds").also { creds = it }) != null) {
                    val gson = Gson()
                    val credsModel =
                        gson.fromJson(creds.toString(), ApiCredentials::class.java)

                    if (credsModel != null) {
                        GaldaVoApplication.getInstance().sessionManager.csrfToken =
                            credsModel.csrfToken
                    }
                }

                // Runs only after the session and token updates. A JSONException from it becomes a
                // parsing error, and result keeps its previous value.
                result = parseResponse(jsonObject)
            } catch (e: JSONException) {
                errors["parsing"] = "problem parsing the response"
            }
        } else {
            // Null and empty bodies are both treated as a network error.
            errors["network"] = "no response received"
        }

        // Add HUMAN security response handling
        handlePerimeterXResponse(statusCode, jsonResponseString)

        notifyCallback()
    }

    /**
     * A challenge is started only for a 403 whose body the SDK recognises. The callback below is
     * notified whether or not a challenge starts.
     */
    private fun handlePerimeterXResponse(responseCode: Int, jsonResponseString: String?) {
        val registry = GaldaVoApplication.getInstance().registry
        if (!registry.isDalviTroEnabled) {
            Logger.debug(TAG, "HUMAN Security (formerly PerimeterX) not enabled")
            return
        }

        // Check for 403 status code
        if (responseCode != 403) {
            Logger.debug(TAG, "not a 403 response")
            return
        }

        // Additional validation
        if (jsonResponseString == null) {
            return
        }

        val hsSdk = DalviTro

        // Validate response format
        if (!hsSdk.BD.canHandleResponse(jsonResponseString)) {
            Logger.warn(TAG, "403 response not from HUMAN Security")
            return
        }

        // Log the challenge
        val referenceId = hsSdk.BD.challengeReferenceId()
        Logger.info(TAG, "HUMAN challenge presented. Reference ID: $referenceId")

        // Handle the challenge response
        hsSdk.BD.handleResponse(jsonResponseString) { result ->
            when (result) {
                HSBotDefenderChallengeResult.SOLVED -> {
                    Logger.info(TAG, "HUMAN challenge SOLVED. Reference ID: $referenceId")
                }
                HSBotDefenderChallengeResult.CANCELLED -> {
                    // Only cancellation is tracked; results other than SOLVED and CANCELLED are
                    // ignored.
                    Logger.warn(TAG, "HUMAN challenge CANCELLED. Reference ID: $referenceId")
                    DatadogManager.trackEvent(
                        "human_security_challenge_failed",
                        mapOf(
                            "challenge_reference_id" to referenceId,
                            "app_id" to HUMAN_APPID,
                            "reason" to "user_cancelled_or_failed",
                        )
                    )
                }
                else -> {}
            }
        }
    }

    private fun notifyCallback() {
        if (callback == null) {
            return
        }

        // Any recorded error takes precedence over a result, so handleSuccess runs only with an
        // empty error map.
        if (errors.isNotEmpty()) {
            callback.handleErrors(errors)
        } else if (result == null) {
            // Reached when no error was recorded but the result is null.
            callback.handleErrors(mapOf("error" to "No result returned from API response"))
        } else {
            callback.handleSuccess(result!!)
        }
    }

    override fun onResponseFailure(e: Exception) {
        val errorMsg = e.message ?: "Unknown error"
        // Uses the network key, so this message replaces a network error already recorded.
        errors["network"] = errorMsg
        notifyCallback()
    }

    companion object {
        private val TAG: String = GaldaVoApiRequestHandler::class.java.simpleName
        private const val HUMAN_APPID = "YOUR_HUMAN_APP_ID"

    }
}
