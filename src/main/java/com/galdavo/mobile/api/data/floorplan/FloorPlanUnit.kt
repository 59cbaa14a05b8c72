/*
 * Carries one unit under a floor plan, filled by Gson from the same JSON keys as FloorPlan except
 * units, layouts and photos. It keeps numbers as raw strings and has no conversions or ordering of
 * its own. Data class equality compares all eleven fields.
 */
package com.galdavo.mobile.api.data.floorplan

import com.google.gson.annotations.SerializedName

data class FloorPlanUnit(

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

	@field:SerializedName("created")
	var created: Long? = null,

	@field:SerializedName("lastUpdated")
	var lastUpdated: Long? = null
) {



}
