/*
 * Known message type codes, each carrying a longer value string. Both lookups ignore case and
 * return null for null or unmatched input.
 */
package com.galdavo.mobile.enums

enum class KnownMessageTypes constructor(val value: String) {
    SSU("SavedSearch"),
    ISU("InferredSearch"),
    RSU("RecommendedSearch"),
    PT("PropertyTaken"),
    IPT("InquiredPropertyTaken"),
    FPT("FavoritedPropertyTaken"),
    SPT("SharedPropertyTaken"),
    PU("PropertyUpdate"),
    SM("satelliteLandlordUpdatedConversationGcm");

    companion object {
        @JvmStatic
        fun fromString(input: String?): KnownMessageTypes? {
            return if (input == null) {
                null
            } else {
                KnownMessageTypes.values().find{ it.name.equals(input, ignoreCase = true)
                }
            }
        }

        @JvmStatic
        fun fromValueString(input: String?): KnownMessageTypes? {
            return if (input == null) {
                null
            } else {
                KnownMessageTypes.values().find{ it.value.equals(input, ignoreCase = true)
                }
            }
        }
    }
}
