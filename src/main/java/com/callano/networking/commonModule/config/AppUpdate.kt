/*
 * Holds the appUpdate section that AppConfigAPI deserializes with Gson; fields absent from the
 * JSON keep these defaults.
 */
package com.callano.networking.commonModule.config

class AppUpdate {
    var mandatoryUpdate: Boolean = false
    var mindSDKSupport: Int? = null
    var currentVersion: String? = null
    var minimumVersion: String? = null
    var currentVersionCode: Int? = null
    var minimumVersionCode: Int? = null
    var mandatoryUpdateContent: MandatoryUpdateContent? = null
    var optionalUpdateContent: OptionalUpdateContent? = null
    var updateUrl: String? = null
}
