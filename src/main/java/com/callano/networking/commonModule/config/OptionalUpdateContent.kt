/*
 * Like the mandatory content plus skipAction; Gson fills it from optionalUpdateContent, leaving
 * missing fields null.
 */
package com.callano.networking.commonModule.config

class OptionalUpdateContent {
    var title: String? = null
    var message: String? = null
    var updateAction: String? = null
    var skipAction: String? = null
}
