package app.ui.sizes

import androidx.compose.ui.graphics.Color

class ColorScheme(private val bannerSizes: BannerSizes) {
    /**
     * Every slot defaults to Color.Unspecified, so a no-argument instance sets no colors; override
     * with named arguments or copy().
     */
    data class SliderColors(
        val trackActive:           Color = Color.Unspecified,
        val trackInactive:         Color = Color.Unspecified,
        val trackActiveDisabled:   Color = Color.Unspecified,
        val trackInactiveDisabled: Color = Color.Unspecified,
        val thumb:                 Color = Color.Unspecified,
        val thumbDisabled:         Color = Color.Unspecified,
        val tickActive:            Color = Color.Unspecified,
        val tickInactive:          Color = Color.Unspecified,
        val tickActiveDisabled:    Color = Color.Unspecified,
        val tickInactiveDisabled:  Color = Color.Unspecified
    )

    /**
     * Both colors default to Color.Unspecified until set.
     */
    data class StateColors(
        /** Основной цвет */
        val default: Color = Color.Unspecified,
        /** Цвет в состоянии disabled */
        val disabled: Color = Color.Unspecified
    )

    data class SwitchColors(
        // Фон трека переключателя
        val bgTrack: SwitchElements = SwitchElements(),
        // Фон бегунка / thumb
        val bgThumb: SwitchElements = SwitchElements(),
        // Обводка
        val border: SwitchElements = SwitchElements(),
        // Иконка
        val icon: SwitchElements = SwitchElements()
    ){
        /**
         * Each switch part gets one of these, and disabled is a single color whether the switch is
         * checked or not.
         */
        data class SwitchElements(
            val unchecked: Color = Color.Unspecified,
            val checked: Color = Color.Unspecified,
            val disabled: Color = Color.Unspecified
        )
    }

    data class TagColors(
        val critical:   TagElements = TagElements(),
        val info:       TagElements = TagElements(),
        val success:    TagElements = TagElements(),
        val warning:    TagElements = TagElements(),
        val aqua:       TagElements = TagElements(),
        val orange:     TagElements = TagElements(),
        val purple:     TagElements = TagElements(),
        val gray:       TagElements = TagElements(),
        val blue:       TagElements = TagElements(),
        val teal:       TagElements = TagElements(),
    ){
        /**
         * Any of the three colors left out stays Color.Unspecified for that tag variant.
         */
        data class TagElements(
            val bg: Color = Color.Unspecified,
            val text: Color = Color.Unspecified,
            val icon: Color = Color.Unspecified
        )
    }

}
