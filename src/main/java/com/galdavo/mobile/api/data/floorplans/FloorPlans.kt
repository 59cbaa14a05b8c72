package com.galdavo.mobile.api.data.floorplans

import com.google.gson.annotations.SerializedName

/**
 * Top level data class to hold list of floor plans
 */
data class FloorPlans(
	@SerializedName("floorplans") val floorplans: List<FloorPlan>?
)
