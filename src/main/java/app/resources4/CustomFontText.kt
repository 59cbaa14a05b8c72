/*
 * Draws Compose text with the app's bundled regular, medium and bold font files in place of the
 * theme font, passing each styling argument straight on to Material 3 Text.
 */
package app.resources4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Built once at file level and shared by every call; a weight other than these three is resolved
 * to one of them by Compose's weight matching.
 */
private val appFontFamily = FontFamily(
    Font(FontResources.regular, FontWeight.Normal),
    Font(FontResources.medium, FontWeight.Medium),
    Font(FontResources.bold, FontWeight.Bold)
)

/** Text drawn in the app's own font family; the weight picks the regular, medium or bold face. */
@Composable
fun CustomFontText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    lineHeight: TextUnit = TextUnit.Unspecified
) {
    // overflow defaults to Ellipsis rather than Text's Clip, so text cut by maxLines ends in an
    // ellipsis; with the default maxLines of Int.MAX_VALUE nothing is cut.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = appFontFamily,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        lineHeight = lineHeight
    )
}
