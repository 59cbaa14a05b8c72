package com.galvedex.android.constellation.lib.compose.m3.propertycard

/**
 * Different styling for the property card badge.
 */
enum class PropertyCardBadgeType {
    /**
     * Adding a value means exhaustive when expressions over this type need a new branch.
     */
    STANDARD,
    NOTIFICATION,
    ZILLOW_BRAND,
    BUYABILITY
}
