package messaging

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration

import icons.AppIcons
import resources.ReviewNavIds

import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight

/**
 * A message to notify the user of some issue about not sending a message. e.g. not delivered or blocking error.
 *
 * @param modifier compose modifier
 * @param userVisibleErrorText optionally included text describing what happened.
 * @param userVisibleErrorActionText optional text describing what the user can do to resolve the issue.
 * @param onClickAction callback for clicking [userVisibleErrorActionText].
 */
@Composable
fun MessageNotSentWarning(
    modifier: Modifier = Modifier,
    userVisibleErrorText: String? = stringResource(id = ReviewNavIds.messageNotSentError),
    userVisibleErrorActionText: String? = stringResource(id = ReviewNavIds.messageNotSentAction),
    onClickAction: () -> Unit = {},
) {
    // The icon sits left of the texts and is centred vertically against them, so it stays level
    // when the texts wrap onto several lines.
    Row(
        modifier = modifier.debugHighlight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative only, so it is skipped by accessibility services; the texts carry the
        // meaning.
        Icon(
            painter = painterResource(id = AppIcons.messageNotSent),
            contentDescription = null,
            modifier = Modifier
                .padding(end = ConstellationThemeValues.spacing.tightest)
                .size(ConstellationThemeValues.icon.lg),
            tint = ConstellationThemeValues.colors.textColors.feedback.critical.hero,
        )
        // FlowRow lets the action text move to the next line when both texts do not fit in the
        // width.
        FlowRow {
            // Passing null leaves out the description; the default is the string resource.
            userVisibleErrorText?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(end = ConstellationThemeValues.spacing.micro.tight),
                    color = ConstellationThemeValues.colors.textColors.feedback.critical.strong,
                    style = ConstellationThemeValues.typography.body,
                )
            }

            // Null removes the action text, and then onClickAction cannot be triggered, since only
            // this text is clickable.
            userVisibleErrorActionText?.let {
                Text(
                    text = it,
                    modifier = Modifier.clickable(onClick = onClickAction),
                    color = ConstellationThemeValues.colors.textColors.feedback.critical.strong,
                    textDecoration = TextDecoration.Underline,
                    style = ConstellationThemeValues.typography.body,
                )
            }
        }
    }
}
