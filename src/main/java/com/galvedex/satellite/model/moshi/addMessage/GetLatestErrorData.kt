/*
 * Error detail whose blocked flag is nullable, so a missing key decodes as null.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLatestErrorData(
    val isUserBlocked: Boolean?
)
