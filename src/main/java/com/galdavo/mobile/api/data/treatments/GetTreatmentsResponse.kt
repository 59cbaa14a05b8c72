/*
 * Bundles a treatments reply: status and validation fields, a Creds token set, and
 * feature-treatment Data pairs.
 */
package com.galdavo.mobile.api.data.treatments

data class GetTreatmentsResponse(
    val category: String,
    val creds: Creds,
    val data: List<Data>,
    val loggedIn: Boolean,
    val message: String,
    val success: Boolean,
    val validationErrorMessage: String,
    val validationStatus: String,
    val verified: Boolean
)
