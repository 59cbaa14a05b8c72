/*
 * Builds the home screen: a shimmer skeleton shows while four sections load, and then the results
 * layout fades in. The four sections are the saved-search and explore collections, last-viewed
 * homes, amenity shortcuts and nearby areas. setupUi first asks the view model for the recent
 * search. Each time that result arrives, the fragment records the area name and starts the section
 * requests, each observed through LiveData tied to the view lifecycle. Every section's show or
 * hide method ends in ifNecessaryShowFinalUi, which counts down the shared numRequestInProgress
 * before revealing results. Adapters are built once in onCreate around field lists that the show
 * methods refill in place, and taps on cards, amenities and area chips launch activities or update
 * the host's filter.
 */
package com.galdavo.mobile.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.DismissCallback
import app.callback.FilterHolder
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.flexbox.FlexboxLayout
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.R
import com.galdavo.mobile.activity.HomeHubCollectionActivity
import com.galdavo.mobile.activity.ResumeSavedSearchActivity
import com.galdavo.mobile.activity.SearchHistoryActivity
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.BuildingGroup
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.SavedSearch
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder
import com.galdavo.mobile.api.data.homehub.HomeHubAmenity
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.ui.HomeHubAmenityAdapter
import com.galdavo.mobile.ui.BuildingGroupAdapter
import com.galdavo.mobile.ui.HomeHubAdapter
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import logging.Logger

/**
 * Registers itself as the click target for the HomeHubAdapter instances and the amenity adapter,
 * so every card action in the sections lands in the override methods below.
 */
class HomeHubFragment : BaseFragment(), BuildingGroupAdapter.ChildCardClickListener, HomeHubAmenityAdapter.AmenityClickListener {

    /**
     * Created in onCreate; every request goes through a safe call, so none is made while this is
     * null.
     */
    private var viewModel: HomeHubViewModel? = null

    /**
     * Both are taken from the host activity in onAttach and are used by the nearby-area logic and
     * its click listener.
     */
    private var filterHandler: FilterHolder? = null
    private var openSearchListener: DismissCallback? = null

    /**
     * Sections still loading before the skeleton is swapped for the results. The value 4 matches
     * the four section paths (collections, last viewed, amenities, nearby areas), and each path
     * calls ifNecessaryShowFinalUi once per outcome. The location request does not touch this
     * count.
     */
    private var numRequestInProgress = 4
    /**
     * Set from the recent search and read by the amenities header and the amenity collection
     * subtitle. While it is null or empty, placeholder text is used instead.
     */
    private var recentSearchAreaName: String? = null

    private lateinit var returningRachelTextView: CustomFontTextView
        private lateinit var skeletonLayout: ShimmerFrameLayout
            private lateinit var resultsLayout: LinearLayout

                private lateinit var savedAlertsHeaderTextView: CustomFontTextView
                private lateinit var savedAlertsViewAll: CustomFontTextView
                private lateinit var savedAlertsRecyclerView: RecyclerView
                private lateinit var savedAlertsLinearLayoutManager: LinearLayoutManager
                private var savedAlertsRecyclerViewAdapter: HomeHubAdapter? = null
                /**
                 * This list and the other section lists are the same instances handed to the
                 * adapters in onCreate. The show methods must clear and refill them rather than
                 * replace them, and val keeps each reference fixed.
                 */
                private val savedAlertsBuildingGroupList: ArrayList<BuildingGroup> = arrayListOf()

                private lateinit var exploreNearMeHeaderTextView: CustomFontTextView
                private lateinit var exploreNearMeRecyclerView: RecyclerView
                private lateinit var exploreNearMeLinearLayoutManager: LinearLayoutManager
                private var exploreNearMeRecyclerViewAdapter: HomeHubAdapter? = null
                private val exploreNearMeBuildingGroupList: ArrayList<BuildingGroup> = arrayListOf()

                private lateinit var lastViewedHeaderTextView: CustomFontTextView
                private lateinit var lastViewedRecyclerView: RecyclerView
                private lateinit var lastViewedLinearLayoutManager: LinearLayoutManager
                private var lastViewedRecyclerViewAdapter: HomeHubAdapter? = null
                private val lastViewedBuildingGroupList: ArrayList<BuildingGroup> = arrayListOf()

