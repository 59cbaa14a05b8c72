/*
 * Holds the single state code MA, whose value toString returns, and looks up a state by
 * case-insensitive match on that value.
 */
package com.galdavo.mobile.enums

enum class TotalMonthlyPriceState(value: String) {

    MA("MA");

    var value: String = value
        internal set

    override fun toString(): String {
        return value
    }

    companion object {

        /**
         * Built from each constant's value, so it currently holds only "MA".
         */
        val ALL_TOTAL_MONTHLY_PRICE_STATES: List<String> = listOf(MA.value)

        /**
         * Returns null for null or unmatched input, never a fallback; "ma" gives MA.
         */
        fun fromValue(value: String?): TotalMonthlyPriceState? {
            if (value == null) {
                return null
            }
            for (totalMonthlyPriceState: TotalMonthlyPriceState in entries) {
                if (totalMonthlyPriceState.value.equals(value, true)) {
                    return totalMonthlyPriceState
                }
            }
            return null
        }
    }
}
