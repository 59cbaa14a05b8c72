/*
 * Commute time-of-day choices with a display name and a request value. Lookup is exact and
 * case-sensitive, so "rushhour" gives NOW.
 */
package com.galdavo.mobile.enums

enum class CommuteTimeOfDay(val displayName: String, val value: String) {
    NOW("Now", "now"),
    RUSHHOUR("Rush hour", "rushHour"),
    OFFTIME("Off peak", "offPeak");

    companion object {
        private val typesByValue = values().associateBy(CommuteTimeOfDay::value)

        @JvmStatic
        fun fromString(commuteTimeOfDayString: String): CommuteTimeOfDay {
            return typesByValue.getOrElse(commuteTimeOfDayString) { NOW }
        }
    }
}
