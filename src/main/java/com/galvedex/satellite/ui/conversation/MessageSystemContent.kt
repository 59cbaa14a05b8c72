/*
 * Draws a system message as a row: a brand icon beside a bordered bubble whose bottom-start corner
 * is square. The bubble appears only when the message text is non-empty. When messageType() is
 * NOT_USING_CHAT, the bubble shows fixed resource strings with the sender name filled in; for any
 * other type it shows the message's own title and text. A divider and a button that opens the
 * message appear only for those other types, and only when the url is not blank.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvedex.android.constellation.lib.compose.m3.MoltuTheme
import com.galvedex.android.constellation.lib.compose.m3.button.BareButton
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonConfig
import com.galvedex.satellite.data.local.ChatMessage
import com.galvedex.satellite.ui.compose.brandSystemMessageIcon
import resources.Strings

/**
 * Used as the bubble's corner radius, not as padding.
 */
private val contentPadding = 24.dp

@Composable
fun MessageSystemContent(
    modifier: Modifier = Modifier,
    message: ChatMessage,
) {
    // Read here because the button's onClick lambda runs outside composition, where LocalContext
    // cannot be read.
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MoltuTheme.spacing.body),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MoltuTheme.spacing.left)
    ) {
        // The Row centres the icon vertically against the bubble's full height.
        Image(
            painter = brandSystemMessageIcon(),
            contentDescription = stringResource(id = Strings.systemMessageIconDescription),
            modifier = Modifier.size(MoltuTheme.spacing.smallIcon)
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            // A null or empty text hides the whole bubble. This holds even for NOT_USING_CHAT,
            // whose shown body does not use message.text. Whitespace-only text still shows the
            // bubble.
            if (!message.text.isNullOrEmpty()) {
                // The bubble takes 0.8 of the Column width, which is what remains after the icon
                // and its spacing.
                Surface(
                    modifier = Modifier.fillMaxWidth(fraction = 0.8f),
                    shape = RoundedCornerShape(
                        topStart = contentPadding,
                        topEnd = contentPadding,
                        bottomEnd = contentPadding,
                        bottomStart = 0.dp
                    ),
                    color = MoltuTheme.colorScheme.container,
                    border = BorderStroke(
                        width = MoltuTheme.spacing.borderWidth,
                        color = MoltuTheme.colorScheme.stroke
                    ),
                ) {
                    // Lets the user select and copy the title and body text.
                    SelectionContainer {
                        Column {
                            // For NOT_USING_CHAT the title is a formatted string built from
                            // senderName. When senderName is null, the default sender name string
                            // is used instead. Other types show title, or "" when it is null.
                            // There is no bottom padding here because the body's top padding gives
                            // the gap.
                            Text(
                                modifier = Modifier.padding(
                                    top = MoltuTheme.spacing.body,
                                    start = MoltuTheme.spacing.body,
                                    end = MoltuTheme.spacing.body
                                ),
                                text = if (message.messageType() != MessageViewType.NOT_USING_CHAT) message.title
                                    .orEmpty() else stringResource(
                                    id = Strings.notUsingChatTitle,
                                    message.senderName
                                        ?: stringResource(id = Strings.defaultSenderName)
                                ),
                                style = MoltuTheme.typography.title
                            )
                            // Padding on every side also separates the body from the divider below
                            // it.
                            Text(
                                modifier = Modifier.padding(all = MoltuTheme.spacing.body),
                                text = if (message.messageType() != MessageViewType.NOT_USING_CHAT) message.text
                                    .orEmpty() else stringResource(id = Strings.notUsingChatMessage),
                                style = MoltuTheme.typography.paragraph
                            )
                            // messageType() is evaluated again here, as it is for each Text above,
                            // on every recomposition.
                            if (message.messageType() != MessageViewType.NOT_USING_CHAT) {
                                // A url that is null or only whitespace, such as "  ", leaves out
                                // both the divider and the button.
                                if (!message.url.isNullOrBlank()) {
                                    Divider(
                                        modifier = Modifier.height(1.dp),
                                        color = MoltuTheme.colorScheme.stroke
                                    )
                                    // The url goes into BareButtonConfig. The click goes through
                                    // openMessage with the captured context, just as the link tap
                                    // does in MessageCenterContent.
                                    BareButton(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentPadding = PaddingValues(MoltuTheme.spacing.large),
                                        config = BareButtonConfig(message.url),
                                        onClick = { message.openMessage(context = context) },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
