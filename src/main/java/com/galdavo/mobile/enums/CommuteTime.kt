/*
 * Commute duration limits, with minutes held as strings. fromString maps an exact value back and
 * returns ANY, whose strings are empty, for unknown input.
 */
package com.galdavo.mobile.enums

enum class CommuteTime(val displayName: String, val value: String) {
    ANY("", ""),
    MIN_60("1 hour", "60"),
    MIN_45("45 min", "45"),
    MIN_30("30 min", "30"),
    MIN_15("15 min", "15");

    companion object {
        private val typesByValue = values().associateBy(CommuteTime::value)

        @JvmStatic
        fun fromString(commuteTimeString: String): CommuteTime {
            return typesByValue.getOrElse(commuteTimeString) { ANY }
        }
    }
}
