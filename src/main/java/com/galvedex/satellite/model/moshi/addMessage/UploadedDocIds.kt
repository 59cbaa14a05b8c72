/*
 * Holds a list of document id strings read from the JSON key zDocIds.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadedDocIds (
    @Json(name = "zDocIds") val zDocIds: List<String>
)
