package com.galdavo.mobile.api.data

/**
 * Represents an in person provider associated with
 * an instant tour.
 */
data class InPersonProvider(
    val dateOnly: Boolean,
    val providerName: String,
    val supportsCancel: Boolean
)
