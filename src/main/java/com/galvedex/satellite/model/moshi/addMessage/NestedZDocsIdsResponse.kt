/*
 * Model for a JSON object holding a required list of zDocIds strings.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NestedZDocsIdsResponse(
    @Json(name = "zDocIds") val zDocIds : List<String>
)
