/*
 * Moshi model for an apply-request reply, holding an optional nested Response, a success flag and
 * an HTTP status, all defaulting to null.
 */
package com.galvedex.satellite.model.moshi.requestToApply

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestToApply(@Json(name = "response") var response: Response? = null,
                          @Json(name = "success") var success: Boolean? = null,
                          @Json(name = "httpStatus") var httpStatus: Long? = null)
