package app.ui.sizes

import r.g_2
import r0.h_2

// Nested size holders for the loading rectangle, medium tag, menu and messaging components.
class ComponentSizes(
    internal val bottomSheet: BottomSheetSizes = BottomSheetSizes(),
) {

    /**
     * Every field has a default, so this can be built with no arguments and single values
     * overridden by name or through copy().
     */
    internal data class MediumTagSizes(
        val shape: g_2 = r.h_2.e(h_2.d(0)),
        val gapLabelToIcon: h_2 = h_2.Companion.c(),
        val paddingHorz: h_2 = h_2.Companion.c(),
        val paddingVert: h_2 = h_2.Companion.c(),
        val iconSize: h_2 = h_2.Companion.c(),
    )

    internal data class MenuSizes(
        val shape: g_2 = r.h_2.e(h_2.d(0)),
    )

    /**
     * Each nested holder defaults to its own new instance. Because all of them are data classes,
     * two MessagingSizes compare equal only when every nested value also matches.
     */
    internal data class MessagingSizes(
        val conversationListItem: ConversationListItemSizes = ConversationListItemSizes(),
        val introduction: IntroductionSizes = IntroductionSizes(),
        val inputField: InputFieldSizes = InputFieldSizes(),
        val messageField: MessageFieldSizes = MessageFieldSizes(),
        val messageError: MessageErrorSizes = MessageErrorSizes(),
        val gapSystemMessage: h_2 = h_2.Companion.c(),
        val gapDivider: h_2 = h_2.Companion.c(),
    ) {

        internal data class InputFieldSizes(
            val paddingSendButton: h_2 = h_2.Companion.c(),
        )

        internal data class MessageFieldSizes(
            val gapAvatarToContent: h_2 = h_2.Companion.c(),
            val gapTitleToTimestamp: h_2 = h_2.Companion.c(),
            val gapTitleToBody: h_2 = h_2.Companion.c(),
            val gapBodyToFlexContent: h_2 = h_2.Companion.c(),
        )

        internal data class MessageErrorSizes(
            val gapIconToText: h_2 = h_2.Companion.c(),
            val gapTextToAction: h_2 = h_2.Companion.c(),
        )

        internal data class ConversationListItemSizes(
            val gapAvatar: h_2 = h_2.Companion.c(),
            val gapTitleToTimestamp: h_2 = h_2.Companion.c(),
            val gapTitleToSubtitle: h_2 = h_2.Companion.c(),
            val gapSubtitleToBody: h_2 = h_2.Companion.c(),
            val gapTitleOnlyToBody: h_2 = h_2.Companion.c(),
            val gapBodyToGleam: h_2 = h_2.Companion.c(),
        )

        internal data class IntroductionSizes(
            val avatarToInfoItems: h_2 = h_2.Companion.c(),
            val betweenInfoItems: h_2 = h_2.Companion.c(),
            val ratingsToReviews: h_2 = h_2.Companion.c(),
        )
    }

    /**
     * The default shape uses the same expression as MenuSizes and MediumTagSizes, but each default
     * is separate, so changing one leaves the others as they are.
     */
    internal data class LoadingRectangleSizes(
        val shape: g_2 = r.h_2.e(h_2.d(0)),
    )
}
