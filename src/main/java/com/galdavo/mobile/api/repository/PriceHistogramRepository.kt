/*
 * Builds a query map from an optional listing filter plus fixed bucket, trace and cache settings,
 * then requests a price histogram through the shared Retrofit API; exceptions yield null.
 */
package com.galdavo.mobile.api.repository

import com.galdavo.mobile.api.RetrofitInstance
import com.galdavo.mobile.api.data.price_histogram.PriceHistogramResponse
import com.galdavo.mobile.filter.MobileListingFilter

class PriceHistogramRepository() {
    suspend fun getPriceHistogram(filter: MobileListingFilter? = null, numBuckets: Int = 100, trace: Boolean = true): PriceHistogramResponse? {
        return try {
            val params = mutableMapOf<String, String>()
            filter?.parameterMap?.let { params.putAll(it) }
            params["numBuckets"] = numBuckets.toString()
            params["bucketSize"] = "100"
            params["trace"] = trace.toString()
            params["useCache"] = "false"
            // Price bounds copied from the filter are removed, so they never reach the request
            // even when the filter sets them.
            if (params.containsKey("highPrice")) params.remove("highPrice")
            if (params.containsKey("lowPrice")) params.remove("lowPrice")
            RetrofitInstance.api.getPriceHistogram(params)
        } catch (e: Exception) {
            null
        }
    }
}
