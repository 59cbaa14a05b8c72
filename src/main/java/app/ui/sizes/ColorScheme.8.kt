package app.ui.sizes

import androidx.compose.ui.graphics.Color

/**
 * Holds only nested color types and no state of its own. Every field in these types has a default,
 * so each can be built with no arguments and single colors overridden through the data class
 * copy().
 */
class ColorScheme {
    /**
     * Each of the four parts defaults to its own StateColors(), so changing one part never affects
     * another. As a data class, two instances are equal when all four parts are equal.
     */
    data class OutlinedButtonColors(
        val bg: StateColors = StateColors(),
        val icon: StateColors = StateColors(),
        val label: StateColors = StateColors(),
        val border: StateColors = StateColors(),
    )

    /**
     * Color scheme for messaging module.
     */
    data class MessagingColors(
        /**
         * Colors for conversation list item.
         */
        val conversationListItem: ConversationListItemColors = ConversationListItemColors(),

        /**
         * Colors for introduction header.
         */
        val introduction: IntroductionColors = IntroductionColors(),

        /**
         * Colors for a message field.
         */
        val messageField: MessageFieldColors = MessageFieldColors(),

        /**
         * Colors for a message error.
         */
        val messageError: MessageErrorColors = MessageErrorColors(),

        /**
         * Colors for system message.
         */
        val systemMessage: SystemMessageColors = SystemMessageColors(),

        /**
         * Colors for a message field divider text.
         */
        val messageDividerText: Color = Color.Companion.f(),
    ) {
        /**
         * Colors for a conversation list item.
         */
        data class ConversationListItemColors(
            val title: Color = Color.Companion.f(),
            val subtitle: Color = Color.Companion.f(),
            val bodyUnread: Color = Color.Companion.f(),
            val bodyRead: Color = Color.Companion.f(),
            val timestamp: Color = Color.Companion.f(),
        )

        /**
         * Colors for a introduction header.
         */
        data class IntroductionColors(
            val headline: Color = Color.Companion.f(),
            val secondaryText: Color = Color.Companion.f(),
            val tertiaryText: Color = Color.Companion.f(),
        )

        /**
         * Colors for a message error.
         */
        data class MessageErrorColors(
            val text: Color = Color.Companion.f(),
            val icon: Color = Color.Companion.f(),
            val link: Color = Color.Companion.f(),
        )

        /**
         * Colors for a message field.
         */
        data class MessageFieldColors(
            val title: Color = Color.Companion.f(),
            val timestamp: Color = Color.Companion.f(),
            val body: Color = Color.Companion.f(),
        )

        /**
         * Colors for a system message.
         */
        data class SystemMessageColors(
            val text: Color = Color.Companion.f(),
            val icon: Color = Color.Companion.f(),
        )
    }
}
