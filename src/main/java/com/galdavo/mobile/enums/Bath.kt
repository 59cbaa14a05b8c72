/*
 * Maps bathroom filter choices between a display label, a comma-separated request string and a
 * minimum count. Two lookups turn a stored minimum or a request string back into an entry, and
 * both fall back to ANY on null input.
 */
package com.galdavo.mobile.enums

enum class Bath(val label: String, val requestValue: String, val minBaths: Double?, val maxBaths: Double?) {
    ANY("Any", "0,0.5,1,1.5,2,2.5,3,3.5,4,4.5,5,5.5,6,6.5,7,7.5,8plus", 0.0, null),
    ONE_PLUS("1+", "1,1.5,2,2.5,3,3.5,4,4.5,5,5.5,6,6.5,7,7.5,8plus", 1.0, null),
    ONE_AND_ONE_HALF_PLUS("1.5+", "1.5,2,2.5,3,3.5,4,4.5,5,5.5,6,6.5,7,7.5,8plus", 1.5, null),
    TWO_PLUS("2+", "2,2.5,3,3.5,4,4.5,5,5.5,6,6.5,7,7.5,8plus", 2.0, null),
    THREE_PLUS("3+", "3,3.5,4,4.5,5,5.5,6,6.5,7,7.5,8plus", 3.0, null),
    FOUR_PLUS("4+", "4,4.5,5,5.5,6,6.5,7,7.5,8plus", 4.0, null);

    companion object {
        @JvmField
        val ALL_BATH: List<Bath> = listOf(ANY, ONE_PLUS, ONE_AND_ONE_HALF_PLUS, TWO_PLUS, THREE_PLUS, FOUR_PLUS)

        @JvmStatic
        fun fromMinBath(minBaths: Double?): Bath {
            var bath = ANY
            if (minBaths != null && minBaths != 0.0 && minBaths != 0.5) {
                if (minBaths == 1.0) {
                    bath = ONE_PLUS
                } else if (minBaths == 1.5) {
                    bath = ONE_AND_ONE_HALF_PLUS
                } else if (minBaths == 2.0 || minBaths == 2.5) {
                    bath = TWO_PLUS
                } else if (minBaths == 3.0 || minBaths == 3.5) {
                    bath = THREE_PLUS
                } else {
                    bath = FOUR_PLUS
                }
            }
            return bath
        }

        @JvmStatic
        fun fromValue(value: String?): Bath {
            var bath = ANY
            if (value != null) {
                if (value.contains("0") || value.contains("0.5")) {
                    bath = ANY
                } else if (value.contains("1.5") && !value.split(",").contains("1")) {
                    bath = ONE_AND_ONE_HALF_PLUS
                } else if (value.contains("1")) {
                    bath = ONE_PLUS
                } else if (value.contains("2") || value.contains("2.5")) {
                    bath = TWO_PLUS
                } else if (value.contains("3") || value.contains("3.5")) {
                    bath = THREE_PLUS
                } else {
                    bath = FOUR_PLUS
                }
            }
            return bath
        }
    }
}
