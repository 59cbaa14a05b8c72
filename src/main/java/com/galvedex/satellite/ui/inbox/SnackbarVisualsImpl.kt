package com.galvedex.satellite.ui.inbox

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import com.galvedex.android.constellation.lib.compose.m3.snackbar.SnackbarType

/**
 * Adds snackbarType and an optional actionType to SnackbarVisuals; there is no dismiss action
 * unless one is requested.
 */
data class SnackbarVisualsImpl(
    val snackbarType: SnackbarType,
    val actionType: InboxSnackbarAction? = null,
    override val message: String,
    override val actionLabel: String?,
    override val duration: SnackbarDuration,
    override val withDismissAction: Boolean = false,
) : SnackbarVisuals

/** The inbox's snackbar visuals, under the name the inbox and conversation screens use. */
typealias InboxSnackbarVisuals = SnackbarVisualsImpl