                private lateinit var amenitiesHeaderTextView: CustomFontTextView
                private lateinit var amenitiesRecyclerView: RecyclerView
                private lateinit var amenitiesLinearLayoutManager: LinearLayoutManager
                private lateinit var amenitiesRecyclerViewAdapter: HomeHubAmenityAdapter
                private val amenitiesList: ArrayList<HomeHubAmenity> = arrayListOf()

                private lateinit var nearbyAreaHeaderTextView: CustomFontTextView
                private lateinit var nearbyAreaContainer: FlexboxLayout
                /**
                 * Created once in onCreate and shared by every nearby-area chip; each chip carries
                 * its own filter in its tags.
                 */
                private lateinit var nearbyAreaClickListener: NearbyAreaClickListener

                /**
                 * Shown or hidden only by getUserLocation, based on the New York state check.
                 */
                private lateinit var newYorkFairHousingContainer: LinearLayout
                private lateinit var newYorkFairHousingButton: LinearLayout

    /**
     * Starts the amenity request and observes the result. Null hides the section, while any list,
     * even an empty one, shows it. Either branch counts as one finished section.
     */
    private fun getHomeHubAmenities() {
        Logger.d(tagName, "getHomeHubAmenities()")

        viewModel?.getAmenitiesListFromApi()

        viewModel?.amenitiesList?.observe (viewLifecycleOwner) { homeHubAmenities ->
            if (homeHubAmenities == null) {
                hideAmenitiesCollection ()
            } else {
                showAmenitiesCollection(homeHubAmenities)
            }
        }
    }

    /**
     * A null result hides both the saved-alerts and explore sections. A list is split between them
     * by showHomeHubCollections.
     */
    private fun getHomeHubData() {
        Logger.d(tagName, "getHomeHubData()")

        viewModel?.getHomHubCollections()

        viewModel?.homeHubCollectionBuildingGroups?.observe (viewLifecycleOwner) { homeHubCollections ->
            if (homeHubCollections == null) {
                hideHomeHubCollections ()
            } else {
                showHomeHubCollections(homeHubCollections)
            }
        }
    }

    /**
     * Only a null result hides this section; an empty list still shows the header.
     */
    private fun getLastViewedHomes() {
        Logger.d (tagName, "getLastViewedHomes()")

        viewModel?.getLastViewedListings()

        viewModel?.lastViewedHomeHubCollection?.observe (viewLifecycleOwner) { lastViewedCollection ->
            if (lastViewedCollection == null) {
                hideLastViewedCollection()
            } else {
                showLastViewedCollection(lastViewedCollection)
            }
        }

    }

    /**
     * Nearby areas are derived from the host's current filter. With no filter holder or no filter,
     * the section is hidden at once, which still counts it as finished so the skeleton is not left
     * waiting.
     */
    private fun getNearbyAreas() {
        Logger.d (tagName, "getNearbyAreas()")

        if (filterHandler?.filter == null) {
            hideNearbyAreas()
            return
        }

        // The null check above is what makes this non-null assertion hold.
        viewModel?.getNearbyAreas(filterHandler!!.filter)

        viewModel?.nearbyAreasList?.observe (viewLifecycleOwner) { nearbyAreas ->
            if (nearbyAreas == null) {
                hideNearbyAreas()
            } else {
                showNearbyAreas(nearbyAreas)
            }
        }
    }

    /**
     * The recent search is fetched first because its area name titles the amenities section. The
     * section requests are made inside the observer, so they start only after a value (possibly
     * null) arrives, and they start again on every later emission.
     */
    private fun getRecentSearchAndFetchData () {
        Logger.d (tagName, "getRecentSearchAndFetchData()")

        viewModel?.getRecentSearchFromApi()

        viewModel?.recentSearch?.observe (viewLifecycleOwner) { recentSearch ->
            if (recentSearch != null) {
                // A null recent search leaves any earlier name in place.
                recentSearchAreaName = recentSearch.areaInfo?.nameFormatted
            }

            getHomeHubData()
            getLastViewedHomes()
            getHomeHubAmenities()
            getNearbyAreas()
            // The recent search area is passed along so the New York notice can be triggered by
            // either the device location or the searched area.
            getUserLocation(recentSearch?.areaInfo)
        }
    }

