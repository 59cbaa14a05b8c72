package app.ui.sizes

import r.g_2
import r0.h_2

/**
 * The nested classes are not declared inner, so they hold no reference to ComponentSizes and can
 * be built on their own.
 */
class ComponentSizes(
    private val avatarBadge: AvatarBadge,
    private val card: CardSizes,
    private val divider: DividerSizes) {
    /**
     * Every field has a default, so AvatarSizes() builds with no arguments, and copy(md = ...)
     * replaces one tier while equality still compares all fields.
     */
    data class AvatarSizes(
        val border: h_2 = h_2.Companion.c(),
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val xs: AvatarElements = AvatarElements(),
        val sm: AvatarElements = AvatarElements(),
        val md: AvatarElements = AvatarElements(),
        val lg: AvatarElements = AvatarElements(),
        val xl: AvatarElements = AvatarElements(),
        val xxl: AvatarElements = AvatarElements(),
    ) {
        /**
         * Default expressions run on each construction, so xs through xxl each get a separate
         * AvatarElements.
         */
        data class AvatarElements(
            val size: h_2 = h_2.Companion.c(),
            val iconSize: h_2 = h_2.Companion.c(),
        )
    }
    data class BannerSizes(
        val padding: BannerPaddingElements = BannerPaddingElements(),
        val iconSize: h_2 = h_2.Companion.c(),
        val gap: BannerGapElements = BannerGapElements(),
    ) {
        data class BannerGapElements(
            val leading: h_2 = h_2.Companion.c(),
            val contentToActions: h_2 = h_2.Companion.c(),
        )

        /**
         * horz and vert are independent defaults; bottomWithActions does not derive from vert.
         */
        data class BannerPaddingElements(
            val horz: h_2 = h_2.Companion.c(),
            val vert: h_2 = h_2.Companion.c(),
            val bottomWithActions: h_2 = h_2.Companion.c(),
        )
    }
    data class BottomSheetSizes(
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val handleShape: g_2 = r.h_2.e(h_2(0f)),
        val paddingHorz: h_2 = h_2.Companion.c(),
        val paddingTrailingWithIconButton: h_2 = h_2.Companion.c(),
        val contentPaddingTop: h_2 = h_2.Companion.c(),
        val contentPaddingBottom: h_2 = h_2.Companion.c(),
        val headerGapLeading: h_2 = h_2.Companion.c(),
        val headerGapTrailing: h_2 = h_2.Companion.c(),
        val headerPaddingTop: h_2 = h_2.Companion.c(),
        val headerPaddingBottom: h_2 = h_2.Companion.c(),
        val headerTextPaddingVert: h_2 = h_2.Companion.c(),
        val handleHeight: h_2 = h_2.Companion.c(),
        val handleWidth: h_2 = h_2.Companion.c(),
        val handlePaddingVert: h_2 = h_2.Companion.c(),
        val handleAreaHeightMin: h_2 = h_2.Companion.c(),
    )
}
