/*
 * Bundles a tab title, a fragment title and floor plans.
 */
package com.galdavo.mobile.composeui

import com.galdavo.mobile.api.data.floorplans.FloorPlan

data class TabInfo(
    val title: String,
    val fragmentTitle: String,
    val floorPlans: List<FloorPlan>
)
