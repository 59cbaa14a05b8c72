/*
 * Builds and sends the SDK's HTTP traffic to a collector host derived from the app id, over one
 * shared Ktor client. fetchToken gathers session metadata, device, app, network, fingerprint,
 * profiling and optional extras into one flat map of PX-prefixed keys and picks a message type. It
 * wraps the result as a Base64 JSON array inside form-encoded parameters, POSTs it through
 * sendRequest and parses the reply into a TokenResponse. sendClientError packs an error report
 * into a query string and sends it as a GET through the same sendRequest. When a token reply
 * cannot be parsed, fetchToken launches a background sendClientError on a fresh instance and then
 * throws.
 */
package app.session2

import android.telephony.TelephonyManager

import security.appinfo.AppInfo
import security.appinfo.AppInfoReader
import config.SdkConstants
import device.DeviceInfo
import device.DeviceInfoCollector
import device.DeviceInfoFactory
import reporting.ErrorReportState
import sdk.MobileSdkLegacy
import token.TokenResponse

import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.DalviTroErrorType
import com.dalvitro.mobile_sdk.api_data.RequestKind
import com.dalvitro.mobile_sdk.configurations.CollectorBackend
import com.dalvitro.mobile_sdk.configurations.ConfigKey
import com.dalvitro.mobile_sdk.configurations.FieldName
import com.dalvitro.mobile_sdk.configurations.HeaderName
import com.dalvitro.mobile_sdk.configurations.HeaderValue
import com.dalvitro.mobile_sdk.configurations.HttpMethod2
import com.dalvitro.mobile_sdk.configurations.UrlSeparator
import com.dalvitro.mobile_sdk.logger.LogField
import com.dalvitro.mobile_sdk.reachability.NetworkReachability

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HeadersBuilder
import io.ktor.util.AttributeKey

import java.net.URLEncoder
import java.util.Base64
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

internal class CollectorClient {
    /**
     * Taken from HttpClientFactory when the instance is created; every request from this class,
     * GET or POST, goes through it.
     */
    private val httpClient: HttpClient = HttpClientFactory.client

    /**
     * Copies each header pair into the Ktor header builder for GET requests; an empty map adds
     * nothing.
     */
    private fun applyRequestHeaders(headers: HashMap<String, String>, builder: HeadersBuilder) {
        headers.forEach { (key, value) -> builder.e(key, value) }
    }

    /**
     * Used by the POST branch; copies the pairs the same way as applyRequestHeaders.
     */
    private fun applyDefaultHeaders(headers: HashMap<String, String>, builder: HeadersBuilder) {
        headers.forEach { (key, value) -> builder.e(key, value) }
    }

    /**
     * Issues one request and returns the raw response without checking its status or body, so
     * callers decide what counts as failure. For POST the payload must be non-null, since it is
     * forced with !!. isRetried only matters for POST, where it attaches timing values to the
     * request attributes.
     */
    suspend fun sendRequest(
        url: String,
        method: HttpMethod2,
        headers: HashMap<String, String>,
        payload: String?,
        isRetried: Boolean
    ): HttpResponse {
        return when (method) {
            HttpMethod2.GET -> {
                httpClient.get(url) {
                    headers { applyRequestHeaders(headers, this) }
                }
            }
            HttpMethod2.POST -> {
                httpClient.post(url) {
                    setBody<Any>(payload!!)
                    headers { applyDefaultHeaders(headers, this) }
                    if (isRetried) {
                        // The start time, the 10000 ms retry delay and the 300000 ms retry
                        // interval are stored as Long attributes keyed by the ConfigKey names.
                        // With isRetried=false the request goes out without them.
                        attributes.put(AttributeKey<Long>(ConfigKey.REQUEST_START_TIME.value()), System.currentTimeMillis())
                        attributes.put(AttributeKey<Long>(ConfigKey.REQUEST_RETRY_DELAY.value()), retrySecondsInMillis)
                        attributes.put(AttributeKey<Long>(ConfigKey.REQUEST_RETRY_INTERVAL.value()), retryMaxIntervalInMillis)
                    }
                }
            }
        }
    }

