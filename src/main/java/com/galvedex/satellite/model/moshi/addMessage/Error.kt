/*
 * Holds a message and a code, both nullable and without default values.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Error(
    @Json(name = "message")
    val message: String?,
    @Json(name = "code")
    val code: String?,
)
