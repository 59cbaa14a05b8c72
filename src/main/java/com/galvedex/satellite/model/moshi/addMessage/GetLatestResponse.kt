/*
 * The response body of a successful call. response, success and httpStatus are required and
 * non-null. Only error may be absent or null.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLatestResponse(
        @Json(name = "response")
        var response: NestedGetLatestResponse,

        @Json(name = "success")
        var success: Boolean,

        @Json(name = "error")
        var error: NestedError?,

        @Json(name = "httpStatus")
        var httpStatus: Int
)
