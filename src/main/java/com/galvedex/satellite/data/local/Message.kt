/*
 * Defines the Room table `message`, where each row holds one chat message together with its
 * conversation, listing, landlord, pricing and application details. Only messageId, conversationId
 * and listingAlias have no default, so every row must be built with all three. Most other fields
 * are nullable and default to an empty string, false, 0L or null.
 */
package com.galvedex.satellite.data.local

import androidx.room.Entity
import com.galvedex.satellite.model.moshi.addMessage.AIDisclaimer
import com.galvedex.satellite.model.moshi.listingConversation.LinkID

@Entity(tableName = "message", primaryKeys = ["conversationId", "listingAlias", "messageId"])
data class Message(

    var messageId: String,

    var senderName: String? = "",

    var senderEmail: String? = "",

    var referenceEmail: String = "",

    var referenceName: String = "",

    var isMessageOwner: Boolean = false,

    var message: String? = "",

    var messageDate: Long? = 0L,

    var messageType: String? = "",

    var conversationId: String,

    var inquiryId: String? = null,

    var listingAlias: String,

    var address: String? = "",

    var lastReadTimestampMs: Long? = 0L,

    var status: String? = "Sent",

    var hasUnreadMessage: Boolean = false,

    var isArchived: Boolean = false,

    var isSpam: Boolean = false,

    var isActive: Boolean? = false,

    var messageLinkId: LinkID? = null,

    var messageLinkUrl: String?= null,

    var messageLinkText: String? = null,

    var messageLinkLinkData: String? = null,

    var title: String? = null,

    var uiTreatmentType: String? = null,

    var photoUrl: String? = null,

    var rentalPrice: String? = "",

    var beds: String? = "",

    var numBathroomsLow: String? = "",

    var numBathroomsHigh: String? = "",

    var squareFeetLow: String? = "",

    var squareFeetHigh: String? = "",

    var landlordName: String? = "",

    var isMultifamily: Boolean? = false,

    var encodedAlias: String = "",

    var landlordPhoneNumber: String?="",

    var applicationId: String? = null,

    var isApplicationsAllowed: Boolean? =null,

    var isApplicationEnabledByLandlord: Boolean? = null,

    var applicationAlreadySentToRenter: Boolean? = null,

    var containsApplication: Boolean? = null,

    var hasRequestedToApply: Boolean? = null,

    var mostRecentMessageTimestampMs: Long? = null,

    var aiAutoResponseType: String? = null,

    var isConversationBlockedByZillow: Boolean? = null,

    var eliseAIDisclaimer: AIDisclaimer? = null,

    var pricingDisplay: PricingDisplay? = null
)

/** The Room row of table `message`, under the name its callers use. */
typealias ConversationMessage = Message
