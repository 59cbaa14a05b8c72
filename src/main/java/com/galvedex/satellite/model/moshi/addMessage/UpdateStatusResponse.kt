/*
 * Holds a status-update reply: a required success flag and HTTP status, plus an optional nested
 * error.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateStatusResponse (
    @Json(name="success") var success: Boolean,
    @Json(name ="error") var error: NestedError?,
    @Json(name ="httpStatus") var httpStatus : Int
    )
