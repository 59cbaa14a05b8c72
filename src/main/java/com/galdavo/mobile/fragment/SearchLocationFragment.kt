/*
 * Runs a location search screen: the search box sits in the host activity's toolbar, and the
 * suggestion list sits in this fragment. With an empty box it lists recently chosen locations read
 * from shared preferences, and from three typed characters on it passes the text to
 * AutoCompleteRateLimitedApiHandler, whose results return through AutoCompleteCallback. Choices go
 * through changeLocation to the activity, which must implement the imported AutoCompleteCallback
 * (aliased LocationRequestListener). suggestionsList is the single list shared by the recent view,
 * the text watcher and the API callback, so each clears and refills it before notifying the
 * adapter. onAttach, onCreate and onCreateView must run in that order, because each sets up fields
 * the next one reads.
 */
package com.galdavo.mobile.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.SearchLocationActivity
import com.galdavo.mobile.adapter.SearchSuggestionAdapter
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.data.homehub.AutoCompleteItem
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.dialog.ZettingzDialogFragment
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.AutoCompleteRateLimitedApiHandler
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import java.util.Locale
import app.callback.AutoCompleteCallback as LocationRequestListener
import logging.Logger
import app.res.LayoutIds
import resources.ResourceIds
import app.res.ViewIds

class SearchLocationFragment : BaseFragment() {
    /**
     * Created in onCreate with autoCompleteCallback as its receiver, enabled in onResume and
     * stopped in onPause, so requests run only while the fragment is resumed.
     */
    private var autoCompleteRateLimitedApiHandler: AutoCompleteRateLimitedApiHandler? = null
    private val autoCompleteCallback = AutoCompleteCallback()
    private var suggestionsAdapter: SearchSuggestionAdapter? = null
    /**
     * Most recent first, capped at RECENT_LOCATIONS_SIZE; index i matches the prefs key
     * recentAreaLocations_i, both when loaded and when saved.
     */
    private val recentLocationsList: MutableList<AutoCompleteItem> = arrayListOf()
    private var addedRecentLocations = false
    private var currentLocationBtn: CustomFontTextView? = null
    private var recentSearchesTextHeader: CustomFontTextView? = null
    private var locationRequestListener: LocationRequestListener? = null
    private var prefs: SharedPreferences? = null
    private var imm: InputMethodManager? = null
    private var toolbarSearchBox: EditText? = null
    private var toolbarSearchClearTextBtn: ImageView? = null
    private var toolbarCloseSearchBtn: ImageView? = null
    private var context: Context? = null
    /**
     * The list object handed to the adapter; it is refilled in place rather than replaced, so
     * callers must notify the adapter after changing it.
     */
    private var suggestionsList: ArrayList<AutoCompleteItem> = arrayListOf()

    companion object {
        private val TAG = SearchLocationFragment::class.java.simpleName

        fun newInstance(): SearchLocationFragment {
            return SearchLocationFragment()
        }
    }

    //methods

