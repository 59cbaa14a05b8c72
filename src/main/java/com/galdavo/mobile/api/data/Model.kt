/*
 * Holds one floor-plan model that Gson fills from JSON, and turns its string fields into display
 * text and numbers. Beds, baths, prices and square footage arrive as text. The *Value getters
 * parse that text and give null, or 0 for beds, when it is missing or not a number. The formatting
 * and sorting methods build on those getters. Sorting goes through compareBeds, then comparePrice,
 * then compareNames, and each step falls to the next only on a tie.
 */
package com.galdavo.mobile.api.data

import com.galdavo.mobile.enums.ModelType
import com.galdavo.mobile.util.StringTool
import java.text.DecimalFormat
import com.google.gson.annotations.SerializedName

class Model : Comparable<Model> {
    companion object {
        @JvmStatic
        fun getFormattedBeds(numberOfBeds: Int): String {
            return when (numberOfBeds) {
                0 -> "Studio"
                1 -> "1 bed"
                else -> "$numberOfBeds beds"
            }
        }
    }

    @SerializedName("availabilityDate")
    var availabilityDate: String? = null

    @SerializedName("baths")
    var baths: String? = null

    @SerializedName("beds")
    var beds: String? = null

    @SerializedName("high")
    var highPrice: String? = null

    @SerializedName("low")
    var lowPrice: String? = null

    @SerializedName("modelId")
    var modelId: String? = null

    @SerializedName("modelType")
    var modelType: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("type")
    var pricingType: String? = null

    /**
     * These numeric fields come from JSON keys separate from "high", "low" and "beds", and no
     * method in this class reads them.
     */
    @SerializedName("highPrice")
    var searchHighPrice: Number? = null

    @SerializedName("lowPrice")
    var searchLowPrice: Number? = null

    @SerializedName("numBeds")
    var searchNumBeds: Number? = null

    @SerializedName("sqft")
    var sqft: String? = null

    @SerializedName("zillow3dTourUrls")
    var zillow3dTourUrls: List<Zillow3DTourUrl>? = null

    @SerializedName("layouts")
    var layoutImages: MutableList<ImageInfo> = mutableListOf()

    // Orders models by number of beds, then by low price, then by name
    override operator fun compareTo(rhs: Model): Int {
        return compareBeds(this, rhs)
    }

    /**
     * Bed counts come from getNumberOfBedsIntegerValue, so a missing or non-integer value sorts
     * with the studios as 0.
     */
    private fun compareBeds(lhs: Model, rhs: Model): Int {
        val bedsCount = lhs.getNumberOfBedsIntegerValue()
        val rhsBedsCount = rhs.getNumberOfBedsIntegerValue()

        return if (bedsCount == rhsBedsCount) {
            comparePrice(lhs, rhs)
        } else {
            bedsCount.compareTo(rhsBedsCount)
        }
    }

    /**
     * A model with no parseable low price sorts after priced ones. For example, a low of 1200
     * against 1500 gives a negative result, so the cheaper model comes first.
     */
    private fun comparePrice(lhs: Model, rhs: Model): Int {
        val lowPrice = lhs.getLowPriceDoubleValue()
        val rhsLowPrice = rhs.getLowPriceDoubleValue()

        return when {
            lowPrice == null && rhsLowPrice == null -> compareNames(lhs, rhs)
            lowPrice == null -> 1
            rhsLowPrice == null -> -1
            else -> {
                if (lowPrice == rhsLowPrice) {
                    compareNames(lhs, rhs)
                } else {
                    lowPrice.compareTo(rhsLowPrice)
                }
            }
        }
    }

    /**
     * Null names sort last. String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
     */
    private fun compareNames(lhs: Model, rhs: Model): Int {
        val name = lhs.name
        val rhsName = rhs.name

        return when {
            name == null && rhsName == null -> 0
            name == null -> 1
            rhsName == null -> -1
            else -> name.compareTo(rhsName)
        }
    }

    /**
     * A blank value, or the text "null" in any case, counts as missing, and alwaysReturnText then
     * picks "Check availability" or null. Any other value is shown unparsed.
     */
    fun getFormattedAvailabilityDate(alwaysReturnText: Boolean): String? {
        return when {
            StringTool.isEmpty(availabilityDate) || availabilityDate.equals("null", ignoreCase = true) ->
                return if (alwaysReturnText) "Check availability" else null
            else -> "Available: $availabilityDate"
        }
    }

    fun getFormattedBaths(): String {
        // The parsed number only chooses singular or plural, and the original text is what gets
        // printed: "1" gives "1 bath" and "1.5" gives "1.5 baths".
        val baths = this.baths?.toDoubleOrNull() ?: return "-- bath"
        val bathString = when {
            baths < 1.5 -> "${this.baths} bath"
            else -> "${this.baths} baths"
        }

        return bathString
    }

    fun getFormattedPrice(): String {
        // The high price is never shown. It only adds "+" when it differs from the low price, so
        // 1200 and 1500 give "$1,200+" under a comma-grouping locale.
        val low = getLowPriceDoubleValue() ?: return "CALL"
        val high = getHighPriceDoubleValue()

        val formatter = DecimalFormat().apply {
            maximumFractionDigits = 0
            minimumFractionDigits = 0
            isGroupingUsed = true
            positivePrefix = "$"
            negativePrefix = "-$"
        }
        val lowPriceString = formatter.format(low)

        return if (high != null && low != high) "$lowPriceString+"
        else lowPriceString
    }

    fun getFormattedSqFt(): String {
        // The text is parsed as a Double and then cut down by toInt, so "950.7" shows as "950
        // sqft".
        val sqFt = this.sqft?.toDoubleOrNull()
                ?: return "-- sqft"

        val formatter = DecimalFormat().apply {
            maximumFractionDigits = 0
        }
        return "${formatter.format(sqFt.toInt())} sqft"
    }

    fun getFormattedBeds(): String {
        return getFormattedBeds(this.getNumberOfBedsIntegerValue())
    }

    fun getModelTypeEnum(): ModelType? {
        if (StringTool.isEmpty(modelType)) return null
        // The text must match an enum constant name exactly, case included, and an unknown name
        // gives null.
        return ModelType.values().firstOrNull { it.name == modelType }
    }

    fun getHighPriceDoubleValue(): Double? {
        return highPrice?.toDoubleOrNull()
    }

    fun getFormattedAvailabilityDate(): String? {
        return getFormattedAvailabilityDate(true)
    }

    fun getLowPriceDoubleValue(): Double? {
        val priceString = this.lowPrice ?: return null
        return priceString.toDoubleOrNull()
    }

    fun getMainImage(): ImageInfo {
        // The fallback is a new empty ImageInfo that is never stored in layoutImages.
        return if (this.layoutImages.isNullOrEmpty()) ImageInfo()
        else this.layoutImages[0]
    }

    fun getNumberOfBathsDoubleValue(): Double? {
        return baths?.toDoubleOrNull()
    }

    fun getNumberOfBedsIntegerValue(): Int {
        // Null or non-integer text such as "2.5" gives 0, which getFormattedBeds shows as
        // "Studio".
        val bedsString = this.beds ?: return 0

        val count = bedsString.toIntOrNull()
        return when {
            count == null -> 0
            else -> count
        }
    }

    fun getSqFtDoubleValue(): Double? {
        return this.sqft?.toDoubleOrNull()
    }

    fun hasZillow3dTourUrls(): Boolean {
        return !zillow3dTourUrls.isNullOrEmpty()
    }
}
