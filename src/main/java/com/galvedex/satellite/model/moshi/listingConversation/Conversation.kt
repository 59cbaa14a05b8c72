/*
 * Holds one listing conversation as Moshi reads it from JSON: its message list, read and unread
 * state, listing and landlord details, status and application. Every property is nullable and
 * defaults to null, so a key that is absent from the JSON leaves that property null. Each property
 * is a var and can be changed after parsing.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Conversation(
    @Json(name = "conversation") var conversation: List<Message>? = null,
    @Json(name = "conversationId") var conversationId: String? = null,
    @Json(name = "lastReadTimestampMs") var lastReadTimestampMs: Long? = null,
    @Json(name = "listingAlias") var listingAlias: String? = null,
    @Json(name = "inquiryId") var inquiryId: String? = null,
    @Json(name = "referenceId") var referenceId: String? = null,
    @Json(name = "referenceIdType") var referenceIdType: String? = null,
    @Json(name = "address") var address: String? = null,
    @Json(name = "isApplicationEnabledByLandlord") var isApplicationEnabledByLandlord: Boolean? = null,
    @Json(name = "mostRecentMessageTimestampMs") var mostRecentMessageTimestampMs: Long? = null,
    @Json(name = "hasUnreadMessage") var hasUnreadMessage: Boolean? = null,
    @Json(name = "referenceEmail") var referenceEmail: String? = null,
    @Json(name = "referenceName") var referenceName: String? = null,
    @Json(name = "isActive") var isActive: Boolean? = null,
    @Json(name = "propertyTypeCode") var propertyTypeCode: Int? = null,
    @Json(name = "isMultifamily") var multifamily: Boolean? = null,
    @Json(name = "applicationAlreadySent") var applicationAlreadySent: Boolean? = null,
    @Json(name = "status") var status: ConversationStatus? = null,
    @Json(name = "referenceRelayEmail") var referenceRelayEmail: String? = null,
    @Json(name = "photoUrl") var photoUrl: String? = null,
    @Json(name = "pricing") var price: String? = null,
    @Json(name = "beds") var beds: String? = null,
    @Json(name = "numBathroomsLow") var numBathroomsLow: String? = null,
    @Json(name = "numBathroomsHigh") var numBathroomsHigh: String? = null,
    @Json(name = "squareFeetLow") var squareFeetLow: String? = null,
    @Json(name = "squareFeetHigh") var squareFeetHigh: String? = null,
    @Json(name = "landlordName") var landlordName: String? = null,
    @Json(name = "landlordPhoneNumber") var landlordPhoneNumber: String? = null,
    @Json(name = "encodedAlias") var encodedAlias: String? = null,
    @Json(name = "application") var application: Application? = null,
    @Json(name = "acceptsReplies") var acceptsReplies: Boolean? = null
)
