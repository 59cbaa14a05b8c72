/*
 * Groups Compose text styles into headings, regular body, bold body and alternate headings, all
 * held as plain values with no logic. Every style defaults to an empty TextStyle, so callers pass
 * only the styles they want to set.
 */
package constellation.ui

import androidx.compose.ui.text.TextStyle

/**
 * As a data class it compares by value, and copy(bodyBold = ...) derives a variant with one style
 * changed. A default TextStyle() leaves every attribute unspecified.
 */
data class ConstellationT2Typography(

    // Heading Styles
    val headingXL: TextStyle = TextStyle(),
    val headingLarge: TextStyle = TextStyle(),
    val headingMedium: TextStyle = TextStyle(),
    val headingSmall: TextStyle = TextStyle(),
    val headingXS: TextStyle = TextStyle(),

    // Body Styles (Regular)
    val body: TextStyle = TextStyle(),
    val bodySmall: TextStyle = TextStyle(),
    val bodyXS: TextStyle = TextStyle(),
    val finePrint: TextStyle = TextStyle(),

    // Bold Body Styles
    val bodyBold: TextStyle = TextStyle(),
    val bodySmallBold: TextStyle = TextStyle(),
    val bodyXSBold: TextStyle = TextStyle(),
    val finePrintBold: TextStyle = TextStyle(),

    // Alternate Heading Styles
    val headingXLAlt: TextStyle = TextStyle(),
    val headingLargeAlt: TextStyle = TextStyle(),
    val headingMediumAlt: TextStyle = TextStyle(),
    val headingSmallAlt: TextStyle = TextStyle(),
    val headingXSAlt: TextStyle = TextStyle()
)
