/*
 * Draws the small avatar beside a conversation message, choosing by whether the message counts as
 * an AI message. AI messages get the launcher foreground drawable on a white background; every
 * other sender gets initials text centered over a filled circle, both inside the same small
 * ImageAvatar slot.
 */
package com.galvedex.satellite.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.ui.avatar.ImageAvatar
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.util.getSenderDisplayName
import com.galvedex.satellite.util.isEliseAiMessage
import com.galvedex.satellite.util.NameUtils
import satellite.R
import app.theme4.ConstellationThemeValues

/**
 * Displays the avatar for a message: a fixed avatar for AI messages,
 * the sender's initials otherwise.
 */
@Composable
fun DisplayMessageAvatar(message: ConversationMessage) {
    // Read here, outside the image lambda, so the sender-name lookup inside it can use the
    // composition's context.
    val context = LocalContext.current

    if (message.isEliseAiMessage()) {
        // AI avatar
        ImageAvatar(
            avatarSize = AvatarSize.S,
            imageContent = {
                Image(
                    painter = painterResource(id = R.drawable.ic_launcher_foreground),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            },
            backgroundColor = Color.White
        )
    } else {
        // Agent/user avatar - using initials
        ImageAvatar(
            avatarSize = AvatarSize.S,
            imageContent = {
                Box(
                    contentAlignment = Alignment.Center
                ) {
                    // The display name is resolved from the message with the context, then reduced
                    // to initials for the label.
                    val senderName = message.getSenderDisplayName(context)
                    val initials = NameUtils.getInitials(senderName)
                    val circleColor = ConstellationThemeValues.colorT3.avatar.bg

                    // The circle is drawn first and the Text after, so within the Box the initials
                    // paint on top of the circle; the Canvas size comes from the small avatar size
                    // token.
                    Canvas(modifier = Modifier.size(ConstellationThemeValues.sizeT3.avatar.sm.size)) {
                        drawCircle(color = circleColor)
                    }
                    Text(
                        text = initials,
                        style = ConstellationThemeValues.textStyle.body
                    )
                }
            }
        )
    }
}
