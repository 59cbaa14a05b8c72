/*
 * Top-level price histogram reply: status flags, credentials and the histogram data.
 */
package com.galdavo.mobile.api.data.price_histogram

data class PriceHistogramResponse(
    val status: String,
    val loggedIn: Boolean,
    val creds: PriceHistogramCreds,
    val validationStatus: String,
    val success: Boolean,
    val data: PriceHistogramData
)
