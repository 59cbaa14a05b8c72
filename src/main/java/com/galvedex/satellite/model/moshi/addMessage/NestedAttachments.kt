/*
 * Groups attachments under the id of the message they belong to. Both fields are required and
 * non-null, and Attachment comes from the local data package.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galvedex.satellite.data.local.Attachment

@JsonClass(generateAdapter = true)
data class NestedAttachments(
    @Json(name = "messageId")
    var messageId: String,
    @Json(name = "attachments")
    var attachments: List<Attachment>
)
