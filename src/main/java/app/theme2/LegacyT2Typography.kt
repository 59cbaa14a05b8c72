/*
 * Builds the legacy tier-2 typography set from one text color. Private helpers make bold or
 * regular TextStyles in one of two font families, and the composable entry point fills every slot
 * of ConstellationT2Typography with fixed sp sizes and line heights. The bold body variants are
 * copies of the regular body styles, so they keep their size, line height, color and family. The
 * helpers are marked @Composable, so the entry point can only be called from composition.
 */
package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import constellation.ui.ConstellationT2Typography
import app.resources4.FontResources
import units.SpUnits

/**
 * Regular, italic, medium and bold faces share one family, so the weight and style on a TextStyle
 * choose which font file is drawn. Both the bold headings and the normal-weight body styles draw
 * from it.
 */
private val headingFontFamily = FontFamily(
    Font(FontResources.regular, FontWeight.Normal),
    Font(FontResources.regularAlt, FontWeight.Normal, FontStyle.Italic),
    Font(FontResources.medium, FontWeight.Medium),
    Font(FontResources.bold, FontWeight.Bold)
)

/**
 * Holds a single bold face, and the only helper that uses it asks for FontWeight.Bold.
 */
private val ivarHeadingFontFamily = FontFamily(
    Font(FontResources.ivarHeading, FontWeight.Bold)
)

@Composable
private fun createHeadingTextStyle(
    color: Color,
    fontSize: TextUnit,
    lineHeight: TextUnit
): TextStyle {
    return TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = headingFontFamily,
        lineHeight = lineHeight
    )
}

@Composable
private fun createIvarHeadingTextStyle(
    color: Color,
    fontSize: TextUnit,
    lineHeight: TextUnit
): TextStyle {
    return TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = ivarHeadingFontFamily,
        lineHeight = lineHeight
    )
}

/**
 * Uses the same family as the headings but at normal weight, so it resolves to the regular face
 * rather than the bold one.
 */
@Composable
private fun createNonHeadingTextStyle(
    color: Color,
    fontSize: TextUnit,
    lineHeight: TextUnit
): TextStyle {
    return TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = headingFontFamily,
        lineHeight = lineHeight
    )
}

/**
 * The four body styles are built once as locals because each is used twice: once as it is and once
 * as a bold copy.
 */
@Composable
fun createLegacyT2Typography(color: Color): ConstellationT2Typography {
    val bodyLarge = createNonHeadingTextStyle(
        color = color,
        fontSize = SpUnits.sp(16),
        lineHeight = SpUnits.sp(24)
    )
    val bodyMedium = createNonHeadingTextStyle(
        color = color,
        fontSize = SpUnits.sp(14),
        lineHeight = SpUnits.sp(24)
    )
    val bodySmall = createNonHeadingTextStyle(
        color = color,
        fontSize = SpUnits.sp(12),
        lineHeight = SpUnits.sp(16)
    )
    val label = createNonHeadingTextStyle(
        color = color,
        fontSize = SpUnits.sp(10),
        lineHeight = SpUnits.sp(16)
    )

    // Local names and slot names are offset by one step. bodyMedium (14/24) fills bodySmall,
    // bodySmall (12/16) fills bodyXS, and label (10/16) fills finePrint. Each Alt heading repeats
    // its plain heading's size and line height and differs only in font family. For example,
    // headingXL and headingXLAlt are both 60 sp on a 72 sp line.
    return ConstellationT2Typography(
        headingXL = createHeadingTextStyle(
            color = color,
            fontSize = SpUnits.sp(60),
            lineHeight = SpUnits.sp(72)
        ),
        headingLarge = createHeadingTextStyle(
            color = color,
            fontSize = SpUnits.sp(48),
            lineHeight = SpUnits.sp(64)
        ),
        headingMedium = createHeadingTextStyle(
            color = color,
            fontSize = SpUnits.sp(36),
            lineHeight = SpUnits.sp(40)
        ),
        headingSmall = createHeadingTextStyle(
            color = color,
            fontSize = SpUnits.sp(24),
            lineHeight = SpUnits.sp(32)
        ),
        headingXS = createHeadingTextStyle(
            color = color,
            fontSize = SpUnits.sp(20),
            lineHeight = SpUnits.sp(24)
        ),
        body = bodyLarge,
        bodySmall = bodyMedium,
        bodyXS = bodySmall,
        finePrint = label,
        bodyBold = bodyLarge.copy(fontWeight = FontWeight.Bold),
        bodySmallBold = bodyMedium.copy(fontWeight = FontWeight.Bold),
        bodyXSBold = bodySmall.copy(fontWeight = FontWeight.Bold),
        finePrintBold = label.copy(fontWeight = FontWeight.Bold),
        headingXLAlt = createIvarHeadingTextStyle(
            color = color,
            fontSize = SpUnits.sp(60),
            lineHeight = SpUnits.sp(72)
        ),
        headingLargeAlt = createIvarHeadingTextStyle(
            color = color,
            fontSize = SpUnits.sp(48),
            lineHeight = SpUnits.sp(64)
        ),
        headingMediumAlt = createIvarHeadingTextStyle(
            color = color,
            fontSize = SpUnits.sp(36),
            lineHeight = SpUnits.sp(40)
        ),
        headingSmallAlt = createIvarHeadingTextStyle(
            color = color,
            fontSize = SpUnits.sp(24),
            lineHeight = SpUnits.sp(32)
        ),
        headingXSAlt = createIvarHeadingTextStyle(
            color = color,
            fontSize = SpUnits.sp(20),
            lineHeight = SpUnits.sp(24)
        )
    )
}
