package com.galvedex.android.constellation.lib.compose.style.brand

/**
 * Exposes the supported brand options.
 */
enum class ConstellationBrand {
    /**
     * The Legacy brand represents the original palette.
     */
    Legacy,

    /**
     * The Refresh brand represents the refreshed palette look and feel.
     */
    Refresh,

    /**
     * Entry order sets ordinals, so inserting entries here shifts Debug's ordinal.
     */
    Zillow,

    /**
     * The Debug brand for development and debugging purposes.
     */
    Debug
}
