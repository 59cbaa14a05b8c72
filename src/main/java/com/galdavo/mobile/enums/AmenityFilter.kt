/*
 * Pairs each amenity filter with the string sent in requests and the label shown to users; these
 * can differ, as GYM sends fitnessCenter.
 */
package com.galdavo.mobile.enums

enum class AmenityFilter(
    val requestValue: String,
    val label: String
) {
    GATED_ENTRY("gatedEntry", "Gated entry"),
    DOORMAN("doorman", "Doorman"),
    GYM("fitnessCenter", "Gym"),
    POOL("swimmingPool", "Pool"),
    DISHWASHER("dishwasher", "Dishwasher"),
    AIR_CONDITION("cooling", "A/C"),
    HEATING("heating", "Heating"),
    PARKING("parking", "Off-street parking")
}
