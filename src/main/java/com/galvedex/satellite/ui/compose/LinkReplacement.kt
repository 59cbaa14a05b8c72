/*
 * Pairs text to replace with the display text and destination used instead.
 */
package com.galvedex.satellite.ui.compose

internal data class LinkReplacement(
    val textToReplace: String,
    val displayText: String,
    val destination: String
)
