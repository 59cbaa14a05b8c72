/*
 * Holds a link's text to replace, its display text and its url; each field is nullable, mutable
 * and defaults to null.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisclaimerLinks(
    @Json(name = "textToReplace")
    var textToReplace: String? = null,
    @Json(name = "textToDisplay")
    var textToDisplay: String? = null,
    @Json(name = "url")
    var url: String? = null
)
