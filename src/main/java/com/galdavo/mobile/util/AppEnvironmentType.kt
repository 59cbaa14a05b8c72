/*
 * Holds the backend hosts and service ID for each deployment environment and maps a key string to
 * its entry.
 */
package com.galdavo.mobile.util

enum class AppEnvironmentType(
    val key: String,
    val galdavoApiHost: String,
    val mobAPI: String,
    val zwsdId: String,
    val webViewHost: String
) {

    Production(
        key = "production",
        galdavoApiHost = "api.example",
        mobAPI = "mobile.example",
        zwsdId = "PRODUCTION_SERVICE_ID",
        webViewHost = "site.example"
    ),
    Staging(
        key = "staging",
        galdavoApiHost = "api-stage.example",
        mobAPI = "mobile-stage.example",
        zwsdId = "STAGING_SERVICE_ID",
        webViewHost = "site-stage.example"
    );

    companion object {
        /**
         * The input is lowercased before comparing against the lowercase keys, so "Production" and
         * "STAGING" match. Any other string, such as "dev", falls through the scan and returns
         * null.
         */
        fun getEnvironmentType(value: String): AppEnvironmentType? {
            AppEnvironmentType.values().forEach { type ->
                if (type.key == value.lowercase()) {
                    return type
                }
            }
            return null
        }
    }

}
