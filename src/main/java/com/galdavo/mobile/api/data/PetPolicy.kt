/*
 * Describes one pet rule read from JSON by Gson: the pet type, whether it is allowed, limits on
 * count and weight, and deposit and fee amounts.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName
import com.galdavo.mobile.enums.PetType

/**
 * Every field is nullable and mutable, so a key absent from the JSON stays null instead of reading
 * as zero or as not allowed.
 */
data class PetPolicy(
    @SerializedName("petType")
    var petType: PetType? = null,
    @SerializedName("restriction")
    var restriction: String? = null,
    @SerializedName("comment")
    var comment: String? = null,
    @SerializedName("maxNumberAllowed")
    var maxNumberAllowed: Int? = null,
    @SerializedName("maxWeightAllowed")
    var maxWeightAllowed: Double? = null,
    @SerializedName("deposit")
    var deposit: Double? = null,
    @SerializedName("oneTimeFee")
    var oneTimeFee: Double? = null,
    @SerializedName("monthlyFee")
    var monthlyFee: Double? = null,
    @SerializedName("allowed")
    var allowed: Boolean? = null
)
