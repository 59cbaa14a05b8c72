package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

/**
 * Data structure encapsulating user credentials.
 */
data class ApiCredentials(
        @SerializedName("userToken") val userToken: String? = null,
        @SerializedName("rememberMeToken") val rememberMeToken: String? = null,
        @SerializedName("sessionToken") val sessionToken: String? = null,
        @SerializedName("csrfToken") val csrfToken: String? = null,
        @SerializedName("verified") val verified: Boolean = false
)
