package com.galdavo.mobile.api.data.floorplan

import l9.c_2

/**
 * Uses the same serialized keys as FloorPlan, minus units, layouts and photos. Numeric values stay
 * as unparsed strings here.
 */
data class FloorPlanUnit(

	@field:c_2("modelId")
	var modelId: String? = null,

	@field:c_2("name")
	var name: String? = null,

	@field:c_2("type")
	var type: String? = null,

	@field:c_2("beds")
	var beds: String? = null,

	@field:c_2("baths")
	var baths: String? = null,

	@field:c_2("low")
	var low: String? = null,

	@field:c_2("high")
	var high: String? = null,

	@field:c_2("sqft")
	var sqft: String? = null,

	@field:c_2("modelType")
	var modelType: String? = null,

	@field:c_2("created")
	var created: Long? = null,

	@field:c_2("lastUpdated")
	var lastUpdated: Long? = null
) {



}
