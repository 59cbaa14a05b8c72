/*
 * Hosts the Compose inbox screen inside a fragment. newInstance stores the tab flag in the
 * arguments, onCreate reads it back, and onCreateView builds a ComposeView whose event handler
 * uses that flag to decide how a conversation opens. From a tab, opening goes through the shared
 * conversation navigator. Otherwise, this fragment's container is replaced with a
 * ConversationFragment. The empty-state call to action is forwarded to the listener given to
 * setListener, while refresh and search events do nothing here.
 */
package com.galvedex.satellite.ui.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.theme4.ConstellationTheme
import com.galvedex.satellite.ui.conversation.ConversationFragment
import navigation.FragmentTransitions
import navigation.NavigationHolder

/**
 * Fragment for Inbox
 */
@Suppress("MagicNumber")
@Keep
class InboxFragment : Fragment() {
    /**
     * Stays null until setListener is called, and empty-state clicks are dropped while it is null.
     */
    private var listener: InboxListener? = null

    /**
     * Stays false when the fragment is created without arguments, so conversations then open by
     * fragment replacement.
     */
    private var openedFromTab: Boolean = false

    fun setListener(listener: InboxListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null if the fragment was built directly instead of through newInstance,
        // and the default is then kept.
        arguments?.let {
            openedFromTab = it.getBoolean(ARG_IS_OPENED_FROM_TAB)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view leaves the window, so it does not outlive the
        // fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)

        setContent {
            ConstellationTheme {
                InboxScreen(
                    Modifier.fillMaxSize(),
                    isOpenedFromTab = openedFromTab,
                    eventHandler = object : InboxEventHandler {
                        override fun onEmptyCtaClicked() {
                            this@InboxFragment.listener?.onEmptyCtaClick()
                        }

                        override fun onRefresh() {
                        }

                        override fun onSearchClicked() {
                        }

                        override fun openConversation(conversationId: String) {
                            // For example, newInstance(true) routes an open through the navigator,
                            // while newInstance() replaces the container.
                            if (openedFromTab) {
                                // If no navigator is registered, the safe call makes this a no-op.
                                NavigationHolder.conversationNavigator?.openConversationPage(conversationId)
                            } else {
                                // Once the fragment is detached, activity is null and nothing is
                                // opened.
                                activity?.run {
                                    // The back stack entry is named after this class, so going
                                    // back restores the inbox. The container id is taken from this
                                    // fragment's parent view, which the cast assumes is a
                                    // ViewGroup.
                                    supportFragmentManager.beginTransaction()
                                        .setCustomAnimations(
                                            FragmentTransitions.enter,
                                            FragmentTransitions.exit,
                                            FragmentTransitions.popEnter,
                                            FragmentTransitions.popExit
                                        )
                                        .addToBackStack(InboxFragment::class.java.simpleName)
                                        .replace(
                                            (this@InboxFragment.view?.parent as ViewGroup).id,
                                            ConversationFragment.newInstance(conversationId)
                                        )
                                        .commit()
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    companion object {
        private const val ARG_IS_OPENED_FROM_TAB = "is_opened_from_tab"

        /**
         * The flag defaults to false, which selects in-place replacement when a conversation
         * opens.
         */
        fun newInstance(isOpenedFromTab: Boolean = false): InboxFragment {
            val fragment = InboxFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_OPENED_FROM_TAB, isOpenedFromTab)
            fragment.arguments = args
            return fragment
        }
    }
}
