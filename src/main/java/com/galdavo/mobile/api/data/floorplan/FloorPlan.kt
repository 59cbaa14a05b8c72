/*
 * Holds one floor plan as Gson fills it from the JSON keys in the annotations, keeping numeric
 * values as strings and converting them on demand through the computed properties below. Sorting
 * goes through compareTo, which chains bed count, then low price, then name. Each step passes to
 * the next only on a tie or when both values are missing.
 */
package com.galdavo.mobile.api.data.floorplan

import com.galdavo.mobile.api.data.ImageInfo
import com.galdavo.mobile.enums.ModelType
import com.galdavo.mobile.util.StringTool
import com.google.gson.annotations.SerializedName

data class FloorPlan(

	@field:SerializedName("modelId")
	var modelId: String? = null,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("type")
	var type: String? = null,

	@field:SerializedName("beds")
	var beds: String? = null,

	@field:SerializedName("baths")
	var baths: String? = null,

	@field:SerializedName("low")
	var low: String? = null,

	@field:SerializedName("high")
	var high: String? = null,

	@field:SerializedName("sqft")
	var sqft: String? = null,

	@field:SerializedName("modelType")
	var modelType: String? = null,

	@field:SerializedName("units")
	var units: List<FloorPlanUnit>? = null,

	@field:SerializedName("layouts")
	var layouts: List<ImageInfo>? = null,

	@field:SerializedName("photos")
	var photos: List<ImageInfo>? = null,

	@field:SerializedName("created")
	var created: Long? = null,

	@field:SerializedName("lastUpdated")
	var lastUpdated: Long? = null
) : Comparable<FloorPlan> {

	// Orders by number of beds, then low price, then name; missing values sort last.
	override fun compareTo(rhs: FloorPlan): Int {
		return compareBeds(this, rhs)
	}

	/**
	 * When reached from compareTo both plans are non-null, so the null branches apply only to a
	 * null plan. An empty beds value becomes 0 through numberOfBedsIntegerValue, so such a plan
	 * sorts ahead of a one-bed plan.
	 */
	private fun compareBeds(lhs: FloorPlan?, rhs: FloorPlan?): Int {
		val rhsBeds: Int? = rhs?.numberOfBedsIntegerValue
		val lhsBeds: Int? = lhs?.numberOfBedsIntegerValue
		if (lhsBeds == null && rhsBeds == null) {
			return comparePrice(lhs, rhs)
		} else if (lhsBeds == null) {
			return 1
		} else if (rhsBeds == null) {
			return -1
		} else {
			return if (lhsBeds == rhsBeds) comparePrice(lhs, rhs) else lhsBeds.compareTo(rhsBeds)
		}
	}

	/**
	 * A low of "1200" against "1500" gives a negative result, so the cheaper plan comes first; a
	 * plan with an empty low price sorts after any priced plan.
	 */
	private fun comparePrice(lhs: FloorPlan?, rhs: FloorPlan?): Int {
		val rhsPrice: Double? = rhs?.lowPriceDoubleValue
		val lhsPrice: Double? = lhs?.lowPriceDoubleValue
		if (lhsPrice == null && rhsPrice == null) {
			return compareNames(lhs, rhs)
		} else if (lhsPrice == null) {
			return 1
		} else if (rhsPrice == null) {
			return -1
		} else {
			return if (lhsPrice.equals(rhsPrice)) compareNames(lhs, rhs) else lhsPrice.compareTo(rhsPrice)
		}
	}

	private fun compareNames(lhs: FloorPlan?, rhs: FloorPlan?): Int {
		val rhsName: String? = rhs?.name
		val lhsName: String? = lhs?.name
		if (lhsName == null && rhsName == null) {
			return 0
		} else if (lhsName == null) {
			return 1
		} else if (rhsName == null) {
			return -1
		} else {
			// The comparison is case-sensitive, so "Studio B" sorts before "loft".
			return lhsName.compareTo(rhsName)
		}
	}

	/**
	 * Throws IllegalArgumentException when modelType is non-empty but matches no ModelType
	 * constant name exactly.
	 */
	fun modelTypeEnum(): ModelType? {
		return if (StringTool.isEmpty(modelType)) null else ModelType.valueOf(modelType!!)
	}

	val numberOfBathsDoubleValue: Double?
		get() {
			return if (StringTool.isEmpty(baths)) null else baths?.toDouble()
		}

	val sqFtDoubleValue: Double?
		get() {
			return if (StringTool.isEmpty(sqft)) null else sqft!!.toDouble()
		}

	val lowPriceDoubleValue: Double?
		get() {
			return if (StringTool.isEmpty(low)) null else low?.toDouble()
		}

	val highPriceDoubleValue: Double?
		get() {
			return if (StringTool.isEmpty(high)) null else high?.toDouble()
		}

	val numberOfBedsIntegerValue: Int
		get() {
			return if (StringTool.isEmpty(beds)) 0 else beds?.toInt() ?: 0
		}

}
