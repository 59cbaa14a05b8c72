/*
 * Gson model of an error entry with a nullable code and message.
 */
package com.callano.networking.commonModule.abTest

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("code")
    var code: String?,
    @SerializedName("message")
    var message: String?
)
