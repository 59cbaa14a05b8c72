/*
 * Describes a live video provider by its name and two capability flags.
 */
package com.galdavo.mobile.api.data

data class LiveVideoProvider(
    val dateOnly: Boolean,
    val providerName: String,
    val supportsCancel: Boolean
)
