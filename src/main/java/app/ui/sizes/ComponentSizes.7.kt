package app.ui.sizes

import r.g_2
import r0.h_2

class ComponentSizes {

    // Sizes of the property card and of its badge, card types and logo.
    data class PropertyCardSizes(
        val gapSaveButtonHorz: h_2 = h_2.c(),
        val gapSaveButtonVert: h_2 = h_2.c(),
        val gapDataArea1ToSuffix: h_2 = h_2.c(),
        val gapDataArea1SuffixIconToSuffix: h_2 = h_2.c(),
        val gapDataArea4ToLogo: h_2 = h_2.c(),
        val gapDataToFlexArea: h_2 = h_2.c(),
        val smallImageAreaHeight: h_2 = h_2.c(),
        val horizontalImageAreaWidth: h_2 = h_2.c(),
        val horizontalShadowPadding: h_2 = h_2.c(),
        val bottomShadowPadding: h_2 = h_2.c(),

        val large: PropertyCardTypeSizes = PropertyCardTypeSizes(),
        val small: PropertyCardTypeSizes = PropertyCardTypeSizes(),
        val horizontal: PropertyCardTypeSizes = PropertyCardTypeSizes(),
        val badge: PropertyCardBadgeSizes = PropertyCardBadgeSizes(),
    ) {
        /**
         * Each card layout (large, small, horizontal) gets its own instance. Every field has a
         * default, so callers change single values by name or with copy(). The shape default
         * passes 0f to h_2 before r.h_2.e.
         */
        data class PropertyCardTypeSizes(
            val shape: g_2 = r.h_2.e(h_2(0f)),
            val minWidth: h_2 = h_2.c(),
            val maxWidth: h_2 = h_2.c(),
            val infoAreaPaddingHorz: h_2 = h_2.c(),
            val infoAreaPaddingVert: h_2 = h_2.c(),
            val gapHeadingRowToSupportRows: h_2 = h_2.c(),
            val gapBetweenSupportRows: h_2 = h_2.c(),
            val gapToDataArea5: h_2 = h_2.c(),
            val imagePlaceholderIconSize: h_2 = h_2.c(),
            val mlsLogo: PropertyCardLogoSizes = PropertyCardLogoSizes(),
        ){
            /**
             * Nested under each card type, so each layout carries its own mlsLogo sizes.
             */
            data class PropertyCardLogoSizes(
                val shape: g_2 = r.h_2.e(h_2(0f)),
                val maxHeight: h_2 = h_2.c(),
                val maxWidth: h_2 = h_2.c(),
                val paddingHorz: h_2 = h_2.c(),
                val paddingVert: h_2 = h_2.c(),
            )
        }
        /**
         * Only PropertyCardSizes holds a badge, so all three card types share one set of badge
         * sizes.
         */
        data class PropertyCardBadgeSizes(
            val shape: g_2 = r.h_2.e(h_2(0f)),
            val gapToIcon: h_2 = h_2.c(),
            val paddingHorz: h_2 = h_2.c(),
            val paddingVert: h_2 = h_2.c(),
            val gapHorz: h_2 = h_2.c(),
            val gapToTop: h_2 = h_2.c(),
        )
    }
}
