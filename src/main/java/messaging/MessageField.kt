package messaging

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow

import com.galvedex.android.constellation.lib.avatar.AvatarSize

import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight

import app.ui.avatar.getConstellationAvatarDiameter

// Avatar size used to compute the diameter of the avatar container.
private val MessageFieldAvatarSize = AvatarSize.S

/**
 * A message row with avatar on the left and text on the right.
 *
 * @param avatarContent Content composable to display in the avatar container on the left side.
 * @param title Title text, shown on a single line.
 * @param timestamp Timestamp displayed in the header row.
 * @param body Optional body text shown below the header row.
 * @param aboveBody Optional content shown after the body, preceded by a spacer.
 * @param belowBody Optional content rendered last in the text column.
 */
@Composable
fun MessageField(
    avatarContent: @Composable () -> Unit,
    title: String,
    timestamp: String,
    modifier: Modifier = Modifier,
    body: AnnotatedString? = null,
    aboveBody: @Composable (() -> Unit)? = null,
    belowBody: @Composable (() -> Unit)? = null,
) {
    val avatarContainerSize = getConstellationAvatarDiameter(MessageFieldAvatarSize)

    // Top alignment keeps the avatar level with the header when the text column grows taller than
    // the avatar.
    Row(
        modifier = modifier.debugHighlight(),
        verticalAlignment = Alignment.Top,
    ) {
        // Padding comes before size, so the gap sits outside the fixed avatar square. The row
        // always reserves the avatar diameter plus that gap, whatever avatarContent draws.
        Box(
            modifier = Modifier
                .padding(end = ConstellationThemeValues.spacing.default)
                .size(avatarContainerSize),
            content = { avatarContent() },
        )
        // Fixed slot order: header, body, aboveBody, belowBody. The large spacer is emitted only
        // with aboveBody, so no gap appears when it is null.
        Column(
            content = {
                MessageHeader(
                    title = title,
                    timestamp = timestamp,
                )
                body?.let { bodyText ->
                    MessageBody(
                        text = bodyText,
                        modifier = Modifier.padding(top = ConstellationThemeValues.spacing.tightest),
                    )
                }
                aboveBody?.let { aboveBodyContent ->
                    Spacer(
                        modifier = Modifier
                            .size(ConstellationThemeValues.spacing.loose),
                    )
                    aboveBodyContent()
                }
                belowBody?.invoke()
            },
        )
    }
}

@Composable
private fun MessageHeader(
    title: String,
    timestamp: String,
    modifier: Modifier = Modifier,
) {
    // The title takes weight without fill, so a short title keeps its natural width and the
    // timestamp sits right after it. A long title shrinks and ellipsizes instead of pushing the
    // timestamp out. Both texts align by baseline because their styles differ in size.
    Row(
        modifier = modifier,
        content = {
            Text(
                text = title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .alignByBaseline()
                    .weight(1f, fill = false),
                color = ConstellationThemeValues.colors.textColors.neutral,
                style = ConstellationThemeValues.textStyle.bodyBold,
            )
            Text(
                text = timestamp,
                modifier = Modifier
                    .alignByBaseline()
                    .padding(start = ConstellationThemeValues.spacing.tighter),
                color = ConstellationThemeValues.colors.textColors.subtle,
                maxLines = 1,
                style = ConstellationThemeValues.textStyle.bodySmall,
            )
        },
    )
}

@Composable
private fun MessageBody(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    // Only the body is selectable; the title and timestamp stay outside the selection container.
    SelectionContainer(
        content = {
            Text(
                text = text,
                modifier = modifier,
                style = ConstellationThemeValues.textStyle.body.copy(
                    color = ConstellationThemeValues.colors.textColors.neutral,
                ),
            )
        },
    )
}
