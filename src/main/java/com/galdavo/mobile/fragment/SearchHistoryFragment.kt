/*
 * Shows a paged grid of listing previews for one user-item type (favorite, inquiry, viewed or
 * hidden) and lets the user re-sort it or jump to search or sign-in when it is empty. onCreate
 * picks the type, sort options and saved sort, then builds the adapter and callback. onCreateView
 * binds the views, and onViewCreated wires the RecyclerView and calls refreshList for the first
 * page. Scrolling then asks loadNextBatchIfNecessary for further pages, using the adapter's item
 * count as the offset. UserItemApiCallback appends each page and switches between the list and the
 * empty-state views. The flags requestInFlight and fetchedAllItems are shared by refresh, scroll,
 * retry and the callback, and they decide whether another request may start.
 */
package com.galdavo.mobile.fragment

import app.callback.DismissCallback
import app.resources.ErrorCodesDelta
import app.resources.ErrorCodesGamma
import app.resources.ErrorCodesZeta
import app.resources4.ColorRes
import app.resources4.CommonDimens
import app.res.LayoutIds
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.LoginActivity
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.account.UserItemsRequestHandler
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.customui.CustomFontButton
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.Sort
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.DeviceTool
import com.galdavo.mobile.util.NetworkUtil
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.UIUtils
import com.galdavo.mobile.util.UserItemSortPreferences
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import com.galdavo.mobile.util.ui.view.GridAutoFitLayoutManager
import com.galdavo.mobile.util.ui.view.adapter.ListingPreviewRecyclerViewAdapter
import logging.Logger
import resources.ResourceIds
import app.res.ViewIds

/**
 * Acts as both the adapter's card-click receiver and the click listener for every button it binds;
 * the hosting activity must implement DismissCallback, which onAttach enforces.
 */
