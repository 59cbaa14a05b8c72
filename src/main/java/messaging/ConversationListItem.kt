package messaging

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

import app.theme4.debugHighlight
import app.theme4.ConstellationThemeValues

/**
 * A list item for a conversation in the conversation list.
 *
 * Displays an avatar, the conversation title and timestamp, an optional subtitle,
 * and a preview of the message body.
 *
 * @param avatarContent Slot for the avatar composable
 * @param title The conversation title
 * @param subtitle Optional subtitle shown below the title
 * @param timestamp Formatted timestamp string
 * @param body The message preview text
 * @param senderName Optional sender name displayed before the body
 * @param modifier Optional modifier
 * @param trailingContent Optional slot for content shown after the body
 */
@Composable
public fun ConversationListItem(
  avatarContent: @Composable () -> Unit,
  title: String,
  subtitle: String?,
  timestamp: String,
  body: String,
  senderName: String?,
  modifier: Modifier = Modifier,
  trailingContent: (@Composable () -> Unit)? = null,
) {
  Row(
    modifier = modifier.debugHighlight(),
    verticalAlignment = Alignment.Top,
  ) {
    avatarContent()
    Column(
      modifier = Modifier.padding(start = ConstellationThemeValues.spacing.tight),
    ) {
      ConversationHeader(title = title, timestamp = timestamp)
      if (subtitle != null) {
        Text(
          text = subtitle,
          modifier = Modifier.padding(top = ConstellationThemeValues.spacing.micro.default),
          color = ConstellationThemeValues.colors.textColors.subtle,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = ConstellationThemeValues.textStyle.bodySmall,
        )
      }
      // The gap above the body depends on whether a subtitle sits between it and the header.
      Row(
        modifier = Modifier.padding(
          top = if (subtitle != null) {
            ConstellationThemeValues.spacing.tightest
          } else {
            ConstellationThemeValues.spacing.tightest
          },
        ),
      ) {
        // The sender name, when present and not blank, prefixes the body preview
        val bodyText = if (senderName != null && senderName.isNotBlank()) "$senderName: $body" else body
        // Italic marks a preview with no sender, but only a null sender triggers it; a blank
        // sender keeps normal style yet adds no prefix. The weight lets the body shrink so
        // trailing content keeps its width.
        Text(
          text = bodyText,
          modifier = Modifier.weight(1f),
          color = if (trailingContent != null) {
            // Any trailing content switches the body to the highlighted colour, whatever that
            // content shows.
            ConstellationThemeValues.colors.textColors.neutral
          } else {
            ConstellationThemeValues.colors.textColors.subtle
          },
          fontStyle = if (senderName != null) FontStyle.Normal else FontStyle.Italic,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
          style = ConstellationThemeValues.textStyle.body,
        )
        // The spacer comes only with trailing content, so without it the body runs to the row's
        // end.
        if (trailingContent != null) {
          Spacer(Modifier.width(ConstellationThemeValues.spacing.tighter))
          trailingContent()
        }
      }
    }
  }
}

/**
 * Single-line title with the timestamp aligned at the end of the row.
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
    // Weighted children are measured after unweighted ones, so the timestamp keeps its full width
    // and a long title is the one that ellipsizes.
    Text(
      text = title,
      modifier = Modifier.weight(1f),
      color = ConstellationThemeValues.colors.textColors.neutral,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = ConstellationThemeValues.textStyle.bodyBold,
    )
    // No overflow is set, so a timestamp too long for the row is clipped rather than ellipsized.
    Text(
      text = timestamp,
      modifier = Modifier.padding(start = ConstellationThemeValues.spacing.tighter),
      color = ConstellationThemeValues.colors.textColors.subtle,
      maxLines = 1,
      style = ConstellationThemeValues.textStyle.bodyXS,
    )
  }
}
