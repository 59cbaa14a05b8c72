package com.galvedex.satellite.ui.compose

/**
 * Holds a match of a link replacement within the disclaimer text.
 */
internal data class Match(val index: Int, val replacement: LinkReplacement)
