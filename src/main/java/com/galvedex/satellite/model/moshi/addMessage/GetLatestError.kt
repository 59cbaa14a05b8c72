/*
 * Moshi-decoded error body pairing a message text with its detail data.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLatestError(
    val message: String,
    val data: GetLatestErrorData
)
