package com.callano.networking.commonModule.config

/** The hosts and ids one environment supplies to EnvironmentConfig. */
interface EnvironmentConfigInterface {
    val apiHost: String
    val mobAPI: String
    val zwsdId: String
    val webViewHost: String
}