    override fun getScreenName(): String {
        return ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        this.context = context

        try {
            // A host that does not implement the interface makes the cast throw, and the rethrow
            // adds a message naming the activity.
            locationRequestListener = activity as LocationRequestListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement LocationRequestListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        prefs = requireContext().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
        val gson = Gson()
        var i = 0
        // Reads recentAreaLocations_0, _1, ... up to the size limit to rebuild recentLocationsList
        // in stored order.
        while (i < GaldaVoGlobalConstants.RECENT_LOCATIONS_SIZE) {
            val key = "recentAreaLocations_" + i
            val json = prefs?.getString(key, null)
            // Loading stops at the first missing or empty key, so only a run of keys starting at 0
            // is read; with keys 0, 1 and 3 set, only two items load.
            if (StringTool.isEmpty(json)) {
                break
            }
            val item = gson.fromJson(json, AutoCompleteItem::class.java)
            // A JSON value that parses to null is skipped, but i still advances, so the following
            // key is still read.
            if (item != null) {
                recentLocationsList.add(item)
            }
            i++
        }

        imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val apiService = GaldaVoApplication.getInstance().apiService
        // The handler reports results to autoCompleteCallback, which writes them into
        // suggestionsList.
        autoCompleteRateLimitedApiHandler = AutoCompleteRateLimitedApiHandler(
            apiService,
            autoCompleteCallback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug(TAG, "onCreateView()")
        val rootView: View = inflater.inflate(
            LayoutIds.fragment_search_location,
            container, false
        )
        // The host must be a SearchLocationActivity that returns a toolbar; otherwise view
        // creation fails with a RuntimeException.
        val toolbarLayout = (activity as? SearchLocationActivity)?.getToolbarView()
            ?: throw RuntimeException("Unable to locate toolbar in $TAG")
        toolbarSearchBox = toolbarLayout.findViewById(ViewIds.toolbar_search_box)
        toolbarSearchClearTextBtn = toolbarLayout.findViewById(ViewIds.toolbar_search_clear_text_btn)
        // The clear button is shown only while the box holds text; the text watcher keeps this in
        // step later.
        if (StringTool.isEmpty(toolbarSearchBox?.text)) {
            toolbarSearchClearTextBtn?.visibility = View.GONE
        } else {
            toolbarSearchClearTextBtn?.visibility = View.VISIBLE
        }
        if (toolbarLayout.findViewById<View>(ViewIds.toolbar_close_search_btn) != null) {
            toolbarCloseSearchBtn = toolbarLayout.findViewById<View>(ViewIds.toolbar_close_search_btn) as ImageView
        }
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val suggestionsRecyclerView: RecyclerView = rootView.findViewById(ViewIds.suggestions_recycler_view)
        suggestionsRecyclerView.layoutManager = layoutManager
        // The adapter is built only when context was set in onAttach; otherwise it stays null, and
        // every later adapter call is skipped through ?.
        suggestionsAdapter = context?.let {
            SearchSuggestionAdapter(
                it,
                toolbarSearchBox,
            ) { areaLocation ->
                areaLocation.name?.let { name ->
                    changeLocation(
                        name,
                        areaLocation
                    )
                    // The analytics event is sent only after changeLocation has saved the item and
                    // passed it to the activity.
                    val eventData = EventData.EventDataBuilder()
                        .setEventTypeId(AnalyticsEvent.SEARCH_SELECT_AREA_SUGGESTION)
                        .build()
                    val eventSource = getString(ResourceIds.analytics_event_source)
                    val route = getString(ResourceIds.analytics_route)
                    val campaign = getString(ResourceIds.analytics_campaign)
                    val locale = getString(ResourceIds.analytics_locale)
                    val analyticsData: AnalyticsDataHolder = AnalyticsUtil.getAnalyticsData(
                        eventData,
                        eventSource,
                        route,
                        campaign,
                        locale
                    )
                    HPAnalytics.sendEvent(analyticsData)
                }
                // The click lambda is typed to return Unit, so the let result is discarded here.
                Unit
            }
        }
        suggestionsRecyclerView.adapter = suggestionsAdapter
        // Binds the still-empty list first; addRecentLocationsToAdapter below fills it with recent
        // items.
        suggestionsAdapter?.updateSuggestions(true, suggestionsList)
        currentLocationBtn = rootView.findViewById(ViewIds.current_location_btn) as CustomFontTextView?
        currentLocationBtn?.setOnClickListener {
            // Hides the keyboard and asks the activity to clear the query; nothing in this
            // fragment changes.
            imm?.hideSoftInputFromWindow(toolbarSearchBox?.windowToken, 0)
            locationRequestListener?.clearQuery()
        }
        recentSearchesTextHeader = rootView.findViewById(ViewIds.recent_searches_text_header) as CustomFontTextView?
        addRecentLocationsToAdapter()
        // Runs last because the text watcher it installs uses the adapter and the header views
        // found above.
        setupActionBar()
        return rootView
    }

    override fun onPause() {
        super.onPause()
        autoCompleteRateLimitedApiHandler?.stopProcess()
    }

    override fun onResume() {
        super.onResume()
        autoCompleteRateLimitedApiHandler?.enable()
    }

    /**
     * Shows the recent locations as suggestions, along with the current-location button, and shows
     * the recent-searches header only when at least one recent item is listed.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun addRecentLocationsToAdapter() {
        currentLocationBtn?.visibility = View.VISIBLE
        suggestionsList.clear()
        for (item in recentLocationsList) {
            // Copying stops at the first item with an empty name, so any items after it are not
            // shown.
            if (StringTool.isEmpty(item.name)) {
                break
            }
            suggestionsList.add(item)
        }
        if (suggestionsList.isEmpty()) {
            recentSearchesTextHeader?.visibility = View.GONE
        } else {
            recentSearchesTextHeader?.visibility = View.VISIBLE
        }
        suggestionsAdapter?.updateSuggestions(false, suggestionsList)
        suggestionsAdapter?.notifyDataSetChanged()
        addedRecentLocations = true
    }

    /**
     * Blank input clears the query; a chosen suggestion is saved to recents and selected; free
     * text without an item is sent as a query update.
     */
    private fun changeLocation(location: String, area: AutoCompleteItem?) {
        var location = location
        // Trims spaces and control characters from both ends, so "  abc\n" becomes "abc" and "   "
        // becomes empty.
        location = location.trim { it <= ' ' }
        if (StringTool.isEmpty(location)) {
            locationRequestListener?.clearQuery()
        } else {
            if (area != null) {
                saveLocation(area)
                locationRequestListener?.selectItem(area)
            } else {
                locationRequestListener?.updateQuery(location)
            }
        }
    }

    /**
     * Called when API results arrive, so the current-location button and the recent header
     * disappear while live suggestions show.
     */
    private fun hideHeader() {
        currentLocationBtn?.visibility = View.GONE
        recentSearchesTextHeader?.visibility = View.GONE
    }

    /**
     * Moves the item to the front of the recent list and rewrites every prefs key from index 0.
     */
    private fun saveLocation(area: AutoCompleteItem) {
        // contains and indexOf depend on AutoCompleteItem equality; an equal item is moved, not
        // duplicated, so [A,B,C] with B chosen becomes [B,A,C].
        if (recentLocationsList.contains(area)) {
            recentLocationsList.removeAt(recentLocationsList.indexOf(area))
            recentLocationsList.add(0, area)
        } else {
            // At the limit the oldest (last) item is dropped before the new one goes first, so the
            // list never grows past RECENT_LOCATIONS_SIZE.
            if (recentLocationsList.size == GaldaVoGlobalConstants.RECENT_LOCATIONS_SIZE) {
                recentLocationsList.removeAt(recentLocationsList.size - 1)
            }
            recentLocationsList.add(0, area)
        }
        val gson = Gson()
        val editor = prefs?.edit()
        if (editor != null) {
            var i = 0
            for (item in recentLocationsList) {
                val json = gson.toJson(item)
                val key = "recentAreaLocations_" + i
                editor.putString(key, json)
                i++
            }
            // apply writes asynchronously; recentLocationsList in memory is already updated, so
            // the screen does not wait on the write.
            editor.apply()
        }
    }

    /**
     * The box is cleared before the watcher is attached, so this reset does not trigger
     * afterTextChanged.
     */
    private fun setupActionBar() {
        toolbarSearchBox?.setText("")
        toolbarSearchBox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun afterTextChanged(s: Editable) {
                // Length 0 restores the recent list; 1 or 2 characters show an empty list; 3 or
                // more send a request.
                when (s.length) {
                    0 -> {
                        // Resets the handler's stored last search before the recent list is shown
                        // again.
                        autoCompleteRateLimitedApiHandler?.setLastSearchStringEmpty()
                        addRecentLocationsToAdapter()
                    }
                    1, 2 -> {
                        suggestionsList.clear()
                        suggestionsAdapter?.updateSuggestions(true, suggestionsList)
                        suggestionsAdapter?.notifyDataSetChanged()
                    }
                    else -> {
                        addedRecentLocations = false
                        val searchString = s.toString()
                        // Only text exactly equal to the keyword resource is kept from the API;
                        // text that merely contains it is still submitted.
                        if (searchString != activity?.getString(ResourceIds.zettingz_keyword)) {
                            autoCompleteRateLimitedApiHandler?.submitRequest(s.toString())
                        } else {
                            suggestionsList.clear()
                            suggestionsAdapter?.updateSuggestions(true, suggestionsList)
                            suggestionsAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                if (s.isNotEmpty()) {
                    toolbarSearchClearTextBtn?.visibility = View.VISIBLE
                } else {
                    toolbarSearchClearTextBtn?.visibility = View.GONE
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Only the keyboard's search action is handled; other actions return false so default
        // handling continues.
        toolbarSearchBox?.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return@OnEditorActionListener false
            }
            imm?.hideSoftInputFromWindow((toolbarSearchBox)?.windowToken, 0)
            var searchText = toolbarSearchBox?.editableText.toString()
            searchText = searchText.trim { it <= ' ' }
            // A search of only whitespace shows a toast and changes nothing.
            if (StringTool.isEmpty(searchText)) {
                Toast.makeText(
                    GaldaVoApplication.getInstance(),
                    getString(
                        ResourceIds.empty_search_message
                    ), Toast.LENGTH_SHORT
                ).show()
            } else if (StringTool.containsCharacter(
                    searchText.lowercase(Locale.getDefault()),
                    getString(
                        ResourceIds.zettingz_keyword
                    )
                )
            ) {
                // A null event comes from the soft keyboard; with a key event the dialog opens
                // only on key-up, so one press opens a single dialog.
                if (event == null || event.action == KeyEvent.ACTION_UP) {
                    val zettingzDialogFragment = ZettingzDialogFragment()
                    zettingzDialogFragment.show(
                        requireActivity().supportFragmentManager,
                        "com.galdavo.mobile.dialog.ZettingzDialogFragment"
                    )
                }
            } else {
                // Free text is sent with a null item, so it becomes a query update and is not
                // saved to recents.
                changeLocation(searchText, null)
            }
            true
        })
        toolbarSearchClearTextBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                toolbarSearchBox?.setText("")
            }
        })
        toolbarCloseSearchBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The close button finishes the host activity only while the fragment is still
                // attached.
                if (activity != null) {
                    requireActivity().finish()
                }
            }
        })
        // The box must have focus for showSoftInput below to open the keyboard on it.
        toolbarSearchBox?.requestFocus()
        // Show keyboard immediately
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(toolbarSearchBox, InputMethodManager.SHOW_IMPLICIT)
    }

    //inner classes

    private inner class AutoCompleteCallback : ApiCallback<List<AutoCompleteItem>> {

        /**
         * Ignores results that arrive after the box has dropped below three characters, so a late
         * response cannot replace the recent list or the cleared list.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun handleSuccess(result: List<AutoCompleteItem>) {
            if ((toolbarSearchBox?.text?.length ?: 0) < 3) return
            hideHeader()
            suggestionsList.clear()

            // make sure the user didn't type the dialog keyword while the call was happening
            val curstring = toolbarSearchBox?.text.toString()
            // If the text now equals the keyword, the adapter still gets the empty list, so stale
            // suggestions are cleared.
            if (curstring != activity?.getString(
                    ResourceIds.zettingz_keyword
                )
            ) {
                suggestionsList.addAll(result)
            }
            suggestionsAdapter?.updateSuggestions(true, suggestionsList)
            suggestionsAdapter?.notifyDataSetChanged()
        }

        /**
         * Errors are only logged; suggestionsList and the adapter keep whatever they showed
         * before.
         */
        override fun handleErrors(errors: Map<String, String>) {
            Logger.error(TAG, errors.toString())
        }
    }
}
