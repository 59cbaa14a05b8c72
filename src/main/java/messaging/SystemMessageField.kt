package messaging

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight

/**
 * A block of text within a field that represents a 'system' value, e.g. a timestamp or disclaimer.
 *
 * @param body the text to include
 * @param modifier compose Modifier
 * @param icon optional resId for an image to include above [body]
 * @param color all text and [icon] color
 */
@Composable
fun SystemMessageField(
    body: AnnotatedString,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    color: Color = ConstellationThemeValues.colors.textColors.subtle,
) {
    // Centring applies to both the optional icon and the text block.
    Column(
        modifier = modifier.debugHighlight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null icon only the text is shown.
        icon?.let {
            // Tinted with the same color as the text, so one parameter styles both.
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.padding(bottom = ConstellationThemeValues.spacing.micro.default),
                tint = color,
            )
        }

        // Spans in body that set their own color override this color for their range.
        Text(
            text = body,
            color = color,
            style = ConstellationThemeValues.typography.body,
            textAlign = TextAlign.Center,
        )
    }
}
