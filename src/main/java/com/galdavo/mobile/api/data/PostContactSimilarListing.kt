/*
 * Holds a message tied to a listing alias with optional title, phone, zip code, trust flag and bed
 * and bath counts; only listingAlias and message are non-null types.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

data class PostContactSimilarListing(
    @SerializedName("listingAlias")
    var listingAlias: String,
    @SerializedName("listingTitle")
    var listingTitle: String?,
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("message")
    var message: String,
    @SerializedName("zipCode")
    var zipCode: String?,
    @SerializedName("isTrusted")
    var isTrusted: Boolean?,
    @SerializedName("beds")
    var beds: Int?,
    @SerializedName("baths")
    var baths: Int?
)
