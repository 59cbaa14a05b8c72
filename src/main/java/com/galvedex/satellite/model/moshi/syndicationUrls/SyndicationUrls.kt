/*
 * Wraps a nullable Response together with a nullable success flag and HTTP status, every field
 * defaulting to null.
 */
package com.galvedex.satellite.model.moshi.syndicationUrls

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyndicationUrls(
    @Json(name = "response")
    var response: Response? = null,
    @Json(name = "success")
    var success: Boolean? = null,
    @Json(name = "httpStatus")
    var httpStatus: Long? = null
)
