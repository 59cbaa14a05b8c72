/*
 * The error response body: every field is nullable, so any key may be absent.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLatestErrorResponse(
    val success: Boolean?,
    val error: GetLatestError?,
    val httpStatus: Int?
)
