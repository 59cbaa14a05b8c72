package app.ui.sizes

import androidx.compose.ui.graphics.Color

/**
 * Color tokens grouped by UI component.
 */
class ColorScheme(
    private val bannerSizes: BannerSizes
) {

    /**
     * Every token has a default, so DialogColors() needs no arguments, and copy(icon = ...)
     * replaces one token while keeping the others.
     */
    data class DialogColors(
        val bg: Color = Color.f(),
        val icon: Color = Color.f(),
        val textTitle: Color = Color.f(),
        val textBody: Color = Color.f(),
    )

    data class DialogFullScreenColors(
        val bg: Color = Color.f(),
        val bgDim: Color = Color.f(),
        val headline: Color = Color.f(),
    )

    data class DividerColors(
        val bgMuted: Color = Color.f(),
        val bgEmphasize: Color = Color.f(),
    )

    data class FilledButtonColors(
        val bg: ToastSizes = ToastSizes(),
        val icon: ToastSizes = ToastSizes(),
        val label: ToastSizes = ToastSizes(),
    )

    data class GleamColors(
        val bg: Color = Color.f(),
        val text: Color = Color.f(),
    )
}
