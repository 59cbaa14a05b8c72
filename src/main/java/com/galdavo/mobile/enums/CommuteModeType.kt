/*
 * Describes commute travel modes with display text, a lower-case name and an upper-case value.
 * Both parsers return DRIVING instead of failing.
 */
package com.galdavo.mobile.enums

enum class CommuteModeType(val displayName: String, @get:JvmName("getName") val modeName: String, val value: String) {
    DRIVING("Driving", "driving", "DRIVING"),
    TRANSIT("Public transit", "transit", "TRANSIT"),
    WALKING("Walking", "walking", "WALKING"),
    CYCLING("Biking", "cycling", "CYCLING");

    companion object {
        private val typesByValue = values().associateBy(CommuteModeType::value)
        @JvmField
        val COMMUTE_MODE_TYPE_LIST = listOf(DRIVING, TRANSIT, WALKING, CYCLING)

        @JvmStatic
        fun fromString(commuteModeTypeString: String?): CommuteModeType {
            return typesByValue[commuteModeTypeString] ?: DRIVING
        }

        @JvmStatic
        fun toEnum(commuteModeTypeString: String?): CommuteModeType {
            return try {
                if (commuteModeTypeString == null) DRIVING else valueOf(commuteModeTypeString)
            } catch (e: Exception) {
                DRIVING
            }
        }
    }
}
