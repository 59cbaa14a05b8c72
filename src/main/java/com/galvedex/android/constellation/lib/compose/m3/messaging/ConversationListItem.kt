/*
 * Lays out one row of a conversation list. The caller's avatar sits on the left, and a column
 * beside it stacks a one-line title-and-timestamp header, an optional subtitle and a body line
 * that may carry a sender prefix and trailing gleam content. Every color, text style and spacing
 * comes from ConstellationTheme, so changing the look means changing theme values rather than this
 * layout. Whether a subtitle is present picks the body's top padding, and whether gleam content is
 * present picks the body's color.
 */
package com.galvedex.android.constellation.lib.compose.m3.messaging

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import app.theme4.ConstellationTheme
import app.theme4.debugHighlight

/**
 * Conversation title and timestamp header
 */
@Composable
private fun ConversationHeader(
    title: String,
    timestamp: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the title only the width the timestamp leaves, so a long title is cut to
        // one line with an ellipsis while the timestamp keeps its natural width.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = ConstellationTheme.typography.titleStyle,
            color = ConstellationTheme.colors.messaging.conversationItem.titleColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // This text is measured at its natural width before the weighted title. With maxLines 1
        // and no overflow given, longer text falls back to the default clipping rather than an
        // ellipsis.
        Text(
            modifier = Modifier.padding(start = ConstellationTheme.sizes.messagingSizes.conversationItemSpacing.timestampStartPadding),
            text = timestamp,
            style = ConstellationTheme.typography.timestampStyle,
            color = ConstellationTheme.colors.messaging.conversationItem.timestampColor,
            maxLines = 1,
        )
    }
}

/**
 * Conversation List Item
 *
 * @param avatarContent Avatar display
 * @param title The name of the person you're having a conversation with.
 * @param subtitle (optional) Text displayed beneath the header.
 * @param timestamp A timestamp for when the most recent conversation took place.
 * @param body The body of the most recent message of the conversation.
 * @param sender Optional text explaining who sent the message; when not blank it prefixes the body.
 * @param gleamContent (optional) Gleam content displayed at the end of the row.
 */
@Composable
public fun ConversationListItem(
    avatarContent: @Composable () -> Unit,
    title: String,
    subtitle: String?,
    timestamp: String,
    body: String,
    sender: String?,
    modifier: Modifier = Modifier,
    gleamContent: (@Composable () -> Unit)? = null,
) {
    // Top alignment pins the avatar to the top of the row when the text column grows taller than
    // it.
    Row(
        modifier = modifier.debugHighlight(),
        verticalAlignment = Alignment.Top,
    ) {
        avatarContent()

        // The text column starts after the avatar, offset by the theme's content start padding.
        Column(
            modifier = Modifier.padding(start = ConstellationTheme.sizes.messagingSizes.conversationItemSpacing.contentStartPadding),
            horizontalAlignment = Alignment.Start,
        ) {
            ConversationHeader(
                title = title,
                timestamp = timestamp,
            )

            // A null subtitle adds no line at all. An empty string is not null, so it still adds a
            // padded Text.
            subtitle?.let {
                val subtitleTopPadding = ConstellationTheme.sizes.messagingSizes.conversationItemSpacing.subtitleTopPadding
                Text(
                    modifier = Modifier.padding(top = subtitleTopPadding),
                    text = it,
                    style = ConstellationTheme.typography.subtitleStyle,
                    color = ConstellationTheme.colors.messaging.conversationItem.subtitleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            // This uses the same null test as the subtitle above, so the gap over the body always
            // matches whether a subtitle line was drawn.
            val lastMessageTopPadding =
                if (subtitle != null) {
                    ConstellationTheme.sizes.messagingSizes.conversationItemSpacing.bodyTopPaddingWithSubtitle
                } else {
                    ConstellationTheme.sizes.messagingSizes.conversationItemSpacing.bodyTopPadding
                }

            Row(
                modifier = Modifier.padding(top = lastMessageTopPadding),
                verticalAlignment = Alignment.Top,
            ) {
                // A null or blank sender leaves the body unchanged. For example, sender "Me" with
                // body "Hi" gives "Me: Hi".
                val bodyText = if (sender.isNullOrBlank()) body else "$sender: $body"

                // Any non-null gleam switches the body to its gleam color, even if the gleam draws
                // nothing.
                val messageColor = when (gleamContent) {
                    null -> ConstellationTheme.colors.messaging.conversationItem.bodyColor
                    else -> ConstellationTheme.colors.messaging.conversationItem.bodyWithGleamColor
                }

                // Weight 1f leaves room for the gleam after the body, which wraps to at most two
                // lines and then ellipsizes. Italics depend only on sender being non-null, not on
                // whether the prefix was added.
                Text(
                    modifier = Modifier.weight(1f),
                    text = bodyText,
                    style = ConstellationTheme.typography.bodyStyle,
                    color = messageColor,
                    fontStyle = if (sender != null) FontStyle.Italic else FontStyle.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // The spacer is only added together with a gleam, so without one the body text
                // runs to the row's end.
                gleamContent?.let {
                    val gleamStartPadding = ConstellationTheme.sizes.messagingSizes.conversationItemSpacing.gleamSpacing
                    Spacer(modifier = Modifier.width(gleamStartPadding))
                    it()
                }
            }
        }
    }
}
