/*
 * One histogram bar: the price range from min to max, its count and its percent share.
 */
package com.galdavo.mobile.api.data.price_histogram

data class PriceHistogramBucket(
    val min: Int,
    val max: Int,
    val count: Int,
    val percent: Double
)
