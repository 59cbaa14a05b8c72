package com.galdavo.mobile.api.data.floorplans

import l9.c_2

/**
 * Top level data class to hold list of floor plans
 */
data class FloorPlans(
	@c_2("floorplans") val floorplans: List<FloorPlan>?
)
