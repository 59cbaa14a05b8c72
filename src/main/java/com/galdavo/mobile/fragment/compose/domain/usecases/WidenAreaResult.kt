package com.galdavo.mobile.fragment.compose.domain.usecases

/**
 * Result data class for widen area result
 * @param numExcluded Number of listings that were excluded
 */
data class WidenAreaResult(val numExcluded: Int)
