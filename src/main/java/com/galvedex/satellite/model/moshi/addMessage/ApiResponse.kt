/*
 * Holds an outcome whose success and error may be null. httpStatus is required, so reading JSON
 * without it fails.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResponse(
    @Json(name = "success")
    var success: Boolean?,

    @Json(name = "error")
    var error: Error?,

    @Json(name = "httpStatus")
    var httpStatus: Int
)
