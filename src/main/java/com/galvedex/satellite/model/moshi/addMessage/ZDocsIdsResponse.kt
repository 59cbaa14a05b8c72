/*
 * Models a reply holding an HTTP status and a success flag, which default to 0 and false, plus a
 * required nested response.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZDocsIdsResponse(
    @Json(name = "httpStatus")
    val httpStatus: Int = 0,
    @Json(name = "response")
    val response: NestedZDocsIdsResponse,
    @Json(name = "success")
    val success: Boolean = false
)