class SearchHistoryFragment : BaseFragment(),
    ListingPreviewRecyclerViewAdapter.ListingPreviewContainerClick, View.OnClickListener {

    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var recyclerViewAdapter: ListingPreviewRecyclerViewAdapter? = null
    /**
     * One callback instance serves every request (first page, next pages and retries), so its
     * results always land in this fragment's fields.
     */
    private var apiCallback: UserItemApiCallback? = null
    private var noFavoritesView: View? = null
    private var noContactedView: View? = null
    private var noViewedView: View? = null
    private var noHiddenView: View? = null
    private var noFavoritesViewSearchBtn: CustomFontButton? = null
    private var noFavoritesSignInBtn: CustomFontTextView? = null
    private var noContactedViewSearchBtn: CustomFontButton? = null
    private var noContactedSignInBtn: CustomFontTextView? = null
    private var noViewedViewSearchBtn: CustomFontButton? = null
    private var noViewedSignInBtn: CustomFontTextView? = null
    private var noHiddenViewSearchBtn: CustomFontButton? = null
    private var noHiddenSignInBtn: CustomFontTextView? = null
    private var sortButton: LinearLayout? = null
    private var selectedSortTextView: CustomFontTextView? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    private var sortDialog: AlertDialog? = null
    /**
     * Comes from the fragment arguments, with FAVORITE as the fallback, and decides which empty
     * view, sort defaults, titles and analytics names are used.
     */
    private var selectedUserItemType: UserItemType? = null
    /**
     * True from the moment a request is sent until handleSuccess or handleErrors runs; while it is
     * set, scroll events start no new request.
     */
    private var requestInFlight = false
    /**
     * Set once a page comes back empty and cleared only by refreshList, so after the last page,
     * scrolling stops requesting.
     */
    private var fetchedAllItems = false
    private var selectedSort: Sort? = null
    /**
     * Pixel spacing read in onCreate and used both by the grid layout manager and by the item
     * decoration, so both agree on gaps.
     */
    private var recyclerViewItemSpacing = 0
    /**
     * The host activity cast in onAttach; the search buttons call dismiss on it.
     */
    private var openSearchListener: DismissCallback? = null
    /**
     * A private mutable copy of the shared sort list, so onCreate can replace entry 0 with the
     * type's default without changing Sort.USER_ITEM_SORT_VALUES.
     */
    private val sortOptions = Sort.USER_ITEM_SORT_VALUES.toMutableList()

    /**
     * {@inheritDoc}
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: setupRecyclerView needs the views bound in onCreateView and the
        // adapter made in onCreate, and refreshList needs the adapter already attached.
        super.onViewCreated(view, savedInstanceState)
        Logger.info(TAG, "onViewCreated()")
        setupRecyclerView()
        refreshList()
    }

    override fun onStart() {
        super.onStart()
        // Repeats the FAVORITE fallback so the label below never sees a null type.
        if (selectedUserItemType == null) {
            selectedUserItemType = UserItemType.FAVORITE
        }

        // A page-view event with the type's label as the screen name is sent every time the
        // fragment starts, not only on first creation.
        PageViewEventDataHolder().apply {
            this.screenName = selectedUserItemType!!.label
        }.also {
            HPAnalytics.sendEvent(it)
        }
    }

    /**
     * Sends the next page request only when shouldLoadNextBatch allows it, and marks a request in
     * flight before sending so that rapid scroll events cannot send duplicates.
     */
    private fun loadNextBatchIfNecessary() {
        if (shouldLoadNextBatch()) {
            requestInFlight = true
            recyclerViewAdapter!!.showLoading(true)

            // With nothing loaded yet, the full-screen progress bar is shown as well as the
            // adapter's loading state.
            if (recyclerViewAdapter!!.itemCount == 0) {
                progressBar!!.visibility = View.VISIBLE
            }

            val api = GaldaVoApplication.getInstance().apiService
            // The offset is the adapter's current item count, so each page continues where the
            // loaded items end.
            api.getUserItems(recyclerViewAdapter!!.itemCount, DEFAULT_PAGE_SIZE, selectedUserItemType, selectedSort, tagName, apiCallback)
        }
    }

    /**
     * Returns true only when no request is running, the end has not been reached, and the last
     * loaded item is on screen.
     */
    private fun shouldLoadNextBatch(): Boolean {
        // If we currently have a request in flight or we have reached the end, don't do anything.
        if (requestInFlight) {
            return false
        }
        if (fetchedAllItems) {
            return false
        }

        // Fetch more results once the end of the current list of items is visible.
        val layoutManager = recyclerView!!.layoutManager as GridAutoFitLayoutManager
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // Example: childCount 10, first visible 25 and itemCount 30 gives 35 >= 30, and 30 >= 30,
        // so it returns true. If the first page returned only 12 items, the second test fails, and
        // a list shorter than DEFAULT_PAGE_SIZE never asks for more.
        return visibleItemCount + firstVisibleItem >= totalItemCount && totalItemCount >= DEFAULT_PAGE_SIZE
    }

    private fun setupRecyclerView() {
        val layoutManager: RecyclerView.LayoutManager
        val minimumCardWidth = resources.getDimensionPixelSize(CommonDimens.minimumCardWidth)

        // The grid is built from the device width, the minimum card width and the item spacing.
        layoutManager = GridAutoFitLayoutManager(
            GaldaVoApplication.getInstance(),
            DeviceTool.getDeviceWidth(GaldaVoApplication.getInstance()),
            minimumCardWidth,
            recyclerViewItemSpacing
        )
        recyclerView!!.apply {
            this.layoutManager = layoutManager
            adapter = recyclerViewAdapter
            setHasFixedSize(true)
            // Every scroll event re-checks the paging gate, so reaching the bottom of the list is
            // what starts the next page.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    loadNextBatchIfNecessary()
                }
            })
            // Each card gets the spacing on its left, right and bottom and none on top.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    outRect.left = recyclerViewItemSpacing
                    outRect.right = recyclerViewItemSpacing
                    outRect.bottom = recyclerViewItemSpacing
                    outRect.top = 0
                }
            })
        }
    }

    /**
     * Starts over from an empty list. It is called on first view creation, after a sort change and
     * after a successful login.
     */
    private fun refreshList() {
        selectedUserItemType?.let {
            recyclerViewAdapter!!.setSelectedItemType(it)
        }
        // The adapter is cleared before the request, so the offset sent below counts from the
        // adapter's state after clear.
        recyclerViewAdapter!!.clear()
        recyclerViewAdapter!!.notifyDataSetChanged()
        coordinatorLayout!!.visibility = View.GONE
        progressBar!!.visibility = View.VISIBLE

        // Setting the flag blocks scroll-triggered loads while the reload runs; resetting
        // fetchedAllItems allows paging again for the new type or sort.
        requestInFlight = true
        fetchedAllItems = false

        recyclerViewAdapter!!.showLoading(true)

        val api = GaldaVoApplication.getInstance().apiService
        api.getUserItems(recyclerViewAdapter!!.itemCount, DEFAULT_PAGE_SIZE, selectedUserItemType, selectedSort, tagName, apiCallback)
    }

    /**
     * Builds the sort dialog on first use and caches it in sortDialog, so later calls only show it
     * again.
     */
    private fun showSortDialog() {
        Logger.debug(TAG, "showSortDialog()")

        if (activity == null) {
            return
        }

        if (sortDialog == null) {
            val listAdaper = ArrayAdapter(requireActivity(), LayoutIds.sortDialogItem, sortOptions)
            // Choosing the sort already selected does nothing; a new choice is shown, saved per
            // user-item type and followed by a full reload.
            sortDialog = AlertDialog.Builder(activity).setAdapter(listAdaper) { di, i ->
                if (sortOptions[i] != selectedSort) {
                    selectedSort = sortOptions[i]
                    selectedSortTextView!!.text = selectedSort!!.label
                    UserItemSortPreferences.saveSortPreference(selectedUserItemType!!, selectedSort!!)
                    refreshList()

                    // Send analytics event.
                    val screenName = when (selectedUserItemType) {
                        UserItemType.INQUIRY -> getString(ErrorCodesZeta.contactedScreenName)
                        UserItemType.VIEWED -> getString(ErrorCodesZeta.viewedScreenName)
                        UserItemType.HIDDEN -> getString(ErrorCodesZeta.hiddenScreenName)
                        else -> return@setAdapter
                    }
                    EventData.EventDataBuilder()
                        .setEventTypeId(AnalyticsEvent.SORT_ORDER_CHANGED)
                        .build()
                        .let {
                            AnalyticsUtil.getAnalyticsData(it, getString(ErrorCodesZeta.sortAnalyticsCategory), screenName, getString(ErrorCodesZeta.sortAnalyticsAction), getString(ErrorCodesZeta.sortAnalyticsLabel))
                        }
                        .also {
                            HPAnalytics.sendEvent(it)
                        }
                }
            }.create()
            // The same adapter is also set on the dialog's list view, with a themed divider 2
            // pixels high.
            sortDialog!!.listView.apply {
                adapter = listAdaper
                divider = ColorDrawable(resources.getColor(ColorRes.dividerColor))
                dividerHeight = 2
            }
        }
        sortDialog!!.show()
    }

    /**
     * Receives every user-items response and updates the fragment's paging flags and views; it
     * only touches the UI while an activity is attached and not finishing.
     */
    private inner class UserItemApiCallback : ApiCallback<UserItemsRequestHandler.UserItemsRequestHandlerResult> {

        /**
         * {@inheritDoc}
         */
        override fun handleSuccess(result: UserItemsRequestHandler.UserItemsRequestHandlerResult) {
            // When the activity is gone or finishing, the whole body is skipped, including
            // clearing requestInFlight.
            if (activity != null && !requireActivity().isFinishing) {
                requestInFlight = false
                progressBar!!.visibility = View.GONE
                recyclerViewAdapter!!.addAll(result.listings)
                recyclerViewAdapter!!.notifyDataSetChanged()

                // An empty page marks the end of the data, so scrolling stops requesting until
                // refreshList resets the flag.
                if (result.listings.isEmpty()) {
                    fetchedAllItems = true
                }

                // This is checked after appending, so the empty view appears only when the whole
                // list is empty, not just the latest page.
                if (recyclerViewAdapter!!.isEmpty) {
                    coordinatorLayout!!.visibility = View.GONE
                    // Each type shows its own empty view, and its sign-in button is visible only
                    // when no user is logged in. FAVORITE and any unlisted type use the favorites
                    // view.
                    when (selectedUserItemType) {
                        UserItemType.INQUIRY -> {
                            noContactedView!!.visibility = View.VISIBLE
                            if (GaldaVoApplication.getInstance().sessionManager.isLoggedIn()) {
                                noContactedSignInBtn!!.visibility = View.GONE
                            } else {
                                noContactedSignInBtn!!.visibility = View.VISIBLE
                            }
                        }
                        UserItemType.VIEWED -> {
                            noViewedView!!.visibility = View.VISIBLE
                            if (GaldaVoApplication.getInstance().sessionManager.isLoggedIn()) {
                                noViewedSignInBtn!!.visibility = View.GONE
                            } else {
                                noViewedSignInBtn!!.visibility = View.VISIBLE
                            }
                        }
                        UserItemType.HIDDEN -> {
                            noHiddenView!!.visibility = View.VISIBLE
                            if (GaldaVoApplication.getInstance().sessionManager.isLoggedIn()) {
                                noHiddenSignInBtn!!.visibility = View.GONE
                            } else {
                                noHiddenSignInBtn!!.visibility = View.VISIBLE
                            }
                        }
                        else -> {
                            noFavoritesView!!.visibility = View.VISIBLE
                            if (GaldaVoApplication.getInstance().sessionManager.isLoggedIn()) {
                                noFavoritesSignInBtn!!.visibility = View.GONE
                            } else {
                                noFavoritesSignInBtn!!.visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    // With items present, the list is shown and all four empty views are hidden,
                    // whichever type is active.
                    coordinatorLayout!!.visibility = View.VISIBLE
                    noFavoritesView!!.visibility = View.GONE
                    noContactedView!!.visibility = View.GONE
                    noViewedView!!.visibility = View.GONE
                    noHiddenView!!.visibility = View.GONE
                }

                recyclerViewAdapter!!.showLoading(false)
            }
        }

        /**
         * {@inheritDoc}
         */
        override fun handleErrors(errors: Map<String, String>) {
            // The flag is cleared before the lifecycle check, so a failed request never blocks
            // later loads.
            requestInFlight = false
            if (activity != null && !requireActivity().isFinishing) {
                progressBar!!.visibility = View.GONE
                // The list stays visible if earlier pages loaded and is hidden when nothing has
                // loaded.
                if (recyclerViewAdapter!!.isEmpty) {
                    coordinatorLayout!!.visibility = View.GONE
                } else {
                    coordinatorLayout!!.visibility = View.VISIBLE
                }

                // The message depends on connectivity: a no-network text when disconnected, and a
                // generic error otherwise.
                val message: String = if (!NetworkUtil.isConnected(activity)) {
                    requireActivity().getString(ErrorCodesZeta.noNetworkErrorMessage)
                } else {
                    requireActivity().getString(ErrorCodesZeta.genericErrorMessage)
                }

                // The snackbar stays until it is acted on; Retry sends the same request again from
                // the current item count, using the full-screen progress bar when the list is
                // empty and the adapter's loading state otherwise.
                UIUtils.showSnackBar(activity, snackBarParentView, message, getString(ResourceIds.retry), Snackbar.LENGTH_INDEFINITE) {
                    if (recyclerViewAdapter!!.itemCount == 0) {
                        progressBar!!.visibility = View.VISIBLE
                    } else {
                        recyclerViewAdapter!!.showLoading(true)
                    }

                    requestInFlight = true
                    val api = GaldaVoApplication.getInstance().apiService
                    api.getUserItems(recyclerViewAdapter!!.itemCount, DEFAULT_PAGE_SIZE, selectedUserItemType, selectedSort, tagName, apiCallback)
                }
                recyclerViewAdapter!!.showLoading(false)
            }
        }
    }

    /**
     * Returns null; the page-view event sent in onStart carries the type label as its screen name
     * instead.
     */
    override fun getScreenName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null && requireArguments().containsKey(ARG_KEY_USER_ITEM_TYPE)) {
            // The as? cast yields null for a missing or wrong-typed value, which the fallback
            // below turns into FAVORITE.
            selectedUserItemType = requireArguments().getSerializable(ARG_KEY_USER_ITEM_TYPE) as? UserItemType
        }

        if (selectedUserItemType == null) {
            selectedUserItemType = UserItemType.FAVORITE
        }

        // Use the default sort option matching the user item type.
        when (selectedUserItemType) {
            UserItemType.INQUIRY -> sortOptions[0] = Sort.USER_ITEM_CONTACTED_DEFAULT
            UserItemType.VIEWED -> sortOptions[0] = Sort.USER_ITEM_VIEWED_DEFAULT
            UserItemType.HIDDEN -> sortOptions[0] = Sort.USER_ITEM_HIDDEN_DEFAULT
            else -> sortOptions[0] = Sort.USER_ITEM_FAVORITE_DEFAULT
        }

        selectedUserItemType?.let {
            // The sort is restored from the preference saved for this type in showSortDialog.
            selectedSort = UserItemSortPreferences.getSortPreference(it)
            // On first creation the text view is not yet bound, so this safe call does nothing and
            // onCreateView sets the text instead.
            selectedSortTextView?.text = selectedSort?.label
        }
        recyclerViewItemSpacing = resources.getDimensionPixelSize(CommonDimens.itemSpacing)

        // The adapter is created only when an activity is attached; the rest of the fragment
        // dereferences it with !! and so relies on it being present.
        recyclerViewAdapter = activity?.let { ListingPreviewRecyclerViewAdapter(it, this, selectedUserItemType!!) }
        apiCallback = UserItemApiCallback()
    }

    @Deprecated("")
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        Logger.info(TAG, "onCreateOptionsMenu")
        // The three history types share one title and FAVORITE gets its own; any other value
        // leaves the action bar unchanged.
        when (selectedUserItemType) {
            UserItemType.INQUIRY, UserItemType.VIEWED, UserItemType.HIDDEN -> {
                setActionBarTitle(getString(ErrorCodesZeta.searchHistoryTitle))
                setActionBarSubTitle(null)
            }
            UserItemType.FAVORITE -> {
                setActionBarTitle("Favorites")
                setActionBarSubTitle(null)
            }
            else -> {}
        }
    }

    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info(tagName, "onActivityResult - requestCode: $requestCode resultCode: $resultCode")
        // The full-view screen reports back whether the listing is now a favorite, and the adapter
        // updates the matching item by its alias instead of reloading.
        if (requestCode == GaldaVoGlobalConstants.FULL_VIEW_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let { intent ->
                    val isFavorite = intent.getBooleanExtra("isFavorite", false)
                    val listingAlias = intent.getStringExtra("listingAlias")
                    // Without a listing alias there is nothing to match, so the result is ignored.
                    if (!StringTool.isEmpty(listingAlias)) {
                        recyclerViewAdapter!!.toggleFavoriteAdapterItem(isFavorite, listingAlias)
                    }
                }
            }
        } else if (requestCode == GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // After a successful sign-in, the list reloads so the signed-in user's items replace
            // the empty view.
            refreshList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.info(TAG, "onCreateView()")
        // Inflates the layout and binds every view the other methods later dereference with !!.
        val rootView = inflater.inflate(ErrorCodesDelta.fragmentSearchHistory, container, false)

        progressBar = rootView.findViewById(ErrorCodesGamma.progressBar)
        recyclerView = rootView.findViewById(ErrorCodesGamma.recyclerView)
        coordinatorLayout = rootView.findViewById(ErrorCodesGamma.coordinatorLayout)
        sortButton = rootView.findViewById(ErrorCodesGamma.sortButton)
        selectedSortTextView = rootView.findViewById(ViewIds.selectedSortText)

        // Init empty list messaging resources.
        noFavoritesView = rootView.findViewById(ErrorCodesGamma.noFavoritesView)
        noFavoritesViewSearchBtn = rootView.findViewById(ErrorCodesGamma.noFavoritesSearchButton)
        noFavoritesSignInBtn = rootView.findViewById(ErrorCodesGamma.noFavoritesSignInButton)
        noContactedView = rootView.findViewById(ErrorCodesGamma.noContactedView)
        noContactedViewSearchBtn = rootView.findViewById(ErrorCodesGamma.noContactedSearchButton)
        noContactedSignInBtn = rootView.findViewById(ErrorCodesGamma.noContactedSignInButton)
        noViewedView = rootView.findViewById(ErrorCodesGamma.noViewedView)
        noViewedViewSearchBtn = rootView.findViewById(ErrorCodesGamma.noViewedSearchButton)
        noViewedSignInBtn = rootView.findViewById(ErrorCodesGamma.noViewedSignInButton)
        noHiddenView = rootView.findViewById(ErrorCodesGamma.noHiddenView)
        noHiddenViewSearchBtn = rootView.findViewById(ErrorCodesGamma.noHiddenSearchButton)
        noHiddenSignInBtn = rootView.findViewById(ErrorCodesGamma.noHiddenSignInButton)
        // Needs selectedSort, which onCreate has already set from the saved preference.
        selectedSortTextView!!.text = selectedSort!!.label
        // Every bound button routes to onClick, which tells them apart by identity.
        sortButton!!.setOnClickListener(this)
        noFavoritesViewSearchBtn!!.setOnClickListener(this)
        noFavoritesSignInBtn!!.setOnClickListener(this)
        noContactedViewSearchBtn!!.setOnClickListener(this)
        noContactedSignInBtn!!.setOnClickListener(this)
        noViewedViewSearchBtn!!.setOnClickListener(this)
        noViewedSignInBtn!!.setOnClickListener(this)
        noHiddenViewSearchBtn!!.setOnClickListener(this)
        noHiddenSignInBtn!!.setOnClickListener(this)
        return rootView
    }

    override fun onClick(v: View) {
        // Buttons are matched by reference against the bound fields, so one listener serves the
        // sort button and all eight empty-state buttons.
        if (v === sortButton) {
            showSortDialog()
        } else if (v === noFavoritesViewSearchBtn || v === noContactedViewSearchBtn || v === noViewedViewSearchBtn || v === noHiddenViewSearchBtn) {
            if (activity != null && !requireActivity().isFinishing) {
                // Any of the four search buttons asks the host activity to dismiss, through the
                // callback cast in onAttach.
                openSearchListener!!.dismiss()
            }
        } else if (v === noFavoritesSignInBtn || v === noContactedSignInBtn || v === noViewedSignInBtn || v === noHiddenSignInBtn
        ) {
            if (activity != null && !requireActivity().isFinishing) {
                val resultLogin = Intent(activity, LoginActivity::class.java)
                // Login is started for a result, and a RESULT_OK reply triggers refreshList in
                // onActivityResult.
                startActivityForResult(resultLogin, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE)
            }
        }
    }

    /**
     * A null preview is ignored; otherwise the full view opens at the given gallery index, or at 0
     * when none is given.
     */
    override fun onContainer(listingPreview: ListingPreview?, galleryIndex: Int?) {
        if (listingPreview == null) {
            return
        }
        ActivityLaunchHelper.openFullView(this, listingPreview, galleryIndex ?: 0)
    }

    @Deprecated("")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // A host that does not implement DismissCallback fails at attach time with a
            // ClassCastException that names the activity.
            openSearchListener = activity as DismissCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement SearchClickListener")
        }
    }

    companion object {
        private val TAG = SearchHistoryFragment::class.java.simpleName
        /**
         * Used both as the page size of every request and as the minimum list size before scroll
         * paging may start.
         */
        private const val DEFAULT_PAGE_SIZE = 30
        private const val ARG_KEY_USER_ITEM_TYPE = "userItemType"
        /**
         * Rejects a null type with a NullPointerException and stores the type as a Serializable
         * under the key that onCreate reads back.
         */
        fun newInstance(userItemType: UserItemType?): SearchHistoryFragment {
            if (userItemType == null) {
                throw NullPointerException("Unable to create new instance of $TAG. UserItemType argument is null")
            }
            val fragment = SearchHistoryFragment()
            val args = Bundle()
            args.putSerializable(ARG_KEY_USER_ITEM_TYPE, userItemType)
            fragment.arguments = args
            return fragment
        }
    }
}
