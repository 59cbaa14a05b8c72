package com.galdavo.mobile.fragment.compose.domain.usecases

/**
 * Result of a "too restrictive" probe — re-runs the search with the user's area values
 * stripped out to discover *why* the result was empty.
 */
data class TooRestrictiveResult(
    /** True when the broader search found any units or the filter has an area id. */
    val isTooRestrictive: Boolean,
    /** Number of units the broader search returned. */
    val numExcluded: Int
)
