package com.galdavo.mobile.api.data

import l9.c_2

/**
 * Data structure encapsulating user credentials.
 */
data class ApiCredentials(
        @c_2("userToken") val userToken: String? = null,
        @c_2("rememberMeToken") val rememberMeToken: String? = null,
        @c_2("sessionToken") val sessionToken: String? = null,
        @c_2("csrfToken") val csrfToken: String? = null,
        @c_2("verified") val verified: Boolean = false
)
