/*
 * Holds session, user, remember-me and CSRF tokens together with a verified flag.
 */
package com.galdavo.mobile.api.data.treatments

data class Creds(
    val csrfToken: String,
    val drSessionToken: String,
    val drUserToken: String,
    val rememberMeToken: String,
    val sessionToken: String,
    val userToken: String,
    val verified: Boolean
)
