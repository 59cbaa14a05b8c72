package app.ui.sizes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The [ComponentSizes] class holds the size values of the UI components.
 */
class ComponentSizes(
    val avatar: AvatarSizes,
    val avatarBadge: ActionSizes,
    val banner: BannerSizes,
    val bottomSheet: BottomSheetSizes,
    val button: ButtonSizes,
) {

    /**
     * [TopAppBarSizes] defines the gaps used inside the top app bar.
     */
    data class TopAppBarSizes(
        val gapActionButtonHorz: Dp = Dp.Unspecified,
        val gapFlexAreaHorz: Dp = Dp.Unspecified,
        val gapFlexAreaVert: Dp = Dp.Unspecified,
    )

    /**
     * Sizes of the upsell card and the upsell banner.
     */
    data class UpsellSizes(
        val card: UpsellCardSizes = UpsellCardSizes(),
        val banner: UpsellBannerSizes = UpsellBannerSizes(),
    ) {

        /**
         * All fields default to Dp.Unspecified, which is NaN-backed, so a default-built banner has
         * no usable sizes. Supply each value or check isSpecified before using it in padding or
         * arithmetic.
         */
        data class UpsellBannerSizes(
            val paddingHorz: Dp = Dp.Unspecified,
            val paddingVert: Dp = Dp.Unspecified,
            val paddingBottomWithFooter: Dp = Dp.Unspecified,
            val iconSize: Dp = Dp.Unspecified,
            /**
             * paddings for elements inside banner
             */
            val gap: UpsellBannerGapElements = UpsellBannerGapElements()
        ) {

            data class UpsellBannerGapElements(
                val contentToActions: Dp = Dp.Unspecified,
                val leading: Dp = Dp.Unspecified,
            )
        }

        /**
         * Unlike the Dp fields, shape defaults to a real value, RoundedCornerShape(0.dp), so an
         * unconfigured card still draws with square corners.
         */
        data class UpsellCardSizes(
            val paddingHorz: Dp = Dp.Unspecified,
            val paddingVert: Dp = Dp.Unspecified,
            val paddingBottomWithFooter: Dp = Dp.Unspecified,
            val border: Dp = Dp.Unspecified,
            val iconSize: Dp = Dp.Unspecified,
            val shape: RoundedCornerShape = RoundedCornerShape(0.dp),
            val gap: UpsellCardGapElements = UpsellCardGapElements(),
        ) {

            /**
             * These gaps also default to Dp.Unspecified and must be set before use in layout.
             */
            data class UpsellCardGapElements(
                val contentToActions: Dp = Dp.Unspecified,
                val iconToText: Dp = Dp.Unspecified,
                val imageToText: Dp = Dp.Unspecified,
            ) {}
        }
    }
}
