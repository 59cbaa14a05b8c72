package app.ui.sizes

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Both banner variants default to BannerColors(), so a scheme built with no arguments has
 * identical light and dark banners.
 */
class ColorScheme(
    val bannerLight: BannerColors = BannerColors(),
    val bannerDark: BannerColors = BannerColors()
) {

    @Immutable
    data class ButtonColors(
        val bg: Color,
        val bgSecondary: Color,
        val text: Color
    ) {
        /**
         * Every slot is Color.Unspecified, the Compose value for "no color set", so real colors
         * have to come from a filled-in scheme.
         */
        constructor() : this(Color.Unspecified, Color.Unspecified, Color.Unspecified)
    }

    @Immutable
    data class NavBarColors(
        val bg: Color,
        val bgScrolled: Color,
        val title: Color,
        val navigationIconTint: Color,
        val menuIconTint: Color,
        val navigationIconTintCheckable: Color,
        val menuIconTintCheckable: Color
    ) {
        constructor() : this(
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified
        )
    }

    @Immutable
    data class TextFieldColors2(
        val bg: Color,
        val text: Color
    ) {
        constructor() : this(Color.Unspecified, Color.Unspecified)
    }

    @Immutable
    data class SnackbarColors(
        val bg: Color,
        val text: Color
    ) {
        constructor() : this(Color.Unspecified, Color.Unspecified)
    }

    @Immutable
    data class TopAppBarColors(
        val bg: Color,
        val bgScrolled: Color,
        val title: Color
    ) {
        constructor() : this(Color.f(), Color.f(), Color.f())
    }

    @Immutable
    data class ToastColors(
        val critical: ToastElements,
        val info: ToastElements,
        val notify: ToastElements,
        val success: ToastElements,
        val warning: ToastElements,
    ) {
        /**
         * Each of the five severities gets its own default ToastElements, and these compare equal
         * as data classes until a scheme sets one of them.
         */
        constructor() : this(
            ToastElements(),
            ToastElements(),
            ToastElements(),
            ToastElements(),
            ToastElements()
        )

        @Immutable
        data class ToastElements(
            val bg: Color,
            val text: Color,
            val iconLeading: Color,
            val iconTrailing: Color
        ) {
            constructor() : this(
                Color.f(),
                Color.f(),
                Color.f(),
                Color.f()
            )
        }
    }

    @Immutable
    data class TimePickerColors(
        val bg: Color,
        val text: Color,
        val clockBg: Color,
        val handleBgSelected: Color,
        val handleLabel: Color,
        val handleLabelSelected: Color,
        val controlBorder: Color,
        val controlBg: Color,
        val controlBgSelected: Color,
        val controlLabel: Color,
        val controlLabelSelected: Color,
        val inputTextEntry: Color,
        val inputBg: Color,
        val inputBgActive: Color
    ) {
        /**
         * The fourteen values fill the properties by position, so adding or reordering a property
         * must be mirrored here.
         */
        constructor() : this(
            Color.f(),
            Color.f(),
            Color.f(),
            Color.f(),
            Color.f(),
            Color.f(),
            Color.f(),
            Color.f(),
            Color.f(),
            Color.f(),
            Color.f(),
            Color.f(),
            Color.f(),
            Color.f(),
        )
    }

    @Immutable
    data class TooltipColors(
        val bg: Color,
        val text: Color
    ) {
        constructor() : this(Color.f(), Color.f())
    }
}
