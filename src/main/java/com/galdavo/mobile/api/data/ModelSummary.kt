package com.galdavo.mobile.api.data

import serialization.JsonKey

/**
 * Every field is optional and stays null when its key is absent from the JSON.
 */
data class ModelSummary(@JsonKey("minBeds") val minBeds: Number? = null,
                        @JsonKey("maxBeds") val maxBeds: Number? = null,
                        @JsonKey("minPrice") val minPrice: Number? = null,
                        @JsonKey("maxPrice") val maxPrice: Number? = null,
                        @JsonKey("minBaths") val minBaths: Number? = null,
                        @JsonKey("maxBaths") val maxBaths: Number? = null,
                        @JsonKey("baths") val baths: Number? = null,
                        @JsonKey("minSqft") val minSqft: Number? = null,
                        @JsonKey("maxSqft") val maxSqft: Number? = null)
