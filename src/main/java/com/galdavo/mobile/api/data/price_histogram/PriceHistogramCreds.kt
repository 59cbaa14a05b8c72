/*
 * Session tokens and the verified flag returned with price histogram responses.
 */
package com.galdavo.mobile.api.data.price_histogram

data class PriceHistogramCreds(
    val userToken: String,
    val sessionToken: String,
    val csrfToken: String,
    val verified: Boolean,
    val rememberMeToken: String
)
