package app.ui.sizes

import r.g_2
import r0.h_2

// Size holders for rating stars, search bar, show/hide, slider, small tag, time picker, toast and the two tooltips.
class ComponentSizes {
    /**
     * Every field has a default, so ToastSizes() builds a full set. The nested padding and gap
     * holders are made anew for each instance, so change one value with copy(padding =
     * padding.copy(horz = ...)).
     */
    data class ToastSizes(
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val padding: ToastPaddingElements = ToastPaddingElements(),
        val gap: ToastGapElements = ToastGapElements(),
        val leadingIconSize: h_2 = h_2.Companion.c(),
        val trailingIconSize: h_2 = h_2.Companion.c(),
        val elevation: h_2 = h_2.Companion.c(),
    ) {
        data class ToastPaddingElements(
            val horz: h_2 = h_2.Companion.c(),
            val horzWithTrailingIcon: h_2 = h_2.Companion.c(),
            val vert: h_2 = h_2.Companion.c(),
            val contentVert: h_2 = h_2.Companion.c(),
        )

        data class ToastGapElements(
            val leading: h_2 = h_2.Companion.c(), //Between Leading Icon And Text
            val trailing: h_2 = h_2.Companion.c(), //Between (Text) And (Trailing Icon)
        )
    }

    data class ShowHideSizes(
        val gapLabelToIcon: h_2 = h_2.Companion.c(),
        val gapContentToButton: h_2 = h_2.Companion.c(),
    )

    data class SliderSizes(
        val thumbToLabel: h_2 = h_2.Companion.c(),
    )

    data class RatingStarsSizes(
        val gapBetweenStars: h_2 = h_2.Companion.c(),
        val gapStarsToLabel: h_2 = h_2.Companion.c(),
        val gapStarsToLink: h_2 = h_2.Companion.c(),
        val gapStarToNumericRating: h_2 = h_2.Companion.c(),
        val iconSize: h_2 = h_2.Companion.c(),
    )

    data class SearchbarSizes(
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val barPaddingHorz: h_2 = h_2.Companion.c(),
    )

    data class SmallTagSizes(
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val paddingHorz: h_2 = h_2.Companion.c(),
        val paddingVert: h_2 = h_2.Companion.c(),
    )

    data class TimePickerSizes(
        val dialogShape: g_2 = r.h_2.e(h_2(0f)),
    )

    /**
     * Each shape default comes from its own r.h_2.e(h_2(0f)) call, so changing one holder's
     * default leaves the other components' shapes as they are.
     */
    data class TooltipPlainSizes(
        val paddingHorz: h_2 = h_2.Companion.c(),
        val paddingVert: h_2 = h_2.Companion.c(),
        val shape: g_2 = r.h_2.e(h_2(0f)),
    )

    data class TooltipRichSizes(
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val elevation: h_2 = h_2.Companion.c(),
    )

}
