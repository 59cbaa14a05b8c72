/*
 * Holds the nested conversation details carried in the response JSON. Every property is optional
 * and defaults to null, and each @Json name equals its Kotlin property name, so keys map one to
 * one.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenterHubListingConversationResponse(
    @Json(name = "conversationId") val conversationId: String? = null,
    @Json(name = "createdDateMs") val createdDateMs: Long? = null,
    @Json(name = "listingAlias") val listingAlias: String? = null,
    @Json(name = "referenceId") val referenceId: String? = null,
    @Json(name = "referenceIdType") val referenceIdType: String? = null,
    @Json(name = "renterBrand") val renterBrand: String? = null,
    @Json(name = "renterEmailAddress") val renterEmailAddress: String? = null,
    @Json(name = "renterName") val renterName: String? = null,
    @Json(name = "renterPhoneNumber") val renterPhoneNumber: String? = null
)
