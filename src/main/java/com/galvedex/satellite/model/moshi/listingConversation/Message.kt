/*
 * Describes one message in a listing conversation as Moshi decodes it, including sender details,
 * text, timestamps, identifiers, a link and attachments. The generated adapter maps each property
 * to the JSON key given in its @Json name.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galvedex.satellite.data.local.Attachment

/**
 * Every property is nullable with a null default, so any missing key leaves its field null and
 * readers must handle that. messageDate and messageDateMs are separate keys, one a String and one
 * a Long, and nothing here keeps them consistent with each other.
 */
@JsonClass(generateAdapter = true)
data class Message(@Json(name = "senderName")
                   var senderName: String? = null,

                   @Json(name = "senderEmail")
                   var senderEmail: String? = null,

                   @Json(name = "isMessageOwner")
                   var isMessageOwner: Boolean? = null,

                   @Json(name = "message")
                   var message: String? = null,

                   @Json(name = "messageDate")
                   var messageDate: String? = null,

                   @Json(name = "messageDateMs")
                   var messageDateMs: Long? = null,

                   @Json(name = "messageId")
                   var messageId: String? = null,

                   @Json(name = "messageType")
                   var messageType: String? = null,

                   @Json(name = "conversationId")
                   var conversationId: String? = null,

                   @Json(name = "senderRelayEmail")
                   var senderRelayEmail: String? = null,

                   @Json(name = "messageLink")
                   var messageLink: MessageLink? = null,

                   @Json(name = "title")
                   var title: String? = null,

                   @Json(name = "uiTreatmentType")
                   var uiTreatmentType: String? = null,

                   @Json(name = "attachments")
                   var attachments: List<Attachment>? = null,

                   @Json(name = "hasDeletedAttachments")
                   var hasDeletedAttachments: Boolean? = null)
