/*
 * Pairs a feature name with the treatment string assigned to it.
 */
package com.galdavo.mobile.api.data.treatments

data class Data(
    val featureName: String,
    val treatment: String
)
