/*
 * Picks text or a spinner from buttonConfig.isLoading and gives both the same padding modifier, so
 * the label's insets do not change when loading starts or ends.
 */
package buttonstyle

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The label of a button: its text in [contentColor], or a progress indicator of the same color and
 * line height while the button is loading.
 */
@Composable
fun BareButtonLabel(
    buttonConfig: ButtonConfig,
    contentColor: Color,
    textStyle: TextStyle,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    horizontalPadding: Dp = 0.dp,
    verticalPadding: Dp = 0.dp,
) {
    val modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding)
    if (buttonConfig.isLoading) {
        // Only an sp line height converts: at font scale 1, a 20.sp line height gives a 20.dp
        // spinner, while an unspecified or em line height becomes null and the spinner falls back
        // to 16.dp.
        val lineHeight = with(LocalDensity.current) { textStyle.lineHeight.takeIf { it.isSp }?.toDp() }
        CircularProgressIndicator(
            modifier = modifier.size(lineHeight ?: 16.dp),
            color = contentColor,
            strokeWidth = 2.dp,
        )
    } else {
        // overflow and maxLines apply only to this text; a loading button ignores them.
        Text(
            text = buttonConfig.text,
            modifier = modifier,
            color = contentColor,
            style = textStyle,
            overflow = overflow,
            maxLines = maxLines,
        )
    }
}