    /**
     * Reports an SDK error to the collector's clientError endpoint as a GET. The JSON body travels
     * URL-encoded in the R query parameter next to G=0. The crash flag is sent as the TRUE or
     * FALSE field value rather than a JSON boolean. Errors from sendRequest propagate to the
     * caller, and the response is never read.
     */
    suspend fun sendClientError(
        appId: String,
        errorDescription: String?,
        isCrash: Boolean,
        deviceInfo: DeviceInfo,
        appInfo: AppInfo
    ) {
        val obj = JSONObject()
        // putOpt skips null values, so a null errorDescription leaves the message field out
        // entirely.
        obj.putOpt(FieldName.MESSAGE.value(), errorDescription)
        obj.putOpt(FieldName.SDK_CRASH.value(), if (isCrash) FieldName.TRUE_VALUE.value() else FieldName.FALSE_VALUE.value())
        // The tag and the User-Agent header below share one value: the user-agent prefix followed
        // by the SDK version.
        obj.putOpt(FieldName.TAG.value(), HeaderValue.PX_USER_AGENT.value() + DalviTro.sdkVersion())
        obj.putOpt(FieldName.APPID.value(), appId)
        obj.putOpt(FieldName.SDK_VERSION.value(), appInfo.sdkVersion)
        obj.putOpt(FieldName.DEVICE_MODEL.value(), deviceInfo.deviceModel)
        obj.putOpt(FieldName.DEVICE_OS_VERSION.value(), deviceInfo.osVersion)
        obj.putOpt(FieldName.DEVICE_OS_NAME.value(), FieldName.ANDROID.value())
        val postData = obj.toString()

        when (CollectorBackend.FALCON) {
            CollectorBackend.FALCON -> {
                // URL encoding keeps the JSON's braces, quotes and commas from breaking the query
                // string.
                val encodedPayload = URLEncoder.encode(postData, "UTF-8")
                // The host is the collector format string applied to the app id by
                // SdkConstants.formatHost, followed by sdk.example, so each app id gets its own
                // collector host.
                val hostUrl = "https://" + SdkConstants.formatHost(collectorFormatString, appId) + "sdk.example"
                val url = "$hostUrl/api/v1/collector/clientError" + UrlSeparator.FIRST_PARAM.value() + FieldName.G.value() + "=0" + UrlSeparator.OTHER_PARAM.value() + FieldName.R.value() + "=" + encodedPayload
                val headers = hashMapOf<String, String>(HeaderName.USER_AGENT.value() to HeaderValue.PX_USER_AGENT.value() + DalviTro.sdkVersion())
                // No payload and isRetried=false, so no retry attributes are attached.
                sendRequest(url, HttpMethod2.GET, headers, null, false)
            }
        }

    }

