/*
 * Carries nullable numeric ranges for beds, baths, price and square footage, which Gson fills from
 * their JSON keys. Being a data class, it compares by value and supports copy.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys absent from the JSON stay null.
 */
data class ModelSummary(@SerializedName("minBeds") val minBeds: Number? = null,
                        @SerializedName("maxBeds") val maxBeds: Number? = null,
                        @SerializedName("minPrice") val minPrice: Number? = null,
                        @SerializedName("maxPrice") val maxPrice: Number? = null,
                        @SerializedName("minBaths") val minBaths: Number? = null,
                        @SerializedName("maxBaths") val maxBaths: Number? = null,
                        @SerializedName("baths") val baths: Number? = null,
                        @SerializedName("minSqft") val minSqft: Number? = null,
                        @SerializedName("maxSqft") val maxSqft: Number? = null)
