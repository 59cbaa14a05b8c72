/*
 * Holds one conversation as Moshi reads it from JSON, with one mutable property per JSON key.
 * Non-nullable properties without defaults, such as conversationId, address, status, the Boolean
 * flags and the conversation message list, are required: if one is null or missing, the adapter
 * throws instead of building the object. The properties that default to null can be left out of a
 * payload. Listing, landlord, application and disclaimer details come from nested types.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galvedex.satellite.model.moshi.listingConversation.Application

@JsonClass(generateAdapter = true)
data class NestedConversation(
    @Json(name = "conversationId")
    var conversationId: String,
    @Json(name = "listingAlias")
    var listingAlias: String?,
    @Json(name = "address")
    var address: String,
    @Json(name = "isApplicationEnabledByLandlord")
    var isApplicationEnabledByLandlord: Boolean,
    @Json(name = "conversation")
    var conversation: List<NestedMessage>,
    @Json(name = "lastReadTimestampMs")
    var lastReadTimestampMs: Long?,
    @Json(name = "isActive")
    var isActive: Boolean,
    @Json(name = "referenceEmail")
    var referenceEmail: String?,
    @Json(name = "hasUnreadMessage")
    var hasUnreadMessage: Boolean,
    @Json(name = "status")
    var status: ConversationStatus,
    @Json(name = "isMultifamily")
    var isMultifamily: Boolean,
    @Json(name = "acceptsReplies")
    var acceptsReplies: Boolean,
    @Json(name = "isConversationBlockedByZillow")
    var isConversationBlockedByZillow: Boolean,
    @Json(name = "mostRecentMessageTimestampMs")
    var mostRecentMessageTimestampMs: Long?,
    @Json(name = "photoUrl")
    var photoUrl: String? = null,
    @Json(name = "beds")
    var beds: String? = null,
    @Json(name = "numBathroomsLow")
    var numBathroomsLow: String? = null,
    @Json(name = "numBathroomsHigh")
    var numBathroomsHigh: String? = null,
    @Json(name = "pricing")
    var pricing: String? = null,
    @Json(name = "landlordName")
    var landlordName: String? = null,
    @Json(name = "application")
    var application: Application? = null,
    @Json(name = "squareFeetLow")
    var squareFeetLow: String? = null,
    @Json(name = "squareFeetHigh")
    var squareFeetHigh: String? = null,
    @Json(name = "landlordPhoneNumber")
    var landlordPhoneNumber: String? = null,
    @Json(name = "disclaimers")
    var disclaimers: Disclaimers? = null,
    @Json(name = "pricingDisplay")
    var pricingDisplay: String? = null
)
