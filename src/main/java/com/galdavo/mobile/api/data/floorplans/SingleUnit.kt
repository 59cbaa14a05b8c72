/*
 * Represents one unit or floor-plan model as Gson maps it from JSON, keeping beds, baths, prices
 * and square footage as strings. Helper getters parse those strings when asked, and the formatted
 * properties build display text from the parsed values. The natural ordering sorts by bed count,
 * then low price, then name. The object also passes between Android components as a Parcelable, so
 * writeToParcel and CREATOR must handle the fields in exactly the same order.
 */
package com.galdavo.mobile.api.data.floorplans

import android.os.Parcel
import android.os.Parcelable
import com.galdavo.mobile.api.data.ListingVideo
import com.galdavo.mobile.enums.ModelType
import com.galdavo.mobile.util.StringTool
import java.text.DecimalFormat
import com.google.gson.annotations.SerializedName

data class SingleUnit(
    @field:SerializedName("modelId")
    val modelId: String?,
    @field:SerializedName("name")
    val name: String?,
    @field:SerializedName("type")
    val type: String?,
    @field:SerializedName("beds")
    val beds: String?,
    @field:SerializedName("baths")
    val baths: String?,
    @field:SerializedName("low")
    val low: String?,
    @field:SerializedName("high")
    val high: String?,
    @field:SerializedName("sqft")
    val sqft: String?,
    @field:SerializedName("availabilityDate")
    val availabilityDate: String?,
    @field:SerializedName("modelType")
    val modelType: String?,
    @field:SerializedName("created")
    val created: Long?,
    @field:SerializedName("lastUpdated")
    val lastUpdated: Long?,
    @field:SerializedName("createdAgo")
    val createdAgo: String?,
    @field:SerializedName("isNewUnit")
    val isNewUnit: Boolean?,
    @field:SerializedName("hasPriceDropped")
    val hasPriceDropped: Boolean?,
    @field:SerializedName("video")
    val video: ListingVideo?
)
    : Parcelable, Comparable<SingleUnit> {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by an int flag: 0 for null, 1 when the value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of these writes must match the reads in CREATOR exactly, or every later field
        // is read from the wrong position.
        dest.writeString(modelId)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(beds)
        dest.writeString(baths)
        dest.writeString(low)
        dest.writeString(high)
        dest.writeString(sqft)
        dest.writeString(availabilityDate)
        dest.writeString(modelType)
        if (created == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(created)
        }
        if (lastUpdated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(lastUpdated)
        }
        dest.writeString(createdAgo)
        if (isNewUnit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A boolean is stored as an int after its presence flag, so a non-null false writes 1
            // then 0.
            dest.writeInt(if (isNewUnit) 1 else 0)
        }
        if (hasPriceDropped == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasPriceDropped) 1 else 0)
        }
        if (video == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The video is written inline right after its flag, and CREATOR reads it back with
            // ListingVideo.CREATOR at the same point.
            video.writeToParcel(dest, flags)
        }
    }

    /**
     * Sorts ascending by beds, then low price, then name, so (2 beds, 1500) comes after (2 beds,
     * 1200) but before (3 beds, 900).
     */
    override fun compareTo(other: SingleUnit): Int {
        return compareBeds(this, other)
    }

    private fun compareBeds(lhs: SingleUnit, rhs: SingleUnit): Int {
        // A missing bed count is read as 0, so such units sort together with studios.
        val thisBedCount = lhs.getNumberOfBedsIntegerValue()
        val thatBedCount = rhs.getNumberOfBedsIntegerValue()

        if (thisBedCount == thatBedCount) {
            return comparePrice(lhs, rhs)
        }

        return (thisBedCount).compareTo(thatBedCount)
    }

    /**
     * A null name sorts after any present name. Present names use the case-sensitive
     * String.compareTo, so "Zeta" sorts before "alpha".
     */
    private fun compareNames(lhs: SingleUnit, rhs: SingleUnit): Int {
        val thisName = lhs.name
        val thatName = rhs.name

        if (thisName == null && thatName == null) return 0
        if (thisName == null) return 1
        if (thatName == null) return -1

        return thisName.compareTo(thatName)
    }

    private fun comparePrice(lhs: SingleUnit, rhs: SingleUnit): Int {
        val thisPrice = lhs.getLowPriceDoubleValue()
        val thatPrice = rhs.getLowPriceDoubleValue()

        // Units with no low price sort after priced ones. When both lack a price, or the prices
        // are equal, the name decides.
        if (thisPrice == null && thatPrice == null) return compareNames(lhs, rhs)
        if (thisPrice == null) return 1
        if (thatPrice == null) return -1

        if (thisPrice.equals(thatPrice)) {
            return compareNames(lhs, rhs)
        }

        return thisPrice.compareTo(thatPrice)
    }

    fun getFormattedAvailabilityDate(alwaysReturnText: Boolean): String? {
        // Whatever StringTool.isEmpty rejects counts as no date, and so does the literal text
        // "null" in any letter case.
        if (StringTool.isEmpty(availabilityDate) || availabilityDate.equals("null", ignoreCase = true)) {
            if (alwaysReturnText) {
                return "Availability: Now"
            }

            return null
        }

        return "Availability: $availabilityDate"
    }

    /**
     * Always asks for text, so in practice this is never null despite its nullable type.
     */
    val formattedAvailabilityDate: String?
        get() = getFormattedAvailabilityDate(true)

    val formattedBaths: String
        get() {
            val result = StringBuilder()

            if (StringTool.isEmpty(baths)) {
                result.append("-- bath")
            } else if (baths?.toDouble()!! < 1.5) {
                result.append(baths).append(" ").append("bath")
            } else {
                result.append(baths).append(" ").append("baths")
            }

            return result.toString()
        }

    val formattedBeds: String
        get() {
            return getFormattedBeds(getNumberOfBedsIntegerValue())
        }

    companion object {

        fun getFormattedBeds(numberOfBeds: Int): String {
            val result = StringBuilder()
            // 0 gives "Studio" and 1 gives "1 bed". Any other value, negatives included, is
            // pluralised, so 3 gives "3 beds".
            when (numberOfBeds) {
                0 -> result.append("Studio")
                1 -> result.append("1 bed")
                else -> result.append(numberOfBeds).append(" ").append("beds")
            }

            return result.toString()
        }

        @JvmField val CREATOR: Parcelable.Creator<SingleUnit> = object : Parcelable.Creator<SingleUnit> {
            override fun createFromParcel(`in`: Parcel): SingleUnit {
                // Values are read in constructor parameter order, which is also the write order in
                // writeToParcel. A new field must be added to both places in step.
                return SingleUnit(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readLong(),
                    if (`in`.readInt() == 0) null else `in`.readLong(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    if (`in`.readInt() != 0) ListingVideo.CREATOR.createFromParcel(`in`) else null
                )
            }

            override fun newArray(size: Int): Array<SingleUnit?> {
                return arrayOfNulls(size)
            }
        }
    }

    val formattedPrice: String
        get() {
            val result = StringBuilder()

            val low = getLowPriceDoubleValue()
            val high = getHighPriceDoubleValue()

            if (low != null) {
                val decimalFormat = DecimalFormat()
                decimalFormat.maximumFractionDigits = 0
                decimalFormat.minimumFractionDigits = 0
                decimalFormat.isGroupingUsed = true
                decimalFormat.positivePrefix = "$"
                decimalFormat.negativePrefix = "-$"
                result.append(decimalFormat.format(low))

                // DecimalFormat() uses the default locale and rounds half-even to whole units. In
                // an English locale, a low of 1200 with a high of 1500 gives "$1,200+". A missing
                // high, or one equal to the low, gives just "$1,200".
                if (high != null && low != high) {
                    result.append("+")
                }
            } else {
                // Without a low price the text is "CALL", even when a high price is present.
                result.append("CALL")
            }

            return result.toString()
        }

    val formattedSqFt: String
        get() {
            val result = StringBuilder()
            val decimalFormat = DecimalFormat()
            decimalFormat.maximumFractionDigits = 0

            if (StringTool.isEmpty(sqft)) {
                result.append("-- sqft")
            } else {
                // The value is parsed with toInt, so "1200" gives "1,200 sqft" in an English
                // locale, while "850.5" throws NumberFormatException.
                result.append(decimalFormat.format(sqft?.toInt())).append(" ").append("sqft")
            }

            return result.toString()
        }

    /**
     * These Double getters return null for whatever StringTool.isEmpty rejects. Non-numeric text
     * throws NumberFormatException.
     */
    fun getHighPriceDoubleValue(): Double? {
        return if (StringTool.isEmpty(high)) null else java.lang.Double.valueOf(high)
    }

    fun getLowPriceDoubleValue(): Double? {
        return if (StringTool.isEmpty(low)) null else java.lang.Double.valueOf(low)
    }

    fun getNumberOfBathsDoubleValue() : Double? {
        return if (StringTool.isEmpty(baths)) null else java.lang.Double.valueOf(baths)
    }

    fun getNumberOfBedsIntegerValue(): Int {
        // Unlike the other getters, this one returns 0 rather than null when the value is missing.
        // Integer.valueOf rejects fractional text such as "1.5".
        return if (StringTool.isEmpty(beds)) 0 else Integer.valueOf(beds)
    }

    fun getSqFtDoubleValue(): Double? {
        return if (StringTool.isEmpty(sqft)) null else sqft?.toDouble()
    }

    fun getModelType(): ModelType? {
        return if (StringTool.isEmpty(modelType)) {
            // The string must match a ModelType constant name exactly, including case. Any other
            // value makes valueOf throw IllegalArgumentException.
            null
        } else ModelType.valueOf(modelType!!)

    }
}
