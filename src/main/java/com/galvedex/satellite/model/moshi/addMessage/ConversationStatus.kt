/*
 * Pairs two required flags. Reading JSON fails if either isArchived or isSpam is missing or null.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationStatus(
  @Json(name = "isArchived")
  var isArchived: Boolean,

  @Json(name = "isSpam")
  var isSpam: Boolean
)
