/*
 * Plain value holder for environment settings given one by one, as built by
 * EnvironmentConfig.initialize.
 */
package com.callano.networking.commonModule.config

data class EnvironmentConfigV2(
    override val apiHost: String,
    override val mobAPI: String,
    override val zwsdId: String,
    override val webViewHost: String
) : EnvironmentConfigInterface
