/*
 * Holds a Gson-mapped pricing summary with nullable low/high pairs. Two getters turn the bed and
 * price pairs into display text, each showing only the low value plus "+" when a differing high
 * value is set.
 */
package com.galdavo.mobile.api.data

import java.text.DecimalFormat

import com.google.gson.annotations.SerializedName

data class PricingSummary(

        @field:SerializedName("hasCallForPrice")
        var hasCallForPrice: Boolean = false,

        @field:SerializedName("names")
        var names: String? = null,

        @field:SerializedName("bedsLow")
        var bedsLow: Int? = null,

        @field:SerializedName("bedsHigh")
        var bedsHigh: Int? = null,

        @field:SerializedName("sqFtLow")
        var sqFtLow: Int? = null,

        @field:SerializedName("sqFtHigh")
        var sqFtHigh: Int? = null,

        @field:SerializedName("bathsLow")
        var bathsLow: Double? = null,

        @field:SerializedName("bathsHigh")
        var bathsHigh: Double? = null,

        @field:SerializedName("priceLow")
        var priceLow: Double? = null,

        @field:SerializedName("priceHigh")
        var priceHigh: Double? = null

) {

    /**
     * Null when bedsLow is missing, since bedsHigh alone never yields text. For example, low 2
     * with high 4 gives "2 beds+", and low 0 with high 0 gives "Studio".
     */
    val formattedNumberOfBeds: String?
        get() {
            bedsLow?.let {
                val strBed = StringBuilder()
                when (it) {
                    0 -> strBed.append("Studio")
                    1 -> strBed.append("1 bed")
                    else -> strBed.append("${it} beds")
                }

                bedsHigh?.let {
                    if (bedsLow != it) {
                        strBed.append("+")
                    }
                }

                return strBed.toString()
            }
            return null
        }

    val formattedPrice: String
        get() {
            // The call-for-price flag wins even when prices are set, and a missing low price also
            // gives "CALL".
            if (hasCallForPrice || priceLow == null) {
                return "CALL"
            }

            val df = DecimalFormat().apply {
                maximumFractionDigits = 0
                minimumFractionDigits = 0
                isGroupingUsed = true
                positivePrefix = "$"
                negativePrefix = "-$"
            }
            val strPrice = StringBuilder()
            // The elvis is needed because a mutable property can't be smart-cast; the check above
            // already rules out null. For example, 1250000.0 with high 1500000.0 gives
            // "$1,250,000+" in a locale that groups with commas.
            strPrice.append(df.format(priceLow ?: 0))
            priceHigh?.let { if (this.priceLow != it) strPrice.append("+") }
            return strPrice.toString()
        }
}
