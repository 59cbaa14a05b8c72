/*
 * Renders a conversation's photo URL as a cropped image that fills its parent, handing success,
 * loading and error rendering to slot composables held in InboxAvatarSingletons.
 */
package com.galvedex.satellite.ui.inbox

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.SubcomposeAsyncImage
import com.galvedex.satellite.data.local.ConversationMessage

@Composable
internal fun InboxItemAvatar(message: ConversationMessage) {
    // A null contentDescription makes accessibility services treat the avatar as decorative.
    SubcomposeAsyncImage(
        model = message.photoUrl,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        success = InboxAvatarSingletons.successSlot,
        loading = InboxAvatarSingletons.loadingSlot,
        error = InboxAvatarSingletons.errorSlot,
        contentScale = ContentScale.Crop,
    )
}
