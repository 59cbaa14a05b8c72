package app.ui.sizes

import androidx.compose.ui.graphics.Color

// Color holders for page control, primary tab, progress indicator and progress meter components.
data class PageControlColors(
    val simple: SimpleColors = SimpleColors(),
    val infiniteDots: InfiniteDotsColors = InfiniteDotsColors(),
) {
    /**
     * Every field defaults to Color.Unspecified, so SimpleColors() sets no color at all.
     * Color.Unspecified reports isSpecified as false, so takeOrElse can supply a fallback. Only
     * the unselected hollow dot has a border color.
     */
    data class SimpleColors(
        val solidDotSelected: Color = Color.Unspecified,
        val solidDotUnselected: Color = Color.Unspecified,

        val hollowDotSelected: Color = Color.Unspecified,
        val hollowDotUnselected: Color = Color.Unspecified,
        val hollowDotUnselectedBorder: Color = Color.Unspecified,
    )

    /**
     * One dotBorder color serves both selected and unselected dots.
     */
    data class InfiniteDotsColors(
        val track: Color = Color.Unspecified,
        val dotBorder: Color = Color.Unspecified,
        val dotSelected: Color = Color.Unspecified,
        val dotUnselected: Color = Color.Unspecified,
    )
}

/**
 * Selected, unselected and disabled states each get separate text and icon colors. copy() can
 * change one state and keep the others.
 */
data class PrimaryTabColors(
    val bg: Color = Color.Unspecified,
    val indicator: Color = Color.Unspecified,

    val selectedText: Color = Color.Unspecified,
    val selectedIcon: Color = Color.Unspecified,

    val unselectedText: Color = Color.Unspecified,
    val unselectedIcon: Color = Color.Unspecified,

    val disabledText: Color = Color.Unspecified,
    val disabledIcon: Color = Color.Unspecified,
)

/**
 * Progress indicator colors.
 *
 * @property barIndicatorColor Linear progress indicator color.
 * @property barIndicatorTrackColor Linear progress indicator track color.
 * @property circularIndicatorColor Circular progress indicator color.
 */
data class ProgressIndicatorColors(
    val barIndicatorColor: Color = Color.Unspecified,
    val barIndicatorTrackColor: Color = Color.Unspecified,
    val circularIndicatorColor: Color = Color.Unspecified,
)

/**
 * Progress meter colors.
 */
data class ProgressMeterColors(
    val tick: Color = Color.Unspecified,
    val node: Color = Color.Unspecified,
    val nodeIconCurrent: Color = Color.Unspecified,
    val nodeIconIncomplete: Color = Color.Unspecified,
    val nodeIconComplete: Color = Color.Unspecified,
    val trackActive: Color = Color.Unspecified,
    val trackInactive: Color = Color.Unspecified,
    val labelActive: Color = Color.Unspecified,
    val labelNotStarted: Color = Color.Unspecified,
)
