/*
 * Histogram payload: the model count and its list of price buckets.
 */
package com.galdavo.mobile.api.data.price_histogram

data class PriceHistogramData(
    val numModels: Int,
    val buckets: List<PriceHistogramBucket>
)
