/*
 * Builds link styles from the theme's link color, underlined by default. The pressed style keeps
 * color and decoration, drops fontWeight, and adds a background of the same color at alpha 0.2 in
 * dark mode and 0.1 in light.
 */
package app.theme4

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun textLinkStyles(
    color: Color = ConstellationThemeValues.color.textColors.link,
    textDecoration: TextDecoration = TextDecoration.Underline,
    fontWeight: FontWeight? = null
): TextLinkStyles {
    return TextLinkStyles(
        style = SpanStyle(
            color = color,
            textDecoration = textDecoration,
            fontWeight = fontWeight
        ),
        pressedStyle = SpanStyle(
            color = color,
            textDecoration = textDecoration,
            background = color.copy(
                alpha = if (
                    ConstellationThemeValues.color.isDarkMode
                ) 0.2f else 0.1f
            )
        )
    )
}
