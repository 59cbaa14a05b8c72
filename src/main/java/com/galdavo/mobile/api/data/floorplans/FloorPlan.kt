/*
 * Holds one floor plan as Gson reads it, keeping every numeric field as a string. Computed
 * properties parse those strings into numbers, and the formatting methods and sort comparisons
 * build on them. Plans sort by bed count, then lowest price, then name. The object is written to a
 * Parcel and read back by the nested Creator, and both sides must keep the same field order and
 * presence flags.
 */
package com.galdavo.mobile.api.data.floorplans

import android.os.Parcel
import android.os.Parcelable

import com.galdavo.mobile.api.data.ImageInfo
import com.galdavo.mobile.util.StringTool

import java.text.DecimalFormat

import com.google.gson.annotations.SerializedName

/**
 * Model object that represents an apartment floor plan (aka Apartment Model)
 */
data class FloorPlan(
	@SerializedName("modelId") val modelId: String?,
	@SerializedName("name") val name: String?,
	@SerializedName("description") val description: String?,
	@SerializedName("type") val type: String?,
	@SerializedName("beds") val beds: String?,
	@SerializedName("baths") val baths: String?,
	@SerializedName("low") val low: String?,
	@SerializedName("high") val high: String?,
	@SerializedName("sqft") val sqft: String?,
	@SerializedName("modelType") val modelType: String?,
	@SerializedName("layouts") val layouts: List<ImageInfo>? = emptyList(),
	@SerializedName("photos") val photos: List<ImageInfo>? = emptyList(),
	@SerializedName("units") var units: List<SingleUnit>?,
	@SerializedName("created") val created: Long?,
	@SerializedName("lastUpdated") val lastUpdated: Long?,
	@SerializedName("availabilityDate") val availabilityDate: String?
) : Parcelable, Comparable<FloorPlan> {
	
	
	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<FloorPlan> = Creator()
		
		/**
		 * @param requestedBeds Number of beds
		 * @return formatted beds data <br></br>
		 * i.e. "1 bed", "Studio", "2 beds", etc.
		 */
		fun getFormattedBeds(requestedBeds: Int): String =
			with(StringBuilder()) {
				// Zero maps to "Studio" and one to "1 bed"; any other value, including negatives,
				// gets the plural, e.g. 3 gives "3 beds".
				when (requestedBeds) {
					0 -> append("Studio")
					1 -> append("1 bed")
					else -> {
						append(requestedBeds)
						append(" ")
						append("beds")
					}
				}
			}.toString()
	}
	
	
	/**
	 * returns string to indicate availability<br></br>
	 * if [alwaysReturnText] is set then this
	 * method will always return a string, regardless of whether there is a set date or not<br></br>
	 * i.e: "Available: Now", "Available: <date>"
	 *
	 * @param alwaysReturnText Always return text even if there is no date. "Now" will be returned in that case
	 * @return Formatted availability date
	 */
	fun getFormattedAvailabilityDate(alwaysReturnText: Boolean) =
		when {
			// An empty value and the literal text "null" in any case both count as having no date;
			// a value of "June" gives "Available: June".
			StringTool.isEmpty(availabilityDate) || availabilityDate.equals("null", ignoreCase = true) ->
				if (alwaysReturnText) "Available: Now" else null
			else -> "Available: $availabilityDate"
		}

	
	/**
	 * Only layouts are consulted, never photos; a null or empty list yields a fresh ImageInfo
	 * instead of null.
	 */
	fun getMainImage(): ImageInfo =
		if (layouts.isNullOrEmpty()) ImageInfo() else layouts[0]

	/**
	 * Returns null when StringTool.isEmpty reports sqft empty; a non-numeric value throws
	 * NumberFormatException.
	 */
	val sqFtDoubleValue: Double? get() =
		if (StringTool.isEmpty(sqft)) null else sqft!!.toDouble()

	val highPriceDoubleValue: Double? get() =
		if (StringTool.isEmpty(high)) null else high?.toDouble()

	val lowPriceDoubleValue: Double? get() =
		if (StringTool.isEmpty(low)) null else low?.toDouble()

	/**
	 * An empty beds value becomes 0, so such a plan formats and sorts as a studio; a decimal such
	 * as "1.5" throws because it is parsed with toInt.
	 */
	val numberOfBedsIntegerValue: Int get() =
		if (StringTool.isEmpty(beds)) 0 else beds!!.toInt()

	val numberOfBathsDoubleValue: Double? get() =
		if (StringTool.isEmpty(baths)) null else baths!!.toDouble()

	fun getFormattedSqFt(): String =
		DecimalFormat().apply {
			maximumFractionDigits = 0
		}.run {
			with(StringBuilder()) {
				if (StringTool.isEmpty(sqft)) {
					append("-- sqft")
				} else {
					// Square footage is parsed as an Int, so "850.5" throws NumberFormatException;
					// grouping follows the default locale, e.g. "1200" gives "1,200 sqft" under a
					// US locale.
					append(format(sqft!!.toInt()))
					append(" ")
					append("sqft")
				}
			}.toString()
		}

	/**
	 * Passes the parsed bed count to SingleUnit's formatter rather than the companion formatter in
	 * this class.
	 */
	fun getFormattedBeds(): String =
		SingleUnit.getFormattedBeds(numberOfBedsIntegerValue)

	fun getFormattedPrice(): String =
		StringBuilder().apply {
			val lowPrice = lowPriceDoubleValue
			val highPrice = highPriceDoubleValue
			// Only the low price decides between a dollar amount and "CALL"; a high price without
			// a low price still yields "CALL".
			if (lowPrice != null) {
				val formatter = DecimalFormat()
				formatter.maximumFractionDigits = 0
				formatter.minimumFractionDigits = 0
				formatter.isGroupingUsed = true
				formatter.positivePrefix = "$"
				formatter.negativePrefix = "-$"
				append(formatter.format(lowPrice))
				// A "+" marks a range: low 1200 with high 1500 gives "$1,200+", while a missing or
				// equal high gives "$1,200".
				if (highPrice != null && lowPrice != highPrice) {
					append("+")
				}
			} else {
				append("CALL")
			}
		}.toString()

	fun getFormattedBaths(): String =
		with(StringBuilder()) {
			if (StringTool.isEmpty(baths)) {
				append("-- bath")
			} else {
				val numberOfBaths = baths!!.toDouble()
				// The original text is appended, not the parsed number, so "1" gives "1 bath" and
				// "1.5" gives "1.5 baths".
				if (numberOfBaths < 1.5) {
					append(baths).append(" ").append("bath")
				} else {
					append(baths).append(" ").append("baths")
				}
			}
		}.toString()

	/**
	 * Beds sort ascending and ties fall through to price, so of two 2-bed plans at $1500 and
	 * $1200, the $1200 plan comes first.
	 */
	private fun compareBeds(lhs: FloorPlan, rhs: FloorPlan): Int {
		val lhsBeds = lhs.numberOfBedsIntegerValue
		val rhsBeds = rhs.numberOfBedsIntegerValue
		return when {
			lhsBeds == rhsBeds -> comparePrice(lhs, rhs)
			else -> lhsBeds.compareTo(rhsBeds)
		}
	}

	private fun compareNames(lhs: FloorPlan, rhs: FloorPlan): Int {
		val lhsName = lhs.name
		val rhsName = rhs.name
		return when {
			lhsName == null && rhsName == null -> 0
			// Named plans sort before unnamed ones; names are compared case-sensitively.
			lhsName == null -> 1
			rhsName == null -> -1
			else -> lhsName.compareTo(rhsName)
		}
	}

	/**
	 * Plans without a low price sort after priced plans, and equal or both-missing prices fall
	 * through to name.
	 */
	private fun comparePrice(lhs: FloorPlan, rhs: FloorPlan): Int {
		val lhsPrice = lhs.lowPriceDoubleValue
		val rhsPrice = rhs.lowPriceDoubleValue
		return when {
			lhsPrice == null && rhsPrice == null -> compareNames(lhs, rhs)
			lhsPrice == null -> 1
			rhsPrice == null -> -1
			lhsPrice == rhsPrice -> compareNames(lhs, rhs)
			else -> lhsPrice.compareTo(rhsPrice)
		}
	}

	fun doesFloorPlanHasNewUnit(): Boolean {
		// A null isNewUnit counts as not new.
		units?.forEach { if (it.isNewUnit == true) { return true } }
		return false
	}

	fun doesFloorPlanHasAvailableNowUnit(): Boolean {
		// Each unit's own availability text is compared against "Availability: Now" with case
		// ignored.
		units?.forEach { if (it.getFormattedAvailabilityDate(true).equals("Availability: Now", true)) { return true } }
		return false
	}

	override fun describeContents(): Int = 0

	/**
	 * Each nullable list or Long writes a flag of 1 followed by its content, or a lone 0 when
	 * null; Creator reads in exactly this order.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		with(dest) {
			writeString(modelId)
			writeString(name)
			writeString(description)
			writeString(type)
			writeString(beds)
			writeString(baths)
			writeString(low)
			writeString(high)
			writeString(sqft)
			writeString(modelType)
			layouts?.run {
				writeInt(1)
				writeInt(size)
				forEach { writeParcelable(it, flags) }
			} ?: writeInt(0)
			photos?.run {
				writeInt(1)
				writeInt(size)
				forEach { writeParcelable(it, flags) }
			} ?: writeInt(0)
			units?.run {
				writeInt(1)
				writeInt(size)
				// Units are written inline rather than through writeParcelable, so no class name
				// is stored and the reader must call SingleUnit.CREATOR directly.
				forEach { it.writeToParcel(this@with, flags) }
			} ?: writeInt(0)
			created?.run { writeInt(1); writeLong(this) } ?: writeInt(0)
			lastUpdated?.run { writeInt(1); writeLong(this) } ?: writeInt(0)
			writeString(availabilityDate)
		}
	}

	override fun compareTo(other: FloorPlan): Int =
		compareBeds(this, other)

	class Creator : Parcelable.Creator<FloorPlan> {

		@Suppress("UNCHECKED_CAST")
		override fun createFromParcel(source: Parcel): FloorPlan =
			with(source) {
				val modelId = readString()
				val name = readString()
				val description = readString()
				val type = readString()
				val beds = readString()
				val baths = readString()
				val low = readString()
				val high = readString()
				val sqft = readString()
				val modelType = readString()
				// The flag is read first and the count only when the flag is nonzero; then one
				// ImageInfo is read per counted entry.
				val layouts: List<ImageInfo>? = if (readInt() == 0) null else (0 until readInt()).map { readParcelable<ImageInfo>(FloorPlan::class.java.classLoader) } as List<ImageInfo>
				val photos: List<ImageInfo>? = if (readInt() == 0) null else (0 until readInt()).map { readParcelable<ImageInfo>(FloorPlan::class.java.classLoader) } as List<ImageInfo>
				val units: List<SingleUnit>? = if (readInt() == 0) null else (0 until readInt()).map { SingleUnit.CREATOR.createFromParcel(source) }
				val created: Long? = if (readInt() == 0) null else readLong()
				val lastUpdated: Long? = if (readInt() == 0) null else readLong()
				val availabilityDate: String? = readString()

				FloorPlan(modelId, name, description, type, beds, baths, low, high, sqft, modelType,
					layouts, photos, units, created, lastUpdated, availabilityDate)
			}

		// Returns an array of nulls of the given size for the Parcelable framework to fill.
		override fun newArray(size: Int): Array<FloorPlan?> = arrayOfNulls(size)

	}

}