    /*
        Retrieve user's location. This is used to determine if we should show New York Fair Housing.
     */
    private fun getUserLocation(currentSearchArea: Area?) {
        Logger.d(tagName, "getUserLocation()")

        viewModel?.getUsersLocation()

        // Shows the notice when either the user's location state or the recent search area's state
        // equals NY, ignoring case. For example, a location in state nj with a recent search in ny
        // shows it, while both being null hides it.
        viewModel?.userLocation?.observe (viewLifecycleOwner) { area ->
            if ((area != null && "NY".equals(area.state, true))
                || (currentSearchArea != null && "NY".equals(currentSearchArea.state, true))) {
                newYorkFairHousingContainer.visibility = View.VISIBLE
            } else {
                newYorkFairHousingContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Hiding still reports the section as done, so the reveal is not blocked by a missing section.
     */
    private fun hideAmenitiesCollection () {
        Logger.d (tagName, "hideAmenitiesCollection()")

        amenitiesHeaderTextView.visibility = View.GONE
        amenitiesRecyclerView.visibility = View.GONE

        ifNecessaryShowFinalUi()
    }

    /**
     * The page-view event is sent here as well as in showHomeHubCollections, so the screen is
     * logged whether or not collections came back.
     */
    private fun hideHomeHubCollections() {
        Logger.d (tagName, "hideHomeHubCollections()")
        val screenData = PageViewEventDataHolder()
        screenData.screenName = AnalyticsScreen.HomeHubFragment.value
        HPAnalytics.sendEvent(screenData)

        savedAlertsHeaderTextView.visibility = View.GONE
        savedAlertsViewAll.visibility = View.GONE
        savedAlertsRecyclerView.visibility = View.GONE

        exploreNearMeHeaderTextView.visibility = View.GONE
        exploreNearMeRecyclerView.visibility = View.GONE

        ifNecessaryShowFinalUi()
    }

    private fun hideLastViewedCollection () {
        Logger.d (tagName, "hideLastViewedCollection()")
        lastViewedHeaderTextView.visibility = View.GONE
        lastViewedRecyclerView.visibility = View.GONE

        ifNecessaryShowFinalUi()
    }

    private fun hideNearbyAreas () {
        Logger.d (tagName, "hideNearbyAreas()")
        nearbyAreaHeaderTextView.visibility = View.GONE
        nearbyAreaContainer.visibility = View.GONE

        ifNecessaryShowFinalUi()
    }

    /**
     * The counter is decremented before the test, so with a start of 4 the first three calls
     * return early and the fourth takes it from 1 to 0. Sections may finish in any order;
     * whichever is last stops the shimmer, removes the skeleton and calls animateFadeOpen on
     * resultsLayout.
     */
    private fun ifNecessaryShowFinalUi () {
        if (--numRequestInProgress > 0) return

        skeletonLayout.stopShimmer()
        skeletonLayout.visibility = View.GONE

        resultsLayout.animateFadeOpen()
    }

    /**
     * Runs from onCreateView after every view is bound, and ends by starting the data requests.
     */
    private fun setupUi () {
        // An empty first name gets the generic welcome; otherwise the first name is formatted into
        // the welcome-back string.
        if (StringTool.isEmpty(GaldaVoApplication.getInstance().sessionManager.firstName)) {
            returningRachelTextView.text = getString(R.string.welcomeToGaldaVo)
        } else {
            returningRachelTextView.text = getString(R.string.welcomeBackToGaldaVo, GaldaVoApplication.getInstance().sessionManager.firstName)
        }
        skeletonLayout.startShimmer()

        savedAlertsViewAll.setOnClickListener {
            ActivityLaunchHelper.openSearchAlerts(activity)
        }

        // A LayoutManager can be attached to only one RecyclerView, so fresh managers are made for
        // each newly inflated view. The adapters from onCreate are reused because they live on the
        // fragment, not the view.
        savedAlertsLinearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        savedAlertsRecyclerView.layoutManager = savedAlertsLinearLayoutManager
        savedAlertsRecyclerView.adapter = savedAlertsRecyclerViewAdapter

        exploreNearMeLinearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        exploreNearMeRecyclerView.layoutManager = exploreNearMeLinearLayoutManager
        exploreNearMeRecyclerView.adapter = exploreNearMeRecyclerViewAdapter

        lastViewedLinearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        lastViewedRecyclerView.layoutManager = lastViewedLinearLayoutManager
        lastViewedRecyclerView.adapter = lastViewedRecyclerViewAdapter

        amenitiesLinearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        amenitiesRecyclerView.layoutManager = amenitiesLinearLayoutManager
        amenitiesRecyclerView.adapter = amenitiesRecyclerViewAdapter
        // Adds a right gap of tinyGap after every amenity card except the last. For example, with
        // 5 items, positions 0 to 3 get the gap and position 4 gets 0, so the row ends flush.
        amenitiesRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets (outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val offsetResId = resources.getDimensionPixelSize(R.dimen.tinyGap)
                if (parent.getChildAdapterPosition(view) == amenitiesRecyclerViewAdapter.itemCount - 1) {
                    outRect.right = 0
                } else {
                    outRect.right = offsetResId
                }
            }
        })

        newYorkFairHousingButton.setOnClickListener {
            ActivityLaunchHelper.openExternalBrowser(activity, getString(R.string.newYorkFairHousingButtonUrl))
        }

        // Called last, so data can only arrive after the adapters, managers and click listeners
        // are in place.
        getRecentSearchAndFetchData ()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showAmenitiesCollection (homeHubAmenities: List<HomeHubAmenity>) {
        Logger.d(tagName, "showAmenitiesCollection()")

        // Refills the list the adapter already holds, so a repeat emission replaces the items.
        amenitiesList.clear()
        amenitiesList.addAll(homeHubAmenities)
        amenitiesRecyclerViewAdapter.notifyDataSetChanged()

        // With no known area name the placeholder title is used; otherwise the area name is
        // formatted into the title.
        if (StringTool.isEmpty(recentSearchAreaName)) {
            amenitiesHeaderTextView.text = getString (R.string.placeholderAmenitiesTitle)
        } else {
            amenitiesHeaderTextView.text = getString (R.string.amenitiesTitle, recentSearchAreaName)
        }
        amenitiesHeaderTextView.visibility = View.VISIBLE
        amenitiesRecyclerView.visibility = View.VISIBLE

        ifNecessaryShowFinalUi()
    }

    /**
     * Sorts collections by collectionType. Groups whose type equals savedSearch in any case go to
     * saved alerts, and all others go to explore near me. Both lists are cleared first, so a
     * repeat emission replaces them. For example, the types savedSearch, nearby and SAVEDSEARCH
     * give two saved-alert groups and one explore group.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showHomeHubCollections (homeHubCollections: List<BuildingGroup>) {
        Logger.d (tagName, "showHomeHubCollections()")

        val collectionTypeSb = StringBuilder ()
        savedAlertsBuildingGroupList.clear()
        exploreNearMeBuildingGroupList.clear()
        homeHubCollections.forEach {
            collectionTypeSb.append(it.collectionType).append("|")

            if ("savedSearch".equals (it.collectionType, true)) {
                savedAlertsBuildingGroupList.add(it)
            } else {
                exploreNearMeBuildingGroupList.add(it)
            }
        }

        if (collectionTypeSb.endsWith("|")) {
            collectionTypeSb.deleteCharAt (collectionTypeSb.length - 1)
        }

        val screenData = PageViewEventDataHolder()
        screenData.screenName = AnalyticsScreen.HomeHubFragment.value
        HPAnalytics.sendEvent(screenData)

        // Each half is hidden when empty; otherwise its adapter is refreshed and it is shown. The
        // View all link follows the saved-alerts half.
        if (savedAlertsBuildingGroupList.isEmpty()) {
            Logger.i (tagName, "no saved search items")
            savedAlertsHeaderTextView.visibility = View.GONE
            savedAlertsViewAll.visibility = View.GONE
            savedAlertsRecyclerView.visibility = View.GONE
        } else {
            savedAlertsRecyclerViewAdapter?.notifyDataSetChanged()
            savedAlertsHeaderTextView.visibility = View.VISIBLE
            savedAlertsRecyclerView.visibility = View.VISIBLE
            savedAlertsViewAll.visibility = View.VISIBLE
        }

        if (exploreNearMeBuildingGroupList.isEmpty()) {
            Logger.i (tagName, "no explore near me items")
            exploreNearMeHeaderTextView.visibility = View.GONE
            exploreNearMeRecyclerView.visibility = View.GONE
        } else {
            exploreNearMeRecyclerViewAdapter?.notifyDataSetChanged()
            exploreNearMeHeaderTextView.visibility = View.VISIBLE
            exploreNearMeRecyclerView.visibility = View.VISIBLE
        }

        ifNecessaryShowFinalUi()
    }

    /**
     * Refills the shared list in place so the adapter created in onCreate sees the new items.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showLastViewedCollection (lastViewedCollection: List<BuildingGroup>) {
        Logger.d (tagName, "showLastViewedCollection()")

        lastViewedBuildingGroupList.clear()
        lastViewedBuildingGroupList.addAll(lastViewedCollection)
        lastViewedRecyclerViewAdapter?.notifyDataSetChanged()
        lastViewedHeaderTextView.visibility = View.VISIBLE
        lastViewedRecyclerView.visibility = View.VISIBLE

        ifNecessaryShowFinalUi()
    }

    /**
     * Inflates one chip per area into the flexbox. Each chip stores its own copy of the host's
     * filter, narrowed to that area's bounding box, as a tag alongside the area name. The host's
     * filter therefore changes only when a chip is tapped.
     */
    private fun showNearbyAreas (nearbyAreas: List<Area>) {
        Logger.d (tagName, "showNearbyAreas()")

        nearbyAreas.forEach { area ->
            val areaView = LayoutInflater.from(activity).inflate (R.layout.view_nearby_area_and_point_of_interest, nearbyAreaContainer, false)
            val areaNameTextView = areaView.findViewById<CustomFontTextView> (R.id.nearbyAreaNameTextView)
            areaNameTextView.text = area.nameFormatted

            // Holds only because getNearbyAreas returned early when the filter was missing. copy
            // keeps the bounding-box change off the host's filter.
            val filter = (filterHandler!!.filter).copy()
            filter.setBoundingBoxBasedOnArea (area)

            areaView.setTag(R.id.cardFilterKey, filter)
            areaView.setTag(R.id.cardTitleKey, area.nameFormatted)
            areaView.setOnClickListener (nearbyAreaClickListener)

            nearbyAreaContainer.addView(areaView)
        }

        nearbyAreaHeaderTextView.visibility = View.VISIBLE
        nearbyAreaContainer.visibility = View.VISIBLE

        ifNecessaryShowFinalUi()
    }

    /**
     * Without a filter there is nothing to query, so the tap is only logged. Otherwise the
     * collection screen opens with the name as its title and the filter as its query.
     */
    override fun seeAll(collectionType: String?, collectionName: String?, collectionFilter: MobileListingFilter?) {
        if (collectionFilter == null) {
            Logger.w (tagName, "unable to view more listings. mobile listing filter is null")
            return
        }

        val intent = Intent(activity, HomeHubCollectionActivity::class.java)
        intent.putExtra("collectionTitle", collectionName)
        intent.putExtra("collectionFilter", collectionFilter)
        startActivity(intent)
    }

    /**
     * Known persisted amenity values map to local title strings. Any other value falls back to the
     * amenity's own display text.
     */
    override fun seeListingsWithAmenity(homeHubAmenity: HomeHubAmenity) {
        var title = when (homeHubAmenity.getPersisted()) {
            HomeHubAmenity.PersistedValue.POOL -> getString(R.string.hatPool)
            HomeHubAmenity.PersistedValue.PET_FRIENDLY -> getString(R.string.hatPetFriendly)
            HomeHubAmenity.PersistedValue.IN_UNIT_LAUNDRY -> getString(R.string.hatInUnitLaundry)
            HomeHubAmenity.PersistedValue.HEATING -> getString(R.string.hatHeating)
            HomeHubAmenity.PersistedValue.COOLING -> getString(R.string.hatCooling)
            HomeHubAmenity.PersistedValue.FITNESS_FACILITY -> getString(R.string.hatFitnessFacility)
            HomeHubAmenity.PersistedValue.DISHWASHER -> getString(R.string.hatDishwasher)
            HomeHubAmenity.PersistedValue.FURNISHED -> getString(R.string.hatFurnished)
            HomeHubAmenity.PersistedValue.PARKING -> getString(R.string.hatParking)
            HomeHubAmenity.PersistedValue.SECURITY -> getString(R.string.hatSecurity)
            else -> homeHubAmenity.display
        }

        val intent = Intent(activity, HomeHubCollectionActivity::class.java)
        intent.putExtra("collectionTitle", title)
        // The "near" subtitle is added only when a recent search area name is known.
        if (!StringTool.isEmpty(recentSearchAreaName)) {
            intent.putExtra("collectionSubTitle", getString(R.string.nearTitle, recentSearchAreaName))
        }

        // Requires every amenity to carry a filter. The filter is converted to a
        // MobileListingFilter so the collection screen gets the same kind of extra that seeAll
        // sends.
        val filter = homeHubAmenity.filter!!.convertToMobileListingFilter()
        intent.putExtra("collectionFilter", filter)
        startActivity(intent)
    }

    /**
     * Opens search history limited to listings of the VIEWED item type.
     */
    override fun seeLastViewedListings() {
        val intent = Intent(activity, SearchHistoryActivity::class.java)
        intent.putExtra("userItemType", UserItemType.VIEWED)
        startActivity(intent)
    }

    /**
     * Records the listing as a VIEWED user item through the API service, then opens the full view.
     * A null preview is only logged.
     */
    override fun viewListing(listingPreview: ListingPreview?) {
        if (listingPreview == null) {
            Logger.w (tagName, "unable to view listing. listing preview object is null")
            return
        }

        GaldaVoApplication.getInstance().getApiService().addUserItemWithPreview(listingPreview, UserItemType.VIEWED, null)
        ActivityLaunchHelper.openFullView(this, listingPreview)
    }

    override fun resumeSavedSearch(savedSearch: SavedSearch?) {
        if (savedSearch == null) {
            Logger.w (tagName, "unable to resume saved search. saved search object is null")
            return
        }

        val intent = Intent(activity, ResumeSavedSearchActivity::class.java)
        intent.putExtra("savedSearch", savedSearch)
        startActivity(intent)
    }

    /**
     * Adds or removes the listing as a FAVORITE user item and sends a matching analytics event.
     * The branches differ in the API call, the action string and the event type (SAVE_HOME or
     * UNSAVE_HOME). The event label is the alias, or an empty string when the alias is null.
     */
    override fun favoriteListing(listingPreview: ListingPreview?, addToFavorite: Boolean) {
        if (listingPreview == null) {
            Logger.w (tagName, "unable to change listing's favorite status. listing preview object is null")
            return
        }

        if (addToFavorite) {
            GaldaVoApplication.getInstance().getApiService().addUserItemWithPreview(listingPreview, UserItemType.FAVORITE, null)

            val data: EventData = EventData.EventDataBuilder()
                .setEventCategory(getString(R.string.ga_category_user))
                .setEventAction(getString(R.string.ga_action_favorited))
                .setEventLabel(listingPreview.alias.orEmpty())
                .setEventValue(0L)
                .setEventTypeId(AnalyticsEvent.SAVE_HOME)
                .build()

            val analyticsData: AnalyticsDataHolder = AnalyticsUtil.getAnalyticsData(
                data,
                getString(R.string.fb_category_user),
                getString(R.string.fb_action_favorite),
                getString(R.string.fb_page_title),
                getString(R.string.screen_view_user_favorited)
            )
            analyticsData.setPropertyInfo(listingPreview)
            HPAnalytics.sendEvent(analyticsData)
        } else {
            GaldaVoApplication.getInstance().getApiService().removeUserItem(listingPreview.alias, UserItemType.FAVORITE, null)

            val data: EventData = EventData.EventDataBuilder()
                .setEventCategory(getString(R.string.ga_category_user))
                .setEventAction(getString(R.string.ga_action_unfavorited))
                .setEventLabel(listingPreview.alias.orEmpty())
                .setEventValue(0L)
                .setEventTypeId(AnalyticsEvent.UNSAVE_HOME)
                .build()

            val analyticsData: AnalyticsDataHolder = AnalyticsUtil.getAnalyticsData(
                data,
                getString(R.string.fb_category_user),
                getString(R.string.fb_action_favorite),
                getString(R.string.fb_page_title),
                getString(R.string.screen_view_user_favorited)
            )
            analyticsData.setPropertyInfo(listingPreview)
            HPAnalytics.sendEvent(analyticsData)
        }
    }

    /**
     * Reads the filter that showNearbyAreas stored on the tapped chip. When one is present it is
     * pushed to the host's filter holder, and the host's dismiss callback runs in every case.
     */
    inner class NearbyAreaClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (v.getTag (R.id.cardFilterKey) != null && v.getTag(R.id.cardFilterKey) is MobileListingFilter) {
                filterHandler!!.updateFilter (v.getTag (R.id.cardFilterKey) as MobileListingFilter)
            }
            openSearchListener!!.dismiss ()
        }
    }

