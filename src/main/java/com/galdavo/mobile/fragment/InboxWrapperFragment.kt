/*
 * Hosts the logged-in inbox area, swapping an inbox page and conversation pages inside one child
 * container, and shows an empty-state panel with search and sign-in buttons when the session is
 * not logged in. Every child swap goes through commitChildTransaction, which commits at once when
 * the child manager can take it and otherwise queues it; onResume drains the queue and opens the
 * first page if the container is still empty. setupEventListener installs a navigator on Satellite
 * that turns conversation requests into further child swaps with back-stack entries. The back
 * callback pops those entries before letting the activity handle back.
 */
package com.galdavo.mobile.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import app.callback.DismissCallback
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.LoginActivity
import com.galdavo.mobile.api.web.account.NotificationEventType
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.customui.CustomFontButton
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galvedex.satellite.ui.inbox.EmptyStateListener
import com.galvedex.satellite.util.RenterHubNavigator
import databinding.InboxWrapperLayoutBinding
import logging.Logger
import res.R
import satellite.Satellite

class InboxWrapperFragment : BaseFragment(), View.OnClickListener {
    private var binding: InboxWrapperLayoutBinding? = null
    private var noMessagesViewSearchBtn: CustomFontButton? = null
    private var noMessagesSignInBtn: CustomFontTextView? = null
    private var openSearchListener: DismissCallback? = null
    private var conversationId: String? = null
    /**
     * Queued builders, run first-in first-out; each lambda builds its transaction only when it is
     * finally committed, not when it is queued.
     */
    private val pendingChildTransactions = mutableListOf<() -> FragmentTransaction>()

    private fun commitChildTransaction(buildTransaction: () -> FragmentTransaction) {
        // With no view there is nothing to commit into, so the request is dropped rather than
        // queued.
        if (!isAdded || view == null) return

        // Commit right away when allowed, otherwise keep it until the fragment can commit again
        if (!childFragmentManager.isStateSaved && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            buildTransaction().commit()
        } else {
            pendingChildTransactions.add(buildTransaction)
        }
    }

