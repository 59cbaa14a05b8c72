/*
 * Fetches the mobile app configuration for one of two app variants from the environment's API host
 * and unpacks it into shared, process-wide fields. getAppConfig picks the variant URL, sends a GET
 * request, checks the success flag and the app name, then parses appUpdate with Gson and copies
 * the features and settings entries into their maps. It returns true only when every step
 * succeeds; a missing section, a name mismatch or a thrown exception gives false. Fields are
 * written as parsing proceeds, so a false result can still leave appUpdateConfig or some map
 * entries changed.
 */
package com.callano.networking.commonModule.config

import com.google.gson.Gson
import com.callano.networking.ZillowNetworkingClient
import com.callano.networking.models.HttpMethod
import com.callano.networking.utils.RequestBuilder
import org.json.JSONException
import org.json.JSONObject

object AppConfigAPI {
    private val TAG = AppConfigAPI::class.java.simpleName

    /**
     * Built once, when the object is first accessed, by reading EnvironmentConfig.apiHost, which
     * throws if no host is set; EnvironmentConfig must therefore be initialized before anything in
     * AppConfigAPI is used.
     */
    private val ZRMAppConfigURL =
        "https://${EnvironmentConfig.apiHost}/rental-manager-api/api/v1/multibrandSupport/mobileAppConfig?appName=$APP_NAME_ZRM_ANDROID"

    private val GaldaVoAppConfigURL =
        "https://${EnvironmentConfig.apiHost}/renter-hub-api/api/v1/mobileAppConfig?appName=$APP_NAME_GALDAVO_ANDROID"

    enum class AppConfigType {
        GaldaVo, ZRM
    }

    /**
     * Entries are added or overwritten on each parse but never removed, so keys from an earlier
     * load persist.
     */
    @JvmStatic
    var features: HashMap<String, Boolean> = hashMapOf()

    /**
     * Holds raw org.json values (strings, numbers, nested JSONObject or JSONArray,
     * JSONObject.NULL), merged the same way as features.
     */
    @JvmStatic
    var settings: HashMap<String, Any> = hashMapOf()

    @JvmStatic
    var appUpdateConfig: AppUpdate? = null


    private const val KEY_MOBILE_APP_CONFIG = "mobileAppConfig"
    private const val KEY_APP_NAME = "appName"
    private const val KEY_CONFIG = "config"
    private const val KEY_FEATURES = "features"
    private const val KEY_SETTINGS = "settings"
    private const val KEY_APP_UPDATE = "appUpdate"
    private const val APP_NAME_ZRM_ANDROID = "zrm_android"
    private const val APP_NAME_GALDAVO_ANDROID = "galdavo_android"

    @JvmStatic
    fun getAppConfig(appConfigType: AppConfigType): Boolean {
        val urlString = when (appConfigType) {
            AppConfigType.GaldaVo -> GaldaVoAppConfigURL
            AppConfigType.ZRM -> ZRMAppConfigURL
        }

        val requestBuilder = RequestBuilder().apply {
            setHttpMethod(HttpMethod.GET)
            url = urlString
            requestTag = TAG
        }

        return try {
            val response = ZillowNetworkingClient.sendSynchronousRequest(requestBuilder)
            // A missing or empty body counts as failure, and the !! below relies on this check.
            if (response.isNullOrEmpty()) {
                return false
            }
            val json = JSONObject(response!!)
            // optBoolean gives false when success is absent, so a response without the flag is
            // rejected.
            if (!json.optBoolean("success")) {
                return false
            }
            val mobileAppConfig = json.optJSONObject(KEY_MOBILE_APP_CONFIG) ?: return false
            val appName = mobileAppConfig.optString(KEY_APP_NAME)
            // appName must exactly equal the requested variant's name; optString returns "" when
            // the key is missing, so that case also fails.
            val isExpectedAppName = when (appConfigType) {
                AppConfigType.GaldaVo -> APP_NAME_GALDAVO_ANDROID.equals(appName)
                AppConfigType.ZRM -> APP_NAME_ZRM_ANDROID.equals(appName)
            }
            if (!isExpectedAppName) {
                return false
            }
            // If config is absent, optJSONObject gives null and the next call throws, which the
            // outer catch turns into false.
            val config = mobileAppConfig.optJSONObject(KEY_CONFIG)
            // optString returns an object value as its JSON text, e.g. {"mandatoryUpdate":true}
            // becomes that string, which Gson then maps onto AppUpdate; an absent key yields ""
            // and ends the load.
            val appUpdateString = config.optString(KEY_APP_UPDATE)
            if (appUpdateString.isNullOrEmpty()) {
                return false
            }
            appUpdateConfig = Gson().fromJson(appUpdateString, AppUpdate::class.java)
            // Features and settings are both required; a missing object returns false after
            // appUpdateConfig has already been replaced.
            val featuresJson = config.optJSONObject(KEY_FEATURES)
            if (featuresJson != null) {
                val keys = featuresJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    try {
                        val value = featuresJson.get(key)
                        // A non-boolean feature value aborts the whole config load
                        features.set(key, value as Boolean)
                    } catch (e: JSONException) {
                        // do nothing
                    }
                }
            } else {
                return false
            }
            val settingsJson = config.optJSONObject(KEY_SETTINGS)
            if (settingsJson != null) {
                val keys = settingsJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    try {
                        val value = settingsJson.get(key)
                        settings.set(key, value)
                    } catch (e: JSONException) {
                        // do nothing
                    }
                }
            } else {
                return false
            }
            return true
        } catch (e: Exception) {
            // Catches parse errors, cast failures and exceptions from the network call, so these
            // reach the caller only as false.
            return false
        }
    }
}
