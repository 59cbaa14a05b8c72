/*
 * Holds an offer's description and its start and end dates as Long values that default to 0.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

data class SpecialOffer(
    @field:SerializedName("description") var description: String? = null,
    @field:SerializedName("startDate") var startDate: Long = 0,
    @field:SerializedName("endDate") var endDate: Long = 0
)