    /**
     * Builds the token request from the session payload, POSTs it and turns the reply into a
     * TokenResponse. Values are gathered in small JSONObjects and then copied key by key into one
     * flat tokenPayload. All sections therefore share one namespace, and a later section would
     * overwrite an equal key. Throws a generic INTERNAL_ERROR exception when the reply is not a
     * JSON object; errors from sendRequest propagate unchanged.
     */
    suspend fun fetchToken(payload: SessionPayload): TokenResponse {
        val appId = payload.metadata.session.appId
        val url = "https://" + SdkConstants.formatHost(collectorFormatString, appId) + "sdk.example/api/v1/collector/mobile"

        val root = JSONObject()
        val tokenPayload = JSONObject()

        // This when has no else branch, so every RequestKind must map to an activity-reason value
        // here; adding a RequestKind means adding a branch.
        val activityReason = when (payload.metadata.activityReason) {
            RequestKind.FIRST_SESSION_ACTIVITY -> FieldName.ACTIVITY_REASON_NEW_SESSION.value()
            RequestKind.TOKEN_SCHEDULED_UPDATE_ACTIVITY -> FieldName.ACTIVITY_REASON_TOKEN_SCHEDULED_UPDATE.value()
            RequestKind.APP_IS_BACK_FROM_BACKGROUND_ACTIVITY -> FieldName.ACTIVITY_REASON_APP_RETURNED_FROM_BACKGROUND.value()
            RequestKind.TOKEN_AFTER_CHALLENGE_SOLVE_ACTIVITY -> FieldName.ACTIVITY_REASON_MISSING_TOKEN_AFTER_CHALLENGE_SOLVED.value()
            RequestKind.AUTOMATIC_SCREEN_VIEW_ACTIVITY -> FieldName.ACTIVITY_REASON_FIRST_TOUCH_EVENT.value()
            RequestKind.SCHEDULE_REPORT_ACTIVITY -> FieldName.ACTIVITY_REASON_SCHEDULED_REPORT.value()
            RequestKind.CAPACITY_REPORT_ACTIVITY -> FieldName.ACTIVITY_REASON_CAPACITY_IS_FULL.value()
            RequestKind.APP_IS_BACKGROUNDED_ACTIVITY -> FieldName.ACTIVITY_REASON_APP_WENT_TO_BACKGROUND.value()
            RequestKind.HYBRID_APP_ACTIVITY -> FieldName.ACTIVITY_REASON_HYBRID_APP_EVENT.value()
            RequestKind.ACCOUNT_DEFENDER_ACTIVITY -> FieldName.ACTIVITY_REASON_ACCOUNT_DEFENDER_EVENT.value()
            RequestKind.SEND_APP_CONFIG_ACTIVITY -> FieldName.ACTIVITY_REASON_SEND_APP_CONFIG.value()
        }
        tokenPayload.putOpt("PX330", activityReason)
        // A null pxUuidOrNull is simply omitted by putOpt.
        tokenPayload.putOpt("PX21241", payload.metadata.pxUuidOrNull)

        // Everything in this block is sent only when the payload carries a fingerprint bundle.
        // Without one, the token payload holds just the activity reason, the optional uuid and the
        // extras.
        payload.fingerprintBundle?.let { bundle ->
            val deviceInfo = bundle.sdkConfig?.deviceInfo
            val currentPolicy = payload.metadata.session.policy
            val deviceInfoObj = JSONObject()
            // Device fields are written only when the bundle's sdkConfig has deviceInfo; otherwise
            // deviceInfoObj stays empty and its merge below adds nothing.
            if (deviceInfo != null) {
                deviceInfoObj.putOpt("PX1214", deviceInfo.bundleIdentifier)
                deviceInfoObj.putOpt("PX21239", deviceInfo.appVersion)
                deviceInfoObj.put("PX91", deviceInfo.apiLevel)
                deviceInfoObj.put("PX92", deviceInfo.sdkVersion)
                deviceInfoObj.put("PX21215", deviceInfo.deviceLanguage)
                deviceInfoObj.put("PX316", deviceInfo.hardwareCoresCount)
                deviceInfoObj.putOpt("PX318", deviceInfo.deviceType.toString())
                deviceInfoObj.putOpt("PX319", deviceInfo.deviceName)
                deviceInfoObj.putOpt("PX320", deviceInfo.deviceModel)
                deviceInfoObj.putOpt("PX339", deviceInfo.deviceModelIdentifier)
                deviceInfoObj.put("PX321", deviceInfo.deviceTimezone)
                // Uptime is divided by 1000 before sending; with an integer uptime, 123456 becomes
                // 123.
                deviceInfoObj.put("PX323", deviceInfo.deviceUptime / 1000)
                deviceInfoObj.put("PX322", FieldName.ANDROID.value())
                deviceInfoObj.put("PX337", deviceInfo.biometricsType)
                deviceInfoObj.put("PX336", deviceInfo.biometricsAvailability)
                deviceInfoObj.put("PX335", deviceInfo.biometricsEnrollmentFlag)
                deviceInfoObj.put("PX334", deviceInfo.biometricsEnrollment)
                deviceInfoObj.put("PX333", deviceInfo.biometricsNeedHint)
                deviceInfoObj.put("PX331", deviceInfo.biometricsNeedAuth)
                deviceInfoObj.put("PX332", deviceInfo.biometricsNeedSettingsAuth)
                // Booleans are sent as the TRUE or FALSE field values, not JSON booleans, matching
                // the other flags in this payload.
                deviceInfoObj.putOpt(
                    "PX421",
                    if (deviceInfo.rndgnFlag) FieldName.TRUE_VALUE.value() else FieldName.FALSE_VALUE.value()
                )
                deviceInfoObj.putOpt(
                    "PX442",
                    if (deviceInfo.rktrFlag) FieldName.TRUE_VALUE.value() else FieldName.FALSE_VALUE.value()
                )

                // Each touch item is converted with toString, and the list is stored as a JSON
                // array serialized to a string. PX21218 therefore holds text such as ["a","b"]
                // rather than a nested array, and an empty list gives "[]".
                val touchDataArray = ArrayList<String?>()
                deviceInfo.touchData.forEach { touchData ->
                    val touchDataString = touchData.toString()
                    touchDataArray.add(touchDataString)
                }
                deviceInfoObj.putOpt("PX21218", JSONArray(touchDataArray).toString())

                val deviceSignalArray = ArrayList<String?>()
                deviceInfo.deviceSignals.forEach { deviceSignal ->
                    val deviceSignalString = deviceSignal.toString()
                    deviceSignalArray.add(deviceSignalString)
                }
                // Device signals use the same string-encoded array form under PX21217.
                deviceInfoObj.putOpt("PX21217", JSONArray(deviceSignalArray).toString())

                // Both detection flags come from the session's current policy, not from
                // deviceInfo.
                deviceInfoObj.putOpt(
                    "PX21224",
                    if (currentPolicy.detectionPolicy.allowTouchDetection) FieldName.TRUE_VALUE.value() else FieldName.FALSE_VALUE.value()
                )
                // TRUE only when touch and device motion detection are both allowed; touch allowed
                // with motion disallowed gives FALSE.
                deviceInfoObj.putOpt(
                    "PX21221",
                    if (currentPolicy.detectionPolicy.allowTouchDetection && currentPolicy.detectionPolicy.allowDeviceMotionDetection) FieldName.TRUE_VALUE.value() else FieldName.FALSE_VALUE.value()
                )

                // Wi-Fi and cellular map to their field values, and a null reachability is sent as
                // NOT_AVAILABLE, so PX317 is always present when deviceInfo exists.
                deviceInfo.reachability?.let { reachability ->
                    val connectionType = when (reachability) {
                        NetworkReachability.REACHABLE_VIA_WI_FI_NETWORK -> FieldName.WIFI.value()
                        NetworkReachability.REACHABLE_VIA_WWAN_NETWORK -> FieldName.CELLULAR.value()
                    }
                    deviceInfoObj.putOpt("PX317", connectionType)
                } ?: deviceInfoObj.putOpt("PX317", FieldName.NOT_AVAILABLE.value())

                // A null transports value is replaced by ERROR_MISSING_VALUE, so the key is never
                // dropped.
                val availableTransports = deviceInfo.availableTransports
                deviceInfoObj.putOpt(
                    "PX344",
                    availableTransports ?: FieldName.ERROR_MISSING_VALUE.value()
                )
                // The carrier name is always sent as a one-element array in string form; an empty
                // name becomes ERROR_MISSING_VALUE instead of an empty string.
                val carrierNames = ArrayList<String?>()
                if (deviceInfo.carrierName.isEmpty()) {
                    carrierNames.add(FieldName.ERROR_MISSING_VALUE.value())
                } else {
                    carrierNames.add(deviceInfo.carrierName)
                }
                deviceInfoObj.putOpt("PX347", JSONArray(carrierNames).toString())

                // The subtype is grouped by TelephonyManager network-type constants into 2G, 3G,
                // 4G or 5G; for example NETWORK_TYPE_LTE gives NETWORK_4G. Any other code, and a
                // null subtype, is sent as NETWORK_UNKNOWN.
                deviceInfo.networkSubType?.let { subType ->
                    val networkGeneration = when (subType.toInt()) {
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_IDEN -> FieldName.NETWORK_2G.value()
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_UMTS -> FieldName.NETWORK_3G.value()
                        TelephonyManager.NETWORK_TYPE_LTE -> FieldName.NETWORK_4G.value()
                        TelephonyManager.NETWORK_TYPE_NR -> FieldName.NETWORK_5G.value()
                        else -> FieldName.NETWORK_UNKNOWN.value()
                    }
                    deviceInfoObj.putOpt("PX343", networkGeneration)
                } ?: deviceInfoObj.putOpt("PX343", FieldName.NETWORK_UNKNOWN.value())

                // Battery keys appear only when batteryData is present. Each BatteryManager
                // constant is translated to a FieldName value, and unlisted codes fall back to the
                // MISSING or UNKNOWN value.
                deviceInfo.batteryData?.also { batteryData ->
                    deviceInfoObj.put("PX415", batteryData.level)

                    val healthMessageKey = when (batteryData.health) {
                        android.os.BatteryManager.BATTERY_HEALTH_UNKNOWN -> FieldName.BATTERY_HEALTH_UNKNOWN
                        android.os.BatteryManager.BATTERY_HEALTH_GOOD -> FieldName.BATTERY_HEALTH_GOOD
                        android.os.BatteryManager.BATTERY_HEALTH_OVERHEAT -> FieldName.BATTERY_HEALTH_OVERHEAT
                        android.os.BatteryManager.BATTERY_HEALTH_DEAD -> FieldName.BATTERY_HEALTH_DEAD
                        android.os.BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> FieldName.BATTERY_HEALTH_OVER_VOLTAGE
                        android.os.BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> FieldName.BATTERY_HEALTH_UNSPECIFIED_FAILURE
                        android.os.BatteryManager.BATTERY_HEALTH_COLD -> FieldName.BATTERY_HEALTH_COLD
                        else -> FieldName.BATTERY_HEALTH_MISSING
                    }
                    deviceInfoObj.putOpt("PX413", healthMessageKey.value())

                    // Only AC, USB and wireless plug types are recognized; any other plugType,
                    // including unplugged, is sent as BATTERY_PLUGGED_MISSING.
                    val chargingTypeKey = when (batteryData.plugType) {
                        android.os.BatteryManager.BATTERY_PLUGGED_AC -> FieldName.BATTERY_PLUGGED_AC
                        android.os.BatteryManager.BATTERY_PLUGGED_USB -> FieldName.BATTERY_PLUGGED_USB
                        android.os.BatteryManager.BATTERY_PLUGGED_WIRELESS -> FieldName.BATTERY_PLUGGED_WIRELESS
                        else -> FieldName.BATTERY_PLUGGED_MISSING
                    }
                    deviceInfoObj.putOpt("PX416", chargingTypeKey.value())

                    val statusMessageKey = when (batteryData.status) {
                        android.os.BatteryManager.BATTERY_STATUS_CHARGING -> FieldName.BATTERY_STATUS_CHARGING
                        android.os.BatteryManager.BATTERY_STATUS_DISCHARGING -> FieldName.BATTERY_STATUS_DISCHARGING
                        android.os.BatteryManager.BATTERY_STATUS_NOT_CHARGING -> FieldName.BATTERY_STATUS_NOT_CHARGING
                        android.os.BatteryManager.BATTERY_STATUS_FULL -> FieldName.BATTERY_STATUS_FULL
                        else -> FieldName.BATTERY_STATUS_UNKNOWN
                    }
                    deviceInfoObj.putOpt("PX414", statusMessageKey.value())

                    // Technology is written only when it is non-null.
                    batteryData.technology?.let { technology ->
                        deviceInfoObj.putOpt("PX419", technology)
                    }
                    // BatteryManager reports temperature in tenths of a degree Celsius and voltage
                    // in millivolts, so 315 becomes 31.5 and 4200 becomes 4.2.
                    deviceInfoObj.put("PX418", batteryData.temperature.toFloat() / 10)
                    deviceInfoObj.put("PX420", batteryData.voltage.toFloat() / 1000)
                }
            }
            // Copies the device fields into the flat token payload; the same copy loop repeats for
            // each section below.
            val deviceInfoKeys = deviceInfoObj.keys()
            while (deviceInfoKeys.hasNext()) {
                val key = deviceInfoKeys.next()
                tokenPayload.putOpt(key, deviceInfoObj.get(key))
            }

            val sdkConfigObj = JSONObject()
            val appInfo = bundle.sdkConfig?.appInfo
            if (appInfo != null) {
                // The SDK version gets a v prefix, so 2.1.0 is sent as v2.1.0.
                sdkConfigObj.putOpt("PX340", "v" + appInfo.sdkVersion)
                sdkConfigObj.putOpt("PX342", appInfo.buildNumber)
                sdkConfigObj.putOpt("PX341", appInfo.installerPackageName)
                sdkConfigObj.putOpt("PX348", appInfo.packageName)
                sdkConfigObj.put("PX1159", appInfo.appLaunchDate)
            }
            val sdkConfigKeys = sdkConfigObj.keys()
            while (sdkConfigKeys.hasNext()) {
                val key = sdkConfigKeys.next()
                tokenPayload.putOpt(key, sdkConfigObj.get(key))
            }

            val networkStatsObj = JSONObject()
            val networkStats = bundle.sdkConfig?.networkStatus
            if (networkStats != null) {
                // Received and sent totals are written only when networkStatus exists.
                networkStatsObj.put("PX345", networkStats.totalKbReceived)
                networkStatsObj.put("PX351", networkStats.totalKbSent)
            }
            val networkStatsKeys = networkStatsObj.keys()
            while (networkStatsKeys.hasNext()) {
                val key = networkStatsKeys.next()
                tokenPayload.putOpt(key, networkStatsObj.get(key))
            }

            val fingerPrintObj = JSONObject()
            val fingerprint = bundle.fingerprint
            // Location and advertising id use putOpt, so any null component is left out.
            fingerPrintObj.putOpt("PX326", fingerprint.latitude)
            fingerPrintObj.putOpt("PX327", fingerprint.longitude)
            fingerPrintObj.putOpt("PX328", fingerprint.advertisingId)
            val fingerPrintKeys = fingerPrintObj.keys()
            while (fingerPrintKeys.hasNext()) {
                val key = fingerPrintKeys.next()
                tokenPayload.putOpt(key, fingerPrintObj.get(key))
            }

            val deviceProfile = bundle.deviceProfile
            val errorCode = bundle.errorCode
            val deviceProfileObj = JSONObject()
            // Duration and test result need a device profile, but the error code is sent on its
            // own. A bundle with an error code and no profile still yields PX257.
            if (deviceProfile != null) {
                deviceProfileObj.put("PX259", deviceProfile.duration)
            }
            if (deviceProfile != null) {
                deviceProfile.testResult?.let { testResult ->
                    deviceProfileObj.putOpt("PX256", testResult)
                }
            }
            if (errorCode != null) {
                // The error code is narrowed with toInt and sent as a decimal string.
                deviceProfileObj.putOpt("PX257", errorCode.toInt().toString())
            }
            val deviceProfileKeys = deviceProfileObj.keys()
            while (deviceProfileKeys.hasNext()) {
                val key = deviceProfileKeys.next()
                tokenPayload.putOpt(key, deviceProfileObj.get(key))
            }
        }

        val extras = payload.extras
        val optionalTokenPayload = JSONObject()
        // PX1163 and PX1186 are sent only with a failure payload; a null canWatchVisibility is
        // sent as FALSE.
        if (extras != null) {
            if (extras.failurePayload != null) {
                optionalTokenPayload.putOpt("PX1163", extras.failurePayload)
                optionalTokenPayload.putOpt("PX1186", extras.canWatchVisibility ?: FieldName.FALSE_VALUE.value())
            }
        }
        val categoryArr = extras?.categories
        // PX1208 is always present: the categories as a string-encoded array, or "[]" when there
        // are none.
        if (extras != null && categoryArr != null) {
            optionalTokenPayload.putOpt("PX1208", JSONArray(categoryArr).toString())
        } else {
            optionalTokenPayload.putOpt("PX1208", JSONArray(ArrayList<String?>()).toString())
        }

        val customParams = extras?.customParams
        // PX21219 is always present too: the custom params as a serialized JSON object string, or
        // "{}" when absent.
        if (extras != null && customParams != null) {
            val customParamsObj = JSONObject()
            customParams.forEach { (key, value) ->
                customParamsObj.put(key, value)
            }
            optionalTokenPayload.putOpt("PX21219", customParamsObj.toString())
        } else {
            optionalTokenPayload.putOpt("PX21219", JSONObject().toString())
        }
        val optionalTokenPayloadKeys = optionalTokenPayload.keys()
        while (optionalTokenPayloadKeys.hasNext()) {
            val key = optionalTokenPayloadKeys.next()
            tokenPayload.putOpt(key, optionalTokenPayload.get(key))
        }

        // The app-config snapshot is added only for SEND_APP_CONFIG_ACTIVITY requests. Enum names
        // are lowercased with Locale.ROOT, so the result does not depend on the device language.
        if (payload.metadata.activityReason == RequestKind.SEND_APP_CONFIG_ACTIVITY) {
            val currentSession = payload.metadata.session
            val sendConfigObj = JSONObject()
            val currentPolicy = currentSession.policy
            sendConfigObj.putOpt("PX21227", currentPolicy.automaticInterceptorPolicy.interceptorType.toString().lowercase(Locale.ROOT))
            sendConfigObj.putOpt("PX21228", currentPolicy.automaticInterceptorPolicy.interceptedDomains(currentSession.appId))
            sendConfigObj.putOpt("PX21229", currentPolicy.hybridAppPolicy.allowJavaScriptEvaluation)
            // Sends the policy's web root domains for the app id combined with the session's extra
            // domains.
            sendConfigObj.putOpt("PX21231", payload.metadata.session.policy.hybridAppPolicy.webRootDomains(
                currentSession.appId) + payload.metadata.session.extraDomains)
            sendConfigObj.putOpt("PX21232", currentPolicy.detectionPolicy.allowTouchDetection)
            sendConfigObj.putOpt("PX21233", currentPolicy.detectionPolicy.allowDeviceMotionDetection)
            sendConfigObj.putOpt("PX21238", currentPolicy.storageMethod.toString().lowercase(Locale.ROOT))
            val sendConfigKeys = sendConfigObj.keys()
            while (sendConfigKeys.hasNext()) {
                val key = sendConfigKeys.next()
                tokenPayload.putOpt(key, sendConfigObj.get(key))
            }
        }

        // Chooses the message type by priority. A failure payload wins (PX1204), then an
        // app-config request (PX21226). Without a session sorter, the type is PX329 when a device
        // profile is present and PX315 otherwise. With a sorter, SCHEDULE_REPORT gives PX21223;
        // the screen-view, capacity and backgrounded reasons give PX21222; all other reasons give
        // PX325. Example: FIRST_SESSION_ACTIVITY with a sorter and no failure payload yields
        // PX325.
        val type = if (extras?.failurePayload != null) {
            "PX1204"
        } else if (payload.metadata.activityReason == RequestKind.SEND_APP_CONFIG_ACTIVITY) {
            "PX21226"
        } else if (payload.metadata.session.sorter == null) {
            val isDeviceProfilingDataSet = payload.fingerprintBundle?.deviceProfile != null
            if (isDeviceProfilingDataSet) {
                "PX329"
            } else {
                "PX315"
            }
        } else {
            when (payload.metadata.activityReason) {
                RequestKind.AUTOMATIC_SCREEN_VIEW_ACTIVITY,
                RequestKind.CAPACITY_REPORT_ACTIVITY,
                RequestKind.APP_IS_BACKGROUNDED_ACTIVITY,
                RequestKind.SCHEDULE_REPORT_ACTIVITY -> {
                    when (payload.metadata.activityReason) {
                        RequestKind.SCHEDULE_REPORT_ACTIVITY -> "PX21223"
                        else -> "PX21222"
                    }
                }
                else -> "PX325"
            }
        }

        root.putOpt(FieldName.TYPE.value(), type)
        root.putOpt(FieldName.DATA.value(), tokenPayload)
        // The single message is wrapped in a one-element JSON array and Base64-encoded from its
        // UTF-8 bytes, so the payload parameter holds only Base64 characters before form encoding.
        val jsonPayload = "[$root]"
        val encodedPayload = Base64.getEncoder().encodeToString(jsonPayload.toByteArray())
        val metadata = payload.metadata
        val parameters = JSONObject()
        parameters.putOpt(FieldName.PAYLOAD.value(), encodedPayload)
        parameters.putOpt(FieldName.UUID.value(), metadata.pxUuid)
        parameters.putOpt(FieldName.APPID.value(), metadata.session.appId)
        // tag and ftag are fixed values sent with every token request.
        parameters.putOpt(FieldName.TAG.value(), "mobile")
        parameters.putOpt(FieldName.FTAG.value(), "22")
        val deviceId = metadata.deviceId
        // putOpt returns the JSONObject itself rather than null, so the sorter's id is written as
        // sid only when deviceId is null. A non-null deviceId is stored as sid and the sorter is
        // ignored.
        if (deviceId == null || parameters.putOpt(FieldName.SID.value(), deviceId) == null) {
            metadata.session.sorter?.also { collectorDeviceId ->
                parameters.putOpt(FieldName.SID.value(), collectorDeviceId.id)
            }
        }
        metadata.appVersion?.also { appVersion ->
            parameters.putOpt(FieldName.VID.value(), appVersion)
        }
        metadata.session.hid?.also { hid ->
            parameters.putOpt(FieldName.HID.value(), hid)
        }
        // Session custom params become top-level form fields, with the custom_param part of each
        // key replaced by the P field value.
        metadata.session.customParams.forEach { (key, value) ->
            parameters.putOpt(key.replace("custom_param", FieldName.P.value()), value)
        }
        // Builds the form body: each key and value is URL-encoded as UTF-8, and the pairs are
        // joined with the OTHER_PARAM separator, with none before the first pair.
        val parameterKeys = parameters.keys()
        var postData = ""
        while (parameterKeys.hasNext()) {
            val key = parameterKeys.next()
            if (postData.isNotEmpty()) {
                postData += UrlSeparator.OTHER_PARAM.value()
            }
            postData += "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(parameters.get(key).toString(), "UTF-8")}"
        }
        val headers = hashMapOf<String, String>(HeaderName.USER_AGENT.value() to HeaderValue.PX_USER_AGENT.value() + DalviTro.sdkVersion())
        headers[HeaderName.CONTENT_TYPE.value()] = HeaderValue.CONTENT_TYPE_APPLICATION_FORM.value()
        // Retry attributes are attached only when the chosen type is PX325; every other type goes
        // out without them.
        val isRetried = root.optString(FieldName.TYPE.value()) == "PX325"
        val response = sendRequest(url, HttpMethod2.POST, headers, postData, isRetried)
        // The body is read as text whatever the status code; only a reply that does not parse as a
        // JSON object is handled below.
        val responseJson = response.call.body<String>()
        try {
            val jsonContent = JSONObject(responseJson)
            return TokenResponse(jsonContent)
        } catch (e: Exception) {
            // Builds the error details for the report, using a placeholder when the exception has
            // no message.
            val userInfo = hashMapOf(
                LogField.USER_INFO.value() to "failed to decode token. response = $responseJson",
                LogField.ERROR.value() to (e.message ?: "<unknown exception>")
            )
            // Reports the failure in the background when an app id and application are available
            val reportAppId = ErrorReportState.appId
            if (reportAppId != null) {
                val application = MobileSdkLegacy.application
                if (application != null) {
                    val userInfoJson = JSONObject()
                    for ((key, value) in userInfo) {
                        userInfoJson.putOpt(key, value)
                    }
                    // Device and app info are gathered on the current coroutine before the
                    // background launch.
                    val deviceInfo = DeviceInfoFactory(null, DeviceInfoCollector()).create(application)
                    val appInfo = AppInfoReader.read(application)
                    // The report runs on a new CoroutineScope with a fresh CollectorClient, and
                    // any exception from it is swallowed, so reporting never changes what this
                    // method returns or throws.
                    CoroutineScope(Dispatchers.a()).launch {
                        try {
                            CollectorClient().sendClientError(reportAppId, userInfoJson.toString(), false, deviceInfo, appInfo)
                        } catch (_: Exception) {
                        }
                    }
                }
            }
            // Thrown whether or not a report was launched. The caller sees only the INTERNAL_ERROR
            // message; the parse error and response text go into the report.
            throw Exception(DalviTroErrorType.INTERNAL_ERROR.message())
        }
    }

    companion object {
        /**
         * Millisecond values stored on retried requests: a 10-second retry delay and a 300-second
         * interval.
         */
        private const val retrySecondsInMillis = 10000L
        private const val retryMaxIntervalInMillis = 300000L

        /**
         * Passed to SdkConstants.formatHost with the app id to build the collector host prefix;
         * the trailing dot joins it to sdk.example.
         */
        private const val collectorFormatString = "collector-%@."
    }
}
