/*
 * Holds an upload-token reply; response is required, while httpStatus defaults to 0 and success
 * defaults to false when absent.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadTokenResponse(
        @Json(name ="httpStatus") val httpStatus: Int = 0,
        @Json(name ="response") val response: NestedResponse,
        @Json(name = "success") val success: Boolean = false
)
