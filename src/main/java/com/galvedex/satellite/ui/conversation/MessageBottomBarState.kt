package com.galvedex.satellite.ui.conversation

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * State holder for the message bottom bar UI component.
 *
 * @property inputEnabled Whether the message input field is enabled.
 * @property loading Whether the bottom bar is in a loading state.
 * @property attachments List of attachment URIs that are currently attached to the message.
 * @property uploadProgress Current progress of any active file upload.
 */
data class MessageBottomBarState(
    val inputEnabled: Boolean,
    val loading: Boolean,
    val attachments: SnapshotStateList<Uri>,
    val uploadProgress: Float,
)
