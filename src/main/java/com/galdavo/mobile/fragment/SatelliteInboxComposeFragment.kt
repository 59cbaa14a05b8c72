/*
 * Hosts the inbox Compose screen inside a fragment and sends the screen's callbacks on to outside
 * handlers. newInstance stores the tab flag in the arguments bundle, onCreate reads it back, and
 * the content built in onCreateView passes it to InboxScreen. Conversation taps go to the
 * Satellite config when one is set. Empty-state button taps go to the listener given through
 * setEmptyCtaListener, and do nothing when none was given.
 */
package com.galdavo.mobile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.theme4.ConstellationTheme
import satellite.Satellite
import com.galvedex.satellite.ui.inbox.EmptyStateListener
import com.galvedex.satellite.ui.inbox.InboxListener
import com.galvedex.satellite.ui.inbox.InboxScreen

class SatelliteInboxComposeFragment : Fragment() {

    /**
     * Stays false when the fragment has no arguments bundle.
     */
    private var isOpenedFromTab: Boolean = false
    private var emptyCtaListener: EmptyStateListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            isOpenedFromTab = bundle.getBoolean(ARG_IS_OPENED_FROM_TAB)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        applySatelliteWindowInsetsHandling()
        // Disposes the composition when the view detaches from its window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        setContent {
            ConstellationTheme {
                InboxScreen(
                    modifier = Modifier.fillMaxSize(),
                    isInRenterHub = isOpenedFromTab,
                    callback = object : InboxListener {
                        override fun onStartLifecycleEvent() {
                            // Method to notify start of inbox lifecycle
                        }

                        override fun onPullToRefresh() {
                            // Method for any pull to refresh handling if any
                        }

                        override fun onNavigate(conversationId: String) {
                            // When satelliteConfig is null, the tap is dropped without any effect.
                            Satellite.satelliteConfig?.openConversationPage(
                                conversationId = conversationId
                            )
                        }

                        override fun onEmptyCtaClick() {
                            emptyCtaListener?.onEmptyCtaClicked()
                        }

                    }
                )
            }
        }

    }

    /**
     * The listener is kept only in a field, not in the arguments, so a fragment recreated from its
     * arguments starts without one.
     */
    fun setEmptyCtaListener(listener: EmptyStateListener) {
        this.emptyCtaListener = listener
    }

    companion object {
        private const val ARG_IS_OPENED_FROM_TAB = "is_opened_from_tab"

        fun newInstance(
            isOpenedFromTab: Boolean = false,
        ) = SatelliteInboxComposeFragment().apply {
            // Keeping the flag in the arguments lets it be restored when the fragment is
            // recreated.
            arguments = Bundle().apply {
                putBoolean(ARG_IS_OPENED_FROM_TAB, isOpenedFromTab)
            }
        }
    }

}
