/*
 * Holds a provider's name and flags for whether it is date-only and supports cancellation.
 */
package com.galdavo.mobile.api.data

data class SelfGuidedProvider (
    val dateOnly:Boolean,
    val providerName:String,
    val supportsCancel:Boolean,
)
