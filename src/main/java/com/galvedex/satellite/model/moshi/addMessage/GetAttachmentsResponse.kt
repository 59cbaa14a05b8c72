/*
 * Holds a Moshi-decoded attachments payload with its success flag and HTTP status; each field
 * reads the JSON key named in its @Json annotation.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAttachmentsResponse(
    @Json(name = "response")
    var response: NestedGetAttachmentsResponse,
    @Json(name = "success")
    var success: Boolean,
    @Json(name = "httpStatus")
    var httpStatus: Int
)
