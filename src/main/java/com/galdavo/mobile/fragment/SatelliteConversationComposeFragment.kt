/*
 * Hosts the conversation screen in a fragment by returning a ComposeView that draws
 * ConversationScreen inside ConstellationTheme for the conversation id given to newInstance.
 */
package com.galdavo.mobile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import com.galvedex.satellite.ui.conversation.ConversationScreen

import app.theme4.ConstellationTheme

class SatelliteConversationComposeFragment : Fragment() {

    companion object {
        private const val ARG_CONVERSATION_ID = "conversation_id"

        fun newInstance(conversationId: String?): SatelliteConversationComposeFragment =
            SatelliteConversationComposeFragment().apply {
                // Arguments are set even for a null id, so onCreate reads null back.
                arguments = Bundle().apply {
                    putString(ARG_CONVERSATION_ID, conversationId)
                }
            }
    }

    private var conversationId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversationId = arguments?.getString(ARG_CONVERSATION_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Only the keyboard's bottom inset reaches the compose content; the listener installed
            // here removes the system bar and other insets.
            applySatelliteWindowInsetsHandling()
            // Disposes the composition when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                ConstellationTheme {
                    ConversationScreen(
                        modifier = Modifier.fillMaxSize(),
                        conversationId = conversationId
                    )
                }
            }
        }
    }
}
