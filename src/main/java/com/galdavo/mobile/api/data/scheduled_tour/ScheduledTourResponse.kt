/*
 * Top-level scheduled-tour reply that pairs credentials and status flags with a nullable message
 * and a nullable tour list.
 */
package com.galdavo.mobile.api.data.scheduled_tour

import androidx.annotation.Keep

@Keep
data class ScheduledTourResponse(
    val creds: Creds,
    val data: Data?,
    val loggedIn: Boolean,
    val message: String?,
    val status: String,
    val success: Boolean,
    val validationStatus: String
)
