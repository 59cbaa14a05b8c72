/*
 * Holds the experiment names and allowNewUsersOnly flag sent when requesting treatments.
 */
package com.galdavo.mobile.api.data.treatments

data class GetTreatmentsRequest(
    val allowNewUsersOnly: Boolean,
    val experiments: List<String>
)
