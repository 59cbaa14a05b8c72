package messaging

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

import app.theme4.ConstellationThemeValues

/**
 * A centred line of conversation text, such as a notice between messages; links in [text] stay
 * clickable.
 */
@Composable
fun CenteredMessageText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        style = ConstellationThemeValues.typography.bodySmall,
        textAlign = TextAlign.Center,
    )
}
