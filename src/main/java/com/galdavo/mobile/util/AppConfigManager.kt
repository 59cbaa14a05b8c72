/*
 * Sets up the shared EnvironmentConfig once, on first access to this object, always from the
 * production entry, and exposes it to Kotlin and Java callers.
 */
package com.galdavo.mobile.util

import com.callano.networking.commonModule.config.EnvironmentConfig

object AppConfigManager {

    private lateinit var appEnvironment: EnvironmentConfig

    init {
        // If the lookup returned null, appEnvironment would stay unset, and reading
        // environmentConfig would then throw UninitializedPropertyAccessException.
        AppEnvironmentType.getEnvironmentType("production")?.also { type ->
            EnvironmentConfig.initialize(
                type.galdavoApiHost,
                type.mobAPI,
                type.zwsdId,
                type.webViewHost
            )
            appEnvironment = EnvironmentConfig
        }
    }


    @JvmStatic
    val environmentConfig: EnvironmentConfig
        get() = appEnvironment

}
