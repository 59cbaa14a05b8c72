/*
 * Strings nested under appUpdate's mandatoryUpdateContent, filled by Gson; missing fields stay
 * null.
 */
package com.callano.networking.commonModule.config

class MandatoryUpdateContent {
    var title: String? = null
    var message: String? = null
    var updateAction: String? = null
}
