/*
 * Points to one attachment by message id and document id, both optional, and the data class gives
 * it value equality.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NestedAttachment(
    @Json(name = "messageId")
    val messageId : String?,
    @Json(name = "zDocId")
    val zDocId : String?
)
