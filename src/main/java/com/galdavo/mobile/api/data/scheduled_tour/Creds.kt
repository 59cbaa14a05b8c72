/*
 * Holds the tokens and verified flag that come back with every scheduled-tour response.
 */
package com.galdavo.mobile.api.data.scheduled_tour

import androidx.annotation.Keep

@Keep
data class Creds(
    val csrfToken: String,
    val rememberMeToken: String,
    val sessionToken: String,
    val userToken: String,
    val verified: Boolean
)