    private fun flushPendingChildTransaction() {
        // Returns early under the same conditions that would make a commit unsafe, so a call while
        // stopped or after state saving leaves the queue untouched.
        if (!isAdded || view == null || childFragmentManager.isStateSaved || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        // The state is checked again before each entry, so if it changes partway the remaining
        // builders stay queued in order for the next flush.
        while (pendingChildTransactions.isNotEmpty() && !childFragmentManager.isStateSaved && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            pendingChildTransactions.removeAt(0).invoke().commit()
        }
    }

    private fun openInboxFragment() {
        val fragment = createInboxFragment()
        // The navigator is installed before the commit, so it is in place whether the swap happens
        // now or later from the queue.
        setupEventListener(fragment)
        commitChildTransaction {
            childFragmentManager.beginTransaction()
                .replace(R.id.inbox_wrapper_fragment_container, fragment)
        }
    }

    private fun createInboxFragment() = SatelliteInboxComposeFragment.newInstance(true).apply {
        setEmptyCtaListener(object : EmptyStateListener {
            override fun onEmptyCtaClicked() {
                // The empty-list call to action does the same thing as the search button in
                // onClick: it dismisses through the host activity.
                openSearchListener?.dismiss()
            }
        })
    }

    // region LifeCycle Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needed for onCreateOptionsMenu to be called, which clears the menu and sets the title.
        setHasOptionsMenu(true)
        binding = InboxWrapperLayoutBinding.inflate(inflater)
        binding?.root?.apply {
            noMessagesViewSearchBtn = findViewById(R.id.no_messages_search_listings)
            noMessagesSignInBtn = findViewById(R.id.no_messages_sign_in)

            noMessagesViewSearchBtn?.setOnClickListener(this@InboxWrapperFragment)
            noMessagesSignInBtn?.setOnClickListener(this@InboxWrapperFragment)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        conversationId = arguments?.getString(KEY_CONVERSATION_ID)

        // Tied to viewLifecycleOwner, so the callback is removed with the view and a recreated
        // view registers a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Conversation pages opened from the navigator are on the child back stack, so
                // back returns to the previous page first.
                if (childFragmentManager.backStackEntryCount > 0 && !childFragmentManager.isStateSaved) {
                    childFragmentManager.popBackStack()
                } else {
                    // The callback removes itself before dispatching again; while still enabled,
                    // the dispatch would come straight back here.
                    remove()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })

        if (GaldaVoApplication.getInstance().isNotificationSessionActive()) {
            GaldaVoApplication.getInstance().apiService.registerNotificationEvent(
                GaldaVoApplication.getInstance().getNotificationId(),
                NotificationEventType.VISITED
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val sessionManager = GaldaVoApplication.getInstance().sessionManager
        // Logged in: show the child pages. Logged out: drop any queued swaps and show the
        // empty-state panel instead.
        if (sessionManager.isLoggedIn()) {
            (activity as AppCompatActivity?)?.supportActionBar?.hide()
            flushPendingChildTransaction()
            // Only opens the first page when nothing is in the container yet, so returning to this
            // screen keeps the page the user was on.
            if (childFragmentManager.findFragmentById(R.id.inbox_wrapper_fragment_container) == null)
                openInitialFragment()
        } else {
            pendingChildTransactions.clear()
            (activity as AppCompatActivity?)?.supportActionBar?.show()
            binding?.noMessagesContainer?.root?.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info(tagName,"onActivityResult - requestCode: $requestCode resultCode: $resultCode")
        // 9 is the login request started from the sign-in button
        if (requestCode == GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                binding?.noMessagesContainer?.root?.visibility = View.GONE
                val actionBar = (activity as AppCompatActivity?)?.supportActionBar
                actionBar?.hide()
                // If the fragment cannot commit yet, the swap is queued and the next onResume
                // flushes it.
                openInboxFragment()
            }
        }
    }

    override fun onDestroyView() {
        // Queued builders refer to fragments built for this view; once it is gone they are
        // discarded.
        pendingChildTransactions.clear()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Logger.info(tagName,"onCreateOptionsMenu")
        menu.clear()
        setActionBarTitle(getString(R.string.renter_hub_title))
        setActionBarSubTitle(null)
    }
    // endregion

    private fun setupEventListener(inboxFragment: Fragment) {
        // The navigator is a single shared value on Satellite, so each call replaces the previous
        // one; every new child page installs its own, and the latest page's navigator is the one
        // in use.
        Satellite.satelliteConfig = object : RenterHubNavigator {
            override fun launchWebViewAction(url: String) {
                Logger.debug(tagName, "launchWebViewAction() function called with url: $url")
            }

            override fun openAllApplications(listingAlias: String?) {
                Logger.debug(tagName, "openAllApplications() function called with listingAlias: $listingAlias")
            }

            override fun openApplyNow(listingAlias: String?) {
                Logger.debug(tagName, "openApplyNow() function called with listingAlias: $listingAlias")
                GaldaVoApplication.getInstance().openExternalBrowser()
            }

            override fun openConversationPage(conversationId: String?) {
                Logger.debug(tagName, "openConversationPage() function called with conversationId: $conversationId")
                val newFragment = SatelliteConversationComposeFragment.newInstance(conversationId)
                setupEventListener(newFragment)
                // Added to the back stack so the back callback can return from the conversation to
                // the page that opened it.
                commitChildTransaction {
                    childFragmentManager.beginTransaction()
                        .addToBackStack("InboxFragment")
                        .replace(R.id.inbox_wrapper_fragment_container, newFragment)
                }
            }

            override fun openHomeDetailsPage(url: String?) {
                // Uses the page this navigator was installed for, not whichever page is currently
                // shown.
                GaldaVoApplication.getInstance().openFullViewWithListingUrl(inboxFragment, url)
            }

            override fun openRenterHub() {
                Logger.debug(tagName, "openRenterHub() function called")
            }

            override fun viewApplication(listingAlias: String?, applicationId: String?) {
                Logger.debug(tagName, "viewApplication() function called for listingAlias: $listingAlias and applicationId: $applicationId")
            }
        }
    }

    // region Private methods
    private fun openInitialFragment() {
        // A null id and an empty id are treated alike. For example, with no id argument the inbox
        // opens; with a non-empty id the conversation opens directly, without a back-stack entry,
        // so back leaves the wrapper.
        val initialConversationId = conversationId.orEmpty()
        if (initialConversationId.isEmpty()) {
            openInboxFragment()
            return
        }

        val fragment = SatelliteConversationComposeFragment.newInstance(initialConversationId)
        setupEventListener(fragment)
        commitChildTransaction {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.inbox_wrapper_fragment_container, fragment)
        }
    }
    // endregion

    // region helper methods
    override fun getScreenName(): String = AnalyticsScreen.InboxWrapperFragment.value

    companion object {
        private const val KEY_ACTIVITY_VISIBILITY = "activityVisibility"
        private const val KEY_FRAGMENT_VISIBILITY = "fragmentVisibility"
        private const val KEY_CONVERSATION_ID = "conversationId"

        /**
         * All three values go into the arguments bundle; only the conversation id is read back, in
         * onViewCreated.
         */
        fun newInstance(conversationId: String? = null, activityVisibility: Boolean, fragmentVisibility: Boolean): InboxWrapperFragment {
            val argList = Bundle().apply {
                putString(KEY_CONVERSATION_ID, conversationId)
                putBoolean(KEY_ACTIVITY_VISIBILITY, activityVisibility)
                putBoolean(KEY_FRAGMENT_VISIBILITY, fragmentVisibility)
            }
            return InboxWrapperFragment().apply { arguments = argList }
        }
    }
    // endregion

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // The host activity must implement DismissCallback; otherwise attaching fails with a
            // ClassCastException.
            openSearchListener = activity as DismissCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement MessagesClickListener")
        }
    }

    override fun onClick(v: View) {
        // Compared by identity against the two views found in onCreateView.
        if (v === noMessagesViewSearchBtn) {
            if (activity != null && !requireActivity().isFinishing) {
                openSearchListener?.dismiss()
            }
        } else if (v === noMessagesSignInBtn) {
            if (activity != null && !requireActivity().isFinishing) {
                // The result arrives in onActivityResult, where RESULT_OK hides the empty-state
                // panel and opens the inbox.
                startActivityForResult(Intent(activity, LoginActivity::class.java), GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE)
            }
        }
    }
}
