/*
 * Listing age filters measured in hours. Request strings are parsed to integers and then placed in
 * the nearest bucket at or above them.
 */
package com.galdavo.mobile.enums

enum class ListingFreshness(val label: String, val requestValue: String?, val value: Int?) {
    ALL("All", null, null),
    ONE_HOUR("1 hour", "1", 1),
    ONE_DAY("1 day", "24", 24),
    SEVEN_DAYS("7 days", "168", 168),
    THIRTY_DAYS("30 days", "720", 720);

    companion object {
        @JvmStatic
        fun fromRequestValue(requestValue: String?): ListingFreshness {
            return try {
                fromValue(requestValue?.toInt())
            } catch (e: NumberFormatException) {
                ALL
            }
        }

        @JvmStatic
        fun fromValue(value: Int?): ListingFreshness {
            return when {
                value == null -> {
                    ALL
                }
                value <= ONE_HOUR.value!! -> {
                    ONE_HOUR
                }
                value <= ONE_DAY.value!! -> {
                    ONE_DAY
                }
                value <= SEVEN_DAYS.value!! -> {
                    SEVEN_DAYS
                }
                value <= THIRTY_DAYS.value!! -> {
                    THIRTY_DAYS
                }
                else -> {
                    ALL
                }
            }
        }
    }
}
