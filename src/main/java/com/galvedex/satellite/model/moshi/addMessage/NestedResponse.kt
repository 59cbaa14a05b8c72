/*
 * Model for a JSON object carrying an upload token that has a declared default.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NestedResponse(
    @Json(name = "uploadToken") val uploadToken: String = ""
)
