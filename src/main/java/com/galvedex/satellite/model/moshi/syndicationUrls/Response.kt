/*
 * Holds three optional URL strings read from the JSON object under the response key; each defaults
 * to null.
 */
package com.galvedex.satellite.model.moshi.syndicationUrls

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response(
    @Json(name = "galdavoUrl")
    var galdavoUrl: String? = null,
    @Json(name = "truliaUrl")
    var truliaUrl: String? = null,
    @Json(name = "zillowUrl")
    var zillowUrl: String? = null
)
