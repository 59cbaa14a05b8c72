/*
 * Wraps an optional ai disclaimer, which is null when it is not given.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Disclaimers(
    @Json(name = "ai")
    var ai: AIDisclaimer? = null,
)
