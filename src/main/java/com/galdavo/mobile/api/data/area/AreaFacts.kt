/*
 * Carries statistics about an area (rents, incomes, population, listing activity) as one
 * nullable-field value that Android can pass through a Parcel. writeToParcel writes every field in
 * constructor order, each nullable number preceded by an int presence flag of 1 or 0. CREATOR
 * reads the same sequence back and hands the values to the constructor in that order. The two
 * sides share no state but must agree field for field on order and type, including the nested
 * ListingCounts and Ranking objects.
 */
package com.galdavo.mobile.api.data.area

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is a mutable nullable var defaulting to null, so an instance can be built empty
 * and filled later. Being a data class, equality and copy cover all of these constructor
 * properties.
 */
data class AreaFacts(
    var daysOnMarket: Double? = null,
    var diffFromLastMonth: Double? = null,
    var foreclosuresPerHousehold: Double? = null,
    var lastMonthMedianRent: Double? = null,
    var listingCounts: ListingCounts? = null,
    var medianAge: Int? = null,
    var medianHouseholdIncome: Int? = null,
    var medianRent: Int? = null,
    var medianRentAsPercentOfIncome: Int? = null,
    var perCapitaIncome: Int? = null,
    var percentRenters: Int? = null,
    var population: Int? = null,
    var populationDensity: Double? = null,
    var ranking: Ranking? = null,
    var rentRatio: Double? = null,
    var rentStdDev: Double? = null,
    var squareMiles: Double? = null,
    var validationErrorMessage: String? = null,
    var weeklyListingFavoriteCount: Long? = null,
    var weeklyListingInquiryCount: Long? = null,
    var weeklyListingViewCount: Long? = null,
    var weeklyViewCount: Long? = null
) : Parcelable {
    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format. Reordering, adding or removing a field requires the
     * same change at the same position in createFromParcel, or every later read is misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null number is written as only the int 0. A present one is written as int 1 followed
        // by the value. For example, daysOnMarket = 12.5 with diffFromLastMonth null writes 1,
        // 12.5, 0, and then the flag for foreclosuresPerHousehold.
        if (daysOnMarket == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because a mutable class property cannot be smart-cast after the
            // null check.
            dest.writeDouble(daysOnMarket!!)
        }

        if (diffFromLastMonth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(diffFromLastMonth!!)
        }

        if (foreclosuresPerHousehold == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(foreclosuresPerHousehold!!)
        }

        if (lastMonthMedianRent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lastMonthMedianRent!!)
        }

        // Nested objects use the same flag scheme, with the body written by the object's own
        // writeToParcel.
        if (listingCounts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The bytes written here are read back by ListingCounts.CREATOR, so that class's write
            // and read must match each other for the fields after it to line up.
            listingCounts!!.writeToParcel(dest, flags)
        }

        if (medianAge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(medianAge!!)
        }

        if (medianHouseholdIncome == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(medianHouseholdIncome!!)
        }

        if (medianRent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(medianRent!!)
        }

        if (medianRentAsPercentOfIncome == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(medianRentAsPercentOfIncome!!)
        }

        if (perCapitaIncome == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(perCapitaIncome!!)
        }

        if (percentRenters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(percentRenters!!)
        }

        if (population == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(population!!)
        }

        if (populationDensity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(populationDensity!!)
        }

        // Ranking follows the same pattern: a flag, then its own writeToParcel, read back through
        // Ranking.CREATOR.
        if (ranking == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ranking!!.writeToParcel(dest, flags)
        }

        if (rentRatio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rentRatio!!)
        }

        if (rentStdDev == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rentStdDev!!)
        }

        if (squareMiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(squareMiles!!)
        }

        // No flag is written here because writeString records a null string itself, and readString
        // returns it as null.
        dest.writeString(validationErrorMessage)
        if (weeklyListingFavoriteCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(weeklyListingFavoriteCount!!)
        }

        if (weeklyListingInquiryCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(weeklyListingInquiryCount!!)
        }

        if (weeklyListingViewCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(weeklyListingViewCount!!)
        }

        if (weeklyViewCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(weeklyViewCount!!)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AreaFacts> = object :
            Parcelable.Creator<AreaFacts> {
            // Kotlin evaluates constructor arguments left to right, so each flag read and its
            // value read happen in exactly the order writeToParcel produced them. A flag of 0
            // yields null without consuming a value, while any other flag reads the value.
            override fun createFromParcel(parcel: Parcel) =
                AreaFacts(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else ListingCounts.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else Ranking.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )

            // Returns an array of the requested size with all slots null, for the framework to
            // fill when unparceling arrays of AreaFacts.
            override fun newArray(size: Int) = arrayOfNulls<AreaFacts>(size)
        }
    }
}
