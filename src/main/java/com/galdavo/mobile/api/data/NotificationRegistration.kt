/*
 * Models the Gson-read reply to a notification registration; every field has a default, so the
 * class can be built without arguments and missing keys keep false or null.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

data class NotificationRegistration(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("loggedIn")
    val isLoggedIn: Boolean = false,
    @SerializedName("data")
    val hasData: Boolean = false,
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("timings")
    val timings: String? = null
)
