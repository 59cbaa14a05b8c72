/*
 * Holds three optional strings matching the JSON names shown. Every property defaults to null, so
 * DisclaimerEmailLinks() can be built empty.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisclaimerEmailLinks(
  @Json(name = "textToReplace")
  var textToReplace: String? = null,

  @Json(name = "textToDisplay")
  var textToDisplay: String? = null,

  @Json(name = "emailAddress")
  var emailAddress: String? = null
)
