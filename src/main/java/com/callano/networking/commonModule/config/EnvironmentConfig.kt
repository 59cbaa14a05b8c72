/*
 * Process-wide holder for the active environment's hosts and identifier. One of the initialize
 * overloads must run first; each getter then returns the stored value, throwing when no config is
 * set or the value is empty. Calling initialize again replaces the config for all later reads.
 */
package com.callano.networking.commonModule.config

object EnvironmentConfig {

    @JvmStatic
    fun initialize(apiHost: String, mobAPI: String, zwsdId: String, webViewHost: String) {
        config = EnvironmentConfigV2(apiHost, mobAPI, zwsdId, webViewHost)
    }

    @JvmStatic
    fun initialize(config: EnvironmentConfigInterface) {
        EnvironmentConfig.config = config
    }

    /**
     * The private setter leaves the initialize overloads as the only way to change it.
     */
    var config: EnvironmentConfigInterface? = null
        private set

    @JvmStatic
    val apiHost: String
        get() {
            // An empty string is treated like a missing config, so EnvironmentConfigV2("", ...)
            // still makes apiHost throw.
            config?.apiHost?.let {
                if (it.isNotEmpty()) return it
            }
            throw Exception("Environment config value not set")
        }

    @JvmStatic
    val mobAPI: String
        @Throws(Exception::class)
        get() {
            config?.mobAPI?.let {
                if (it.isNotEmpty()) return it
            }
            throw Exception("Environment config value not set")
        }

    @JvmStatic
    val zwsdId: String
        @Throws(Exception::class)
        get() {
            config?.zwsdId?.let {
                if (it.isNotEmpty()) return it
            }
            throw Exception("Environment config value not set")
        }

    @JvmStatic
    val webViewHost: String
        @Throws(Exception::class)
        get() {
            config?.webViewHost?.let {
                if (it.isNotEmpty()) return it
            }
            throw Exception("Environment config value not set")
        }
}
