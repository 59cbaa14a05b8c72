package com.galvedex.satellite.data.local

/**
 * Enum defining possible pricing display values.
 */
enum class PricingDisplay {
    /**
     * Renaming a constant changes the string its name() returns and valueOf() accepts.
     */
    LEGACY,
    FEES_MAY_APPLY,
    TOTAL_PRICE,
}