    override fun getScreenName(): String? = null

    /**
     * The hosting activity must implement both FilterHolder and DismissCallback; a non-null
     * activity of any other type makes these casts throw.
     */
    override fun onAttach (context: Context) {
        super.onAttach(context)

        filterHandler = activity as FilterHolder?
        openSearchListener = activity as DismissCallback?
    }

    /**
     * The view model is scoped to this fragment. The adapters are built here around the field
     * lists, so they outlive view recreation, and setupUi attaches them to each new view.
     */
    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider (this).get(HomeHubViewModel::class.java)

        nearbyAreaClickListener = NearbyAreaClickListener ()

        savedAlertsLinearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        savedAlertsRecyclerViewAdapter = HomeHubAdapter (
            activity, savedAlertsBuildingGroupList, this
        )

        exploreNearMeLinearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        exploreNearMeRecyclerViewAdapter = HomeHubAdapter (
            activity, exploreNearMeBuildingGroupList, this
        )

        lastViewedLinearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        lastViewedRecyclerViewAdapter = HomeHubAdapter (
            activity, lastViewedBuildingGroupList, this
        )

        amenitiesLinearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        amenitiesRecyclerViewAdapter = HomeHubAmenityAdapter(amenitiesList, this)
    }

    /**
     * Clears any menu items and shows the home tab title with no subtitle.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        Logger.v(tagName, "onCreateOptionsMenu")

        menu.clear()
        setActionBarTitle(getString(R.string.homeTabHome))
        setActionBarSubTitle(null)
    }

    /**
     * Binds every view first, then calls setupUi, which reads those views and starts the requests.
     */
    override fun onCreateView (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.v (tagName, "onCreateView()")

        val rootView = inflater.inflate (R.layout.fragment_home_hub, container, false)

        returningRachelTextView = rootView.findViewById (R.id.returningRachelTextView)

        skeletonLayout = rootView.findViewById (R.id.homeHubSkeletonLayout)
        resultsLayout = rootView.findViewById (R.id.homeHubResultsLayout)

            savedAlertsHeaderTextView = rootView.findViewById (R.id.recommendationsHeaderTextView)
            savedAlertsViewAll = rootView.findViewById (R.id.seeAllHomeHubTextView)
            savedAlertsRecyclerView = rootView.findViewById (R.id.savedSearchRecyclerView)
            exploreNearMeHeaderTextView = rootView.findViewById (R.id.exploreNearMeHeaderTextView)
            exploreNearMeRecyclerView = rootView.findViewById (R.id.exploreNearMeRecyclerView)
            lastViewedHeaderTextView = rootView.findViewById (R.id.lastViewedHeaderTextView)
            lastViewedRecyclerView = rootView.findViewById (R.id.lastViewedRecyclerView)
            amenitiesHeaderTextView = rootView.findViewById (R.id.amenitiesHeaderTextView)
            amenitiesRecyclerView = rootView.findViewById (R.id.amenitiesRecyclerView)

            nearbyAreaHeaderTextView = rootView.findViewById (R.id.nearbyAreasHeaderTextView)
            nearbyAreaContainer = rootView.findViewById (R.id.nearbyAreaAndPoiContainer)

            newYorkFairHousingContainer = rootView.findViewById (R.id.newYorkFairHousingNoticeContainer)
            newYorkFairHousingButton = rootView.findViewById (R.id.newYorkFairHousingButton)

        setupUi()

        return rootView
    }

    companion object {

        /**
         * Takes no arguments; the fragment gets its data from the view model and the host
         * activity.
         */
        fun newInstance (): HomeHubFragment {
            return HomeHubFragment ()
        }
    }
}
