package com.galvedex.android.constellation.lib.compose.m3.propertycard

/**
 * Apply bold based on specific text styling [PropertyCardBoldingType]
 *
 * [NONE] - No bold styling
 */
enum class PropertyCardBoldingType {
    /**
     * PRICE and NUMBER each name the text part that gets bold styling.
     */
    PRICE,
    NUMBER,
    NONE
}
