/*
 * Maps pricing frequencies to and from integer codes and case-insensitive names, and picks a
 * frequency for one or more listing types. The integer and string lookups fall back to UNKNOWN for
 * unmatched input, while the listing-type lookups fall back to DEFAULT.
 */
package com.galdavo.mobile.enums

import com.galdavo.mobile.util.CollectionTool
import java.util.Locale

enum class PricingFrequency(
    val value: Int,
    val display: String,
    val varName: String
) {

    UNKNOWN(-1, "Unknown", "unknown"),

    ONCE(7, "Once", "once"),
    MONTHLY(8, "Monthly", "monthly"),
    WEEKLY(10, "Weekly", "weekly"),
    DAILY(9, "Daily", "daily");

    fun getInteger(): Int {
        return this.value
    }

    companion object {

        /**
         * Returned when the listing-type collection is empty.
         */
        @JvmField
        val DEFAULT: PricingFrequency = PricingFrequency.MONTHLY

        /**
         * Returns null only for a null code; any code outside 7 to 10, including UNKNOWN's own -1,
         * gives UNKNOWN, e.g. 9 gives DAILY.
         */
        @JvmStatic
        fun fromInteger(value: Int?): PricingFrequency? {
            if (value == null) {
                return null
            }
            return when (value) {
                7 -> PricingFrequency.ONCE
                8 -> PricingFrequency.MONTHLY
                9 -> PricingFrequency.DAILY
                10 -> PricingFrequency.WEEKLY
                else -> UNKNOWN
            }
        }

        /**
         * Uppercases with Locale.ROOT, so "weekly" becomes "WEEKLY" and gives WEEKLY; null or any
         * other text gives UNKNOWN.
         */
        @JvmStatic
        fun fromString(value: String?): PricingFrequency {
            return if (value == null) {
                UNKNOWN
            } else when (value.uppercase(Locale.ROOT)) {
                "WEEKLY" -> PricingFrequency.WEEKLY
                "ONCE" -> PricingFrequency.ONCE
                "DAILY" -> PricingFrequency.DAILY
                "MONTHLY" -> PricingFrequency.MONTHLY
                else -> UNKNOWN
            }
        }

        @JvmStatic
        fun getPricingFrequencyForListingType(listingType: ListingType): PricingFrequency {
            return getPricingFrequencyForListingTypes(listOf(listingType))
        }

        @JvmStatic
        fun getPricingFrequencyForListingTypes(
            listingTypes: Collection<ListingType>?
        ): PricingFrequency {
            if (CollectionTool.isEmpty(listingTypes)) {
                return DEFAULT
            }
            // Containing both SALE and RENTAL gives MONTHLY in either order, e.g. [RENTAL, SALE].
            if (listingTypes != null && listingTypes.contains(ListingType.SALE) && listingTypes.contains(
                    ListingType.RENTAL
                )
            ) {
                return PricingFrequency.MONTHLY
            }
            // Otherwise only the first listing type the iterator yields decides the result.
            if (listingTypes != null) {
                for (listingType in listingTypes) {
                    return listingType.getDefaultPricingFrequency()
                }
            }
            return DEFAULT
        }
    }
}
