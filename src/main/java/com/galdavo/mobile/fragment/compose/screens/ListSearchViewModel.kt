/*
 * Drives a listing-search screen by keeping one UI state value, alongside separate values for the
 * active filter, sparse-area data, two excluded-count strings and the last fetched area, and
 * updating them from caller actions and API callbacks. initializeWithFilter stores the filter and
 * picks a sort, then goes through refreshSearch to performFilterUpdate. performFilterUpdate
 * records a recent search, starts an area lookup by id or by best fit, shows loading, clears the
 * listings and requests the first page at offset 0. SearchListingApiCallback merges each page into
 * the listings, dropping repeated aliases, and chooses among the Results, too-restrictive,
 * widen-area and sparse-area screens, each fallback issuing further requests. loadNextBatch pages
 * forward by 30 while no request is pending. Favorite and hidden toggles mutate the shared
 * ListingPreview objects and bump revision, and commute times are filled in batch by batch after a
 * page arrives.
 */
package com.galdavo.mobile.fragment.compose.screens

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.z2_2
import androidx.lifecycle.r0_2

import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.CommuteRequest
import com.galdavo.mobile.api.data.CommuteTimes
import com.galdavo.mobile.api.data.LatLong
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler.SearchListingsRequestHandlerResult
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.Sort
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.compose.components.ListSearchAnalytics
import com.galdavo.mobile.util.StringTool

import ek.a_2

import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.flow.u_2
import kotlinx.coroutines.flow.v_2

/**
 * Each private holder below is written only inside this class, and callers see it through its
 * public counterpart. Callers act by calling the public methods, whose results arrive later
 * through API callbacks that write the holders again.
 */
open class ListSearchViewModel : r0_2() {

    companion object {
        private val TAG = ListSearchViewModel::class.java.simpleName
        /**
         * Page size for paging. loadNextBatch moves the offset 0, 30, 60, and a page holding fewer
         * than 30 listings marks the search as fully fetched. The same value is the nearby-area
         * limit requested in showSparseAreaLayout.
         */
        private const val LIMIT_PARAM = 30
    }

    // ═══════════════════════════════════════════════════════════════════════════════════════
    // UI STATE (Consolidated - Single Source of Truth)
    // ═══════════════════════════════════════════════════════════════════════════════════════

    private val _uiState = v_2.a(ListSearchUiState())
    /**
     * Every update in this class assigns a copy(...) of the current value, so fields not named in
     * a copy keep what they had. Two writes in a row, as in loadNextBatch, each start from the
     * latest value.
     */
    open val uiState: u_2<ListSearchUiState> = e_2.a(_uiState)

    // ═══════════════════════════════════════════════════════════════════════════════════════
    // FILTER STATE
    // ═══════════════════════════════════════════════════════════════════════════════════════

    private val _filterHandler = v_2.a<MobileListingFilter?>(null)
    /**
     * Null until initializeWithFilter receives a non-null filter, and every search, paging and
     * area method returns early while it is null. switchToArea, widenSearchArea and
     * clearAllFilters store a new copy, which lets the area callbacks detect with === that their
     * filter has been replaced.
     */
    val filterHandler = e_2.a(_filterHandler)

    // ═══════════════════════════════════════════════════════════════════════════════════════
    // COMPLEX STATE
    // ═══════════════════════════════════════════════════════════════════════════════════════

    private val _sparseAreaData = v_2.a<SparseAreaData?>(null)
    /**
     * Set only by loadNearbyAreaListings. It holds the area that returned no results together with
     * those of its first three nearby areas whose preview search found listings.
     */
    open val sparseAreaData = e_2.a(_sparseAreaData)

    /**
     * Text of the numBuildingsAvailable count from a search rerun with a reset copy of the filter,
     * set just before the TooRestrictiveFilters screen is shown.
     */
    private val _tooRestrictiveNumExcluded = v_2.a("")
    val tooRestrictiveNumExcluded = e_2.a(_tooRestrictiveNumExcluded)

    /**
     * Text of the numBuildingsAvailable count from a search rerun without areaId, set just before
     * the WidenArea screen is shown.
     */
    private val _widenSearchNumExcluded = v_2.a("")
    val widenSearchNumExcluded = e_2.a(_widenSearchNumExcluded)

    // Internal state
    private val listingsMap = HashMap<LatLong, ListingPreview>()
    /**
     * listingsMap above links each listing coordinate to its preview, so that commute replies,
     * which carry coordinates, can be matched back to a preview. This list gathers the page
     * previews once their last commute batch is sent, and resetListings clears it for each new
     * search.
     */
    private val totalListings: SnapshotStateList<ListingPreview> = z2_2.f()

    // ═══════════════════════════════════════════════════════════════════════════════════════
    // AREA STATE
    // ═══════════════════════════════════════════════════════════════════════════════════════

    private val _areaFetched = v_2.a<Area?>(null)
    /**
     * Set only when an area reply has a non-empty formatted name and the filter that asked for it
     * is still the stored one.
     */
    val areaFetched = e_2.a(_areaFetched)



    fun getScreenName(): String = AnalyticsScreen.ListSearchFragment.value

    // ═══════════════════════════════════════════════════════════════════════════════════════
    // PUBLIC API
    // ═══════════════════════════════════════════════════════════════════════════════════════

    /**
     * Initialize the ViewModel with a filter from arguments
     */
    fun initializeWithFilter(filter: MobileListingFilter?) {
        // A null filter changes nothing: no state is written and no search starts.
        if (filter == null) return

        _filterHandler.value = filter

        // Retrieve and apply saved sort order
        val savedSort = GaldaVoApplication.getInstance().getAnalyticsManager().getSrpSortOrder()
        // Precedence: a saved sort that is in SEARCH_SORT_VALUES, then the filter's own sort if it
        // is allowed, else RECOMMENDED. For example, with no saved sort and a filter sort outside
        // the list, RECOMMENDED is used.
        val sortToUse = when {
            savedSort != null && Sort.SEARCH_SORT_VALUES.contains(savedSort) -> savedSort
            Sort.SEARCH_SORT_VALUES.contains(filter.sort) -> filter.sort
            else -> Sort.RECOMMENDED
        }

        // Update UI state and filter
        _uiState.value = _uiState.value.copy(
            selectedSort = sortToUse,
            numberOfFilterChanges = filter.numberOfFilterChanges,
            sortChanged = false
        )
        // The sort is written into the filter as well, so the request built from it uses the order
        // that selectedSort shows.
        filter.setSort(sortToUse)

        // Trigger initial search
        _uiState.value = _uiState.value.copy(
            listings = emptyList(),
            isLoadingMore = false,
            requestInFlight = false,
            fetchedAllItems = false,
            listSearchResultsOffset = 0
        )
        // listings was emptied just above, so refreshSearch always goes on to performFilterUpdate
        // from here.
        refreshSearch()
    }

    /**
     * Refresh the current search (if no listings currently)
     */
    fun refreshSearch() {
        a_2.h(TAG, "refreshSearch()")
        val state = _uiState.value
        // Only an empty list starts a new search. When results are present the call changes
        // nothing, and the shown listings and paging offset are kept.
        if (state.listings.isEmpty()) {
            performFilterUpdate()
        }
    }

    fun onScrolledToNextPage(context: Context) {
        ListSearchAnalytics.trackExploreNextPage(context)
    }

    fun onSortOrderUpdated(context: Context) {
        ListSearchAnalytics.trackSortOrderChanged(context)
    }

    /**
     * Perform filter update and trigger new search
     */
    fun performFilterUpdate() {
        // The area lookups are started before loading is shown and the first page is requested.
        // Their replies arrive on their own and change only the filter's area names, relatedArea
        // and areaFetched, never the listings.
        val currentFilter = _filterHandler.value ?: return

        a_2.b(TAG, "performFilterUpdate() - areaId: ${currentFilter.areaId}, relatedArea: ${currentFilter.relatedArea}")

        // Update recent search
        updateRecentSearch()

        // Handle area fetching logic
        if (StringTool.isEmpty(currentFilter.areaId)) {
            // With no areaId, a best-fit lookup runs only if relatedArea is also missing. An
            // existing relatedArea is kept, and showSparseAreaLayout later uses it.
            if (currentFilter.relatedArea == null) {
                a_2.b(TAG, "No areaId and no relatedArea - calling fetchAreaThatBestFitsSearch()")
                fetchAreaThatBestFitsSearch()
            } else {
                a_2.b(TAG, "No areaId but relatedArea exists: ${currentFilter.relatedArea?.name}")
            }
        } else {
            a_2.b(TAG, "AreaId exists: ${currentFilter.areaId} - calling fetchAreaById()")
            fetchAreaById()
        }

        // This step sets Loading. resetListings then clears listings, offset, fetchedAllItems and
        // requestInFlight, so searchListings starts from page one.
        showLoadingView()
        resetListings()
        searchListings()
    }

    /**
     * Search listings with current filter, sort, and pagination
     */
    private fun searchListings() {
        val currentFilter = _filterHandler.value ?: return

        // Setting requestInFlight before the call makes loadNextBatch refuse to start an
        // overlapping page. SearchListingApiCallback clears the flag on both success and error.
        _uiState.value = _uiState.value.copy(requestInFlight = true)
        // The first page always asks for offset 0, whatever listSearchResultsOffset currently
        // holds.
        GaldaVoApplication.getInstance().getApiService().listingSearchByCoordsWithOffset(
            currentFilter, 0, TAG,
            SearchListingApiCallback()
        )
    }

    /**
     * Load next batch of listings for pagination
     */
    fun loadNextBatch() {
        val state = _uiState.value

        // Any one flag blocks paging: a request is pending, the last page was short, or a batch is
        // already loading.
        if (state.requestInFlight || state.fetchedAllItems || state.isLoadingMore) {
            a_2.h(TAG, "loadNextBatch() - skipping: requestInFlight=${state.requestInFlight}, fetchedAllItems=${state.fetchedAllItems}, isLoadingMore=${state.isLoadingMore}")
            return
        }

        a_2.h(TAG, "loadNextBatch()")

        _uiState.value = state.copy(isLoadingMore = true)

        // The offset advances by one page before the request. For example, after the first page it
        // goes from 0 to 30, and after the next batch from 30 to 60.
        val newOffset = state.listSearchResultsOffset + LIMIT_PARAM
        _uiState.value = _uiState.value.copy(
            requestInFlight = true,
            listSearchResultsOffset = newOffset
        )

        val currentFilter = _filterHandler.value ?: return
        // The reply is appended to the current listings by the same callback class used for the
        // first page.
        GaldaVoApplication.getInstance().getApiService().listingSearchByCoordsWithOffset(
            currentFilter, newOffset, TAG,
            SearchListingApiCallback()
        )
    }

    /**
     * Update sort order and refresh search
     */
    fun updateSort(sort: Sort) {
        // selectedSort changes even when there is no filter. Updating the filter, saving the sort
        // and running the search all happen only when a filter exists.
        _uiState.value = _uiState.value.copy(selectedSort = sort)
        val currentFilter = _filterHandler.value ?: return
        // Unlike the other filter edits, this one mutates the stored filter in place rather than
        // storing a copy.
        currentFilter.setSort(sort)

        // Cache the sort selection
        GaldaVoApplication.getInstance().getAnalyticsManager().setSrpSortOrder(sort)

        performFilterUpdate()
    }

    /**
     * Clear all filters and reset to default state
     */
    fun clearAllFilters(filter: MobileListingFilter?) {
        // The caller's filter is reset in place on its own. The stored filter is copied and the
        // copy is reset, so the two stay separate instances.
        filter?.resetFilter()
        val currentFilter = _filterHandler.value ?: return

        // Reset filter
        val newFilter = currentFilter.copy()
        newFilter.resetFilter()

        // numberOfFilterChanges in the UI state returns to 0 along with the emptied list.
        // performFilterUpdate then shows loading again and starts the search.
        _uiState.value = _uiState.value.copy(
            listings = emptyList(),
            screenState = ListSearchScreenState.Loading,
            numberOfFilterChanges = 0
        )
        // Replacing the stored instance makes any pending area reply for the old filter fail its
        // === check.
        _filterHandler.value = newFilter

        // Trigger search
        performFilterUpdate()
    }

    /**
     * Toggle favorite status on a listing
     */
    fun toggleFavorite(context: Context, listingPreview: ListingPreview, isFavorited: Boolean) {
        a_2.h(TAG, "toggleFavorite() - ${listingPreview.alias}, isFavorited: $isFavorited")

        // Trigger recomposition by updating uiState
        val state = _uiState.value
        // Previews are matched by exact alias here, while updateFavoriteStatus ignores case.
        // Because the matching objects are mutated rather than replaced, incrementing revision is
        // what makes the new state differ from the old one.
        val updatedListings = state.listings.map { existing ->
            if (existing.alias == listingPreview.alias) {
                existing.isFavorite = isFavorited
                existing
            } else existing
        }
        _uiState.value = state.copy(
            listings = updatedListings,
            revision = state.revision + 1
        )

        // Call API
        val apiService = GaldaVoApplication.getInstance().getApiService()
        // The shown list is updated before the API call is made, and nothing below changes it
        // back.
        if (isFavorited) {
            apiService.addUserItemWithPreview(listingPreview, UserItemType.FAVORITE, null)
            ListSearchAnalytics.onFavoriteClicked(context, listingPreview)
        } else {
            apiService.removeUserItem(listingPreview.alias, UserItemType.FAVORITE, null)
            ListSearchAnalytics.onUnfavoriteClicked(context, listingPreview)
        }
    }

    /**
     * Toggle hidden status on a listing
     */
    fun onHiddenClick(context: Context, listingPreview: ListingPreview, isHidden: Boolean) {
        a_2.h(TAG, "onHiddenClick() - ${listingPreview.alias}, isHidden: $isHidden")

        // The flag is set on the preview that was passed in, even if it is not in the current
        // list.
        listingPreview.isHidden = isHidden

        // Trigger recomposition by updating uiState
        // If hiding, remove from the list (filter out hidden listings)
        val state = _uiState.value
        // Hiding removes every listing with that alias. Unhiding leaves the list untouched, so an
        // unhidden listing only appears again after a new search.
        val updatedListings = if (isHidden) {
            state.listings.filter { existing ->
                existing.alias != listingPreview.alias
            }
        } else {
            state.listings
        }
        _uiState.value = state.copy(
            listings = updatedListings,
            revision = state.revision + 1
        )

        // Call API
        val apiService = GaldaVoApplication.getInstance().getApiService()
        if (isHidden) {
            apiService.addUserItemWithPreview(listingPreview, UserItemType.HIDDEN, null)
            ListSearchAnalytics.onHideClicked(context, listingPreview)
        } else {
            apiService.removeUserItem(listingPreview.alias, UserItemType.HIDDEN, null)
            ListSearchAnalytics.onUnhideClicked(context, listingPreview)
        }
    }

    /**
     * Update favorite status from an external source
     */
    fun updateFavoriteStatus(isFavorite: Boolean, listingAlias: String?) {
        // A null or empty alias returns without touching the state.
        if (listingAlias.isNullOrEmpty()) {
            a_2.i(TAG, "updateFavoriteStatus: listingAlias is null or empty")
            return
        }

        a_2.h(TAG, "updateFavoriteStatus: $listingAlias -> $isFavorite")

        val state = _uiState.value
        // The alias match ignores case, so "ABC" and "abc" both get the new favorite value.
        val updatedListings = state.listings.map { listing ->
            if (listing.alias.equals(listingAlias, ignoreCase = true)) {
                listing.isFavorite = isFavorite
                listing
            } else listing
        }
        _uiState.value = state.copy(
            listings = updatedListings,
            revision = state.revision + 1
        )
    }

    /**
     * Switch the search to the given area
     */
    fun switchToArea(area: Area) {
        val currentFilter = _filterHandler.value
        if (currentFilter == null) {
            return
        }

        // Copy the filter and move its bounding box to the area
        val resetFilter = currentFilter.copy()
        // Only the copy is moved to the area. The stored filter is then replaced, so a pending
        // area reply for the old one is ignored.
        resetFilter.setBoundingBoxBasedOnArea(area)

        // Update flows - UI will react automatically
        _filterHandler.value = resetFilter

        // The search reruns with the area rules in performFilterUpdate, so an areaId kept on the
        // copy triggers fetchAreaById.
        performFilterUpdate()
    }

    /**
     * Widen search area (remove area filter)
     */
    fun widenSearchArea() {
        val currentFilter = _filterHandler.value ?: return

        val newFilter = currentFilter.copy()
        // With areaId cleared, performFilterUpdate takes the no-areaId branch: it runs a best-fit
        // lookup if relatedArea is null, and otherwise keeps the current relatedArea.
        newFilter.areaId = null

        // Update flows - UI will react automatically
        _filterHandler.value = newFilter

        performFilterUpdate()
    }

    /**
     * Fetch area details by ID and update filterHandler with name
     */
    fun fetchAreaById() {
        a_2.b(TAG, "fetchAreaById()")
        // This captured filter is the one compared with === when the reply arrives, and it is also
        // the object the reply mutates.
        val filter = _filterHandler.value ?: return

        val areaId = filter.areaId
        if (areaId == null) {
            return
        }

        GaldaVoApplication.getInstance().getApiService().getAreaByAreaId(areaId, TAG, object : ApiCallback<Area?> {
            override fun handleErrors(errorMap: MutableMap<String?, String?>?) {
                a_2.b(TAG, "fetchAreaById - handleErrors()")
            }

            override fun handleSuccess(result: Area?) {
                a_2.b(TAG, "fetchAreaById - handleSuccess()")
                // Results without a formatted name are ignored. Errors are only logged, so the
                // filter keeps its earlier name. Replies for a filter that is no longer current
                // are ignored.
                if (result != null && !StringTool.isEmpty(result.nameFormatted) && _filterHandler.value === filter) {
                    // Update filterHandler with area name and secondary name
                    val nameFormatted = result.nameFormatted
                    val secondaryName = result.secondaryName
                    // The stored name here is nameFormatted, while fetchAreaThatBestFitsSearch
                    // stores nameFormattedWithAreaText.
                    filter.areaName = nameFormatted
                    filter.areaSecondaryName = secondaryName
                    // relatedArea set here is what showSparseAreaLayout later uses to look up
                    // nearby areas.
                    filter.relatedArea = result

                    // Update flows - UI will react automatically
                    _filterHandler.value = filter
                    _areaFetched.value = result

                    a_2.b(TAG, "Set relatedArea: ${result.name} (${result.id})")
                }
            }
        })
    }

    /**
     * Fetch area that best fits the search location
     */
    fun fetchAreaThatBestFitsSearch() {
        a_2.b(TAG, "fetchAreaThatBestFitsSearch()")
        val filter = _filterHandler.value ?: return

        GaldaVoApplication.getInstance().getApiService().getAreaByBestFit(filter, TAG, object : ApiCallback<Area?> {
            override fun handleErrors(errorMap: MutableMap<String?, String?>?) {
                a_2.b(TAG, "fetchAreaThatBestFitsSearch - handleErrors()")
            }

            override fun handleSuccess(result: Area?) {
                a_2.b(TAG, "fetchAreaThatBestFitsSearch - handleSuccess()")
                // Same three checks as in fetchAreaById: the reply is non-null, its formatted name
                // is non-empty, and the filter has not been replaced. The reply changes nothing if
                // any check fails.
                if (result != null && !StringTool.isEmpty(result.nameFormatted) && _filterHandler.value === filter) {
                    // Update filter with area name and secondary name
                    val nameFormattedWithAreaText = result.nameFormattedWithAreaText
                    val secondaryName = result.secondaryName
                    filter.areaName = nameFormattedWithAreaText
                    filter.areaSecondaryName = secondaryName
                    filter.setRelatedArea(result)

                    // Update flows - UI will react automatically
                    _filterHandler.value = filter
                    _areaFetched.value = result

                    a_2.b(TAG, "Set relatedArea: ${result.name} (${result.id})")
                }
            }
        })
    }

    /**
     * Update recent search
     * Adds current search to user's recent searches history
     */
    private fun updateRecentSearch() {
        a_2.b(TAG, "updateRecentSearch")
        val filter = _filterHandler.value ?: return

        // The filter is converted before sending. Neither outcome changes any state here.
        GaldaVoApplication.getInstance().getApiService().updateRecentSearch(TAG, filter.convertToFilter(), object : ApiCallback<Boolean> {
            override fun handleErrors(errorMap: Map<String?, String?>?) {
                a_2.d(TAG, "updateRecentSearch : handleErrors")
            }

            override fun handleSuccess(success: Boolean?) {
                a_2.b(TAG, "updateRecentSearch : success $success")
            }
        })
    }

    // ═══════════════════════════════════════════════════════════════════════════════════════
    // PRIVATE HELPERS
    // ═══════════════════════════════════════════════════════════════════════════════════════

    /**
     * Load "Other Nearby Areas" when sparse area data is shown
     */
    private fun showSparseAreaLayout() {
        a_2.b(TAG, "showSparseAreaLayout()")

        val filter = _filterHandler.value ?: return
        // This is reached only from updateListings after an empty result with no filter changes
        // and no areaId.
        val relatedArea = filter.relatedArea

        a_2.b(TAG, "showSparseAreaLayout() - relatedArea: ${relatedArea?.name} (${relatedArea?.id})")

        // Without a relatedArea there is no area to find neighbours for, so the Error screen is
        // shown.
        if (relatedArea == null) {
            a_2.i(TAG, "showSparseAreaLayout() - relatedArea is null, calling showErrorLayout()")
            showErrorLayout()
            return
        }

        GaldaVoApplication.getInstance().getApiService().getNearbyAreas(
            relatedArea.id, relatedArea.type, LIMIT_PARAM, TAG,
            object : ApiCallback<List<Area>?> {
                override fun handleErrors(errorMap: Map<String?, String?>?) {
                    showErrorLayout()
                }

                override fun handleSuccess(nearbyAreas: List<Area>?) {
                    // A null list leads to the error screen. An empty list goes on to
                    // loadNearbyAreaListings, where take(3) yields nothing, the final check finds
                    // 0 >= 0 with no data, and the Error screen is shown.
                    if (nearbyAreas != null) {
                        loadNearbyAreaListings(filter, relatedArea, nearbyAreas)
                    } else {
                        showErrorLayout()
                    }
                }
            }
        )
    }

    /**
     * Load preview listings for top 3 nearby areas
     */
    private fun loadNearbyAreaListings(
        filter: MobileListingFilter,
        sparseArea: Area,
        nearbyAreas: List<Area>
    ) {
        // The list and the counter are captured by every request callback made in this call, and
        // the screen state is chosen from them.
        val nearbyAreasWithListings = ArrayList<NearbyAreaData>()
        // Only the first three nearby areas are ever considered.
        val areasToCheck = nearbyAreas.take(3)
        var areasRequestCompleted = 0

        for (nearbyArea in areasToCheck) {
            // Skip areas with no listings of the filter's type
            val rentalMatch = filter.isRental && nearbyArea.numberOfRentals > 0
            val buySale = !filter.isRental && nearbyArea.numberOfForSale > 0
            if (!rentalMatch && !buySale) {
                areasRequestCompleted++
                continue
            }

            // Each preview search uses its own copy of the filter, moved to the nearby area and
            // limited to 5 listings from offset 0.
            val previewFilter = filter.copy()
            previewFilter.setBoundingBoxBasedOnArea(nearbyArea)

            GaldaVoApplication.getInstance().getApiService().listingSearchByCoordsWithOffsetAndLimit(
                previewFilter, 0, 5, TAG,
                object : ApiCallback<SearchListingsRequestHandlerResult> {
                    override fun handleSuccess(result: SearchListingsRequestHandlerResult?) {
                        if (result != null && result.listings.isNotEmpty()) {
                            // Use numTotal for the area's listing count
                            val totalCount = result.buildingsInfo.numTotal ?: 0
                            // For example, numTotal 12 gives a count of 12 and hasMore true,
                            // numTotal 5 gives hasMore false, and a null numTotal gives 0 and
                            // false.
                            val hasMore = (result.buildingsInfo.numTotal ?: 0) > 5
                            val areaData = NearbyAreaData(
                                area = nearbyArea,
                                listings = result.listings,
                                totalListingsCount = totalCount,
                                hasMoreListings = hasMore
                            )
                            nearbyAreasWithListings.add(areaData)
                        }

                        // Once completed requests reach the number of areas checked, the data is
                        // published. The screen becomes SparseArea, or Error if no area had
                        // listings. For example, with 3 areas of which 1 is skipped, the second
                        // reply brings the count to 3.
                        areasRequestCompleted++
                        if (areasRequestCompleted >= areasToCheck.size || areasRequestCompleted >= nearbyAreas.size) {
                            // Update sparse area data - UI will react automatically
                            _sparseAreaData.value = SparseAreaData(sparseArea, nearbyAreasWithListings)
                            _uiState.value = _uiState.value.copy(
                                screenState = if (nearbyAreasWithListings.isEmpty()) ListSearchScreenState.Error else ListSearchScreenState.SparseArea,
                                isLoading = false
                            )
                        }
                    }

                    override fun handleErrors(errorMap: Map<String?, String?>?) {
                        a_2.i(TAG, "error loading listings for area: ${nearbyArea.name}")
                        // A failed area also counts as completed. When the count reaches the last
                        // area, the error screen is shown if none had listings, and otherwise the
                        // areas gathered so far are shown.
                        areasRequestCompleted++
                        if (areasRequestCompleted >= areasToCheck.size) {
                            if (nearbyAreasWithListings.isEmpty()) {
                                showErrorLayout()
                            } else {
                                // Show the areas loaded so far - UI will react automatically
                                _sparseAreaData.value = SparseAreaData(sparseArea, nearbyAreasWithListings)
                                _uiState.value = _uiState.value.copy(
                                    screenState = ListSearchScreenState.SparseArea,
                                    isLoading = false
                                )
                            }
                        }
                    }
                }
            )
        }
        // When every area was skipped, no request was made and no callback will run, so this check
        // alone ends loading, publishing empty data and the error screen.
        if (areasRequestCompleted >= areasToCheck.size && nearbyAreasWithListings.isEmpty()) {
            _sparseAreaData.value = SparseAreaData(sparseArea, nearbyAreasWithListings)
            showErrorLayout()
        }
    }

    /**
     * Display error layout
     */
    private fun showErrorLayout() {
        // isLoadingMore is cleared too, so a failed page does not leave the paging indicator on.
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            screenState = ListSearchScreenState.Error,
            isLoadingMore = false
        )
    }

    /**
     * Show loading state
     */
    private fun showLoadingView() {
        _uiState.value = _uiState.value.copy(
            isLoading = true,
            screenState = ListSearchScreenState.Loading
        )
    }

    /**
     * Show search results
     */
    private fun showSearchResults() {
        _uiState.value = _uiState.value.copy(
            screenState = ListSearchScreenState.Results,
            isLoading = false,
            isLoadingMore = false
        )
    }

    /**
     * Show "too restrictive filters" layout
     */
    private fun showTooRestrictiveFiltersLayout() {
        // The count is taken from a first-page search with a reset copy of the filter, and the
        // stored filter stays as it is.
        val filter = _filterHandler.value ?: return

        val checkFilter = filter.copy()
        checkFilter.resetFilter()

        GaldaVoApplication.getInstance().getApiService().listingSearchByCoordsWithOffset(
            checkFilter, 0, TAG,
            object : ApiCallback<SearchListingsRequestHandlerResult> {
                override fun handleSuccess(result: SearchListingsRequestHandlerResult?) {
                    if (result != null) {
                        // Use numBuildingsAvailable for the count
                        val unitCount = result.buildingsInfo.numBuildingsAvailable
                        _tooRestrictiveNumExcluded.value = unitCount.toString()
                        _uiState.value = _uiState.value.copy(
                            screenState = ListSearchScreenState.TooRestrictiveFilters,
                            isLoading = false
                        )
                    } else {
                        showErrorLayout()
                    }
                }

                override fun handleErrors(errorMap: Map<String?, String?>?) {
                    showErrorLayout()
                }
            }
        )
    }

    /**
     * Show "widen search area" layout
     */
    private fun showWidenAreaLayout() {
        val filter = _filterHandler.value ?: return

        // The count is taken from a first-page search with areaId removed from a copy, and the
        // stored filter keeps its areaId.
        val checkFilter = filter.copy()
        checkFilter.areaId = null

        GaldaVoApplication.getInstance().getApiService().listingSearchByCoordsWithOffset(
            checkFilter, 0, TAG,
            object : ApiCallback<SearchListingsRequestHandlerResult> {
                override fun handleSuccess(result: SearchListingsRequestHandlerResult?) {
                    if (result != null) {
                        _widenSearchNumExcluded.value = result.buildingsInfo.numBuildingsAvailable.toString()
                        _uiState.value = _uiState.value.copy(
                            screenState = ListSearchScreenState.WidenArea,
                            isLoading = false
                        )
                    } else {
                        showErrorLayout()
                    }
                }

                override fun handleErrors(errorMap: Map<String?, String?>?) {
                    showErrorLayout()
                }
            }
        )
    }

    /**
     * Reset listings for new search
     */
    private fun resetListings() {
        _uiState.value = _uiState.value.copy(
            listings = emptyList(),
            fetchedAllItems = false,
            listSearchResultsOffset = 0,
            requestInFlight = false
        )
        // totalListings is cleared here as well, so commute updates for the new search start from
        // an empty list.
        totalListings.clear()
    }

    // ═══════════════════════════════════════════════════════════════════════════════════════
    // API CALLBACK
    // ═══════════════════════════════════════════════════════════════════════════════════════

    /**
     * API callback for listing search
     */
    private inner class SearchListingApiCallback : ApiCallback<SearchListingsRequestHandlerResult> {
        /**
         * One instance serves each first-page or next-batch request. Being inner, it writes this
         * class's state directly.
         */
        override fun handleSuccess(result: SearchListingsRequestHandlerResult?) {
            a_2.h(TAG, "SearchListingApiCallback.handleSuccess()")

            _uiState.value = _uiState.value.copy(requestInFlight = false)

            if (result != null) {
                // Null listings count as an empty page, and because 0 < 30 the search is then
                // marked fully fetched.
                updateListings(result, result.listings ?: emptyList())

                // Handle commute time if commute filter is set
                val currentFilter = _filterHandler.value
                // Commute lookups cover only the listings of this page, and only when the page is
                // non-empty and the filter has a commute set.
                if (currentFilter?.isCommuteFilterSet == true && result.listings?.isNotEmpty() == true) {
                    val listingPreviews = result.listings!!
                    handleCommuteTime(listingPreviews, currentFilter)
                }
            } else {
                // A null result is handled as an error with no error map.
                handleErrors(null)
            }
        }

        override fun handleErrors(errorMap: Map<String?, String?>?) {
            a_2.h(TAG, "SearchListingApiCallback.handleErrors()")

            _uiState.value = _uiState.value.copy(
                requestInFlight = false,
                isLoadingMore = false
            )

            // If no listings currently, show error
            val currentState = _uiState.value
            // With nothing shown yet the failure takes the whole screen. If listings are already
            // shown they stay, and only the message is set.
            if (currentState.listings.isEmpty()) {
                showErrorLayout()
            } else {
                // Keep the results and report the pagination failure
                _uiState.value = _uiState.value.copy(
                    screenState = ListSearchScreenState.Results,
                    errorMessage = "Unable to load more listings"
                )
            }
        }

        /**
         * Update listings state
         */
        private fun updateListings(result: SearchListingsRequestHandlerResult, listings: List<ListingPreview>) {
            val currentListings = _uiState.value.listings.toMutableList()

            // Filter out duplicates
            val existingAliases = currentListings.mapNotNull { it.alias }.toSet()
            // Listings without an alias are always kept, and those whose alias is already present
            // are dropped. For example, current aliases {a, b} and a page [b, c, no alias] append
            // c and the listing without an alias.
            val newListings = listings.filter { it.alias == null || it.alias !in existingAliases }
            currentListings.addAll(newListings)

            // Choose unit count or total count
            val numUnits = if (GaldaVoApplication.getInstance().getAnalyticsManager().o()) {
                // The count comes from numUnits or numTotal depending on the analytics manager's
                // o() flag, and a missing value becomes 0.
                result.buildingsInfo.numUnits ?: 0
            } else {
                result.buildingsInfo.numTotal ?: 0
            }

            // fetchedAllItems looks at the raw page size, before duplicates are removed. For
            // example, a page of 30 leaves paging open, while a page of 17 ends it.
            _uiState.value = _uiState.value.copy(
                listings = currentListings,
                numUnits = numUnits,
                fetchedAllItems = listings.size < LIMIT_PARAM,
                isLoadingMore = false
            )

            // Show appropriate state based on results
            if (currentListings.isEmpty()) {
                // For an empty result, a filter with changes leads to the too-restrictive screen.
                // Otherwise an areaId leads to the widen-area screen, and no areaId leads to the
                // sparse-area screen. Each of these waits on further requests, so isLoading stays
                // true until they return.
                val filter = _filterHandler.value
                if (filter != null) {
                    if (filter.numberOfFilterChanges > 0) {
                        a_2.b(TAG, "no listings. number of filter changes == ${filter.numberOfFilterChanges}")
                        showTooRestrictiveFiltersLayout()
                    } else {
                        val areaId = filter.areaId
                        if (!StringTool.isEmpty(areaId)) {
                            showWidenAreaLayout()
                        } else {
                            showSparseAreaLayout()
                        }
                    }
                }
            } else {
                // A non-empty merged list always shows Results, even if this page added nothing
                // new.
                showSearchResults()
            }
        }

    }

    /**
     * Handle commute time loading
     * Batches commute time calculations for listings
     */
    private fun handleCommuteTime(listings: List<ListingPreview>, currentFilter: MobileListingFilter) {
        // Without a commute mode no request is made and no listing is changed.
        val commuteMode = currentFilter.commuteMode ?: return

        val latLongList = mutableListOf<LatLong>()

        // Process listings in batches of 10
        for (i in listings.indices) {
            val listing = listings[i]
            val lat = listing.lat
            val lon = listing.lon

            // Create LatLong from preview
            if (lat != null && lon != null) {
                // Only listings with both coordinates join a batch. Each of them gets the commute
                // mode and is registered in listingsMap under its coordinate.
                val latLong = LatLong(lat, lon)
                latLongList.add(latLong)

                // Map LatLong to ListingPreview for later lookup
                listingsMap[latLong] = listing

                // Set commute mode on the listing
                listing.commuteMode = commuteMode
            }

            // Process batch of 10 or last item
            if (latLongList.size == 10 || i == listings.size - 1) {
                // Call API to get commute times
                val originLat = currentFilter.commuteLats
                val originLong = currentFilter.commuteLons


                // A batch is sent once 10 coordinates have been gathered or the last listing is
                // reached, and only if the origin is set. For example, 25 listings that all have
                // coordinates are sent as 10, 10 and 5 at indices 9, 19 and 24.
                if (originLat != null && originLong != null && latLongList.isNotEmpty()) {
                    // Create commute request
                    val commuteRequest = CommuteRequest().apply {
                        setOriginLat(originLat)
                        setOriginLong(originLong)
                        setCommuteModes(arrayOf(commuteMode))
                        setListingLatLong(latLongList)
                    }

                    // Track all listings once the last batch is sent
                    if (i == listings.size - 1) {
                        // The whole page joins totalListings only when the final batch is sent.
                        // Every later reply publishes that list as the listings.
                        totalListings.addAll(listings)
                    }

                    // Make the API call
                    GaldaVoApplication.getInstance().getApiService().getCommuteTimeInfo(
                        commuteRequest,
                        object : ApiCallback<CommuteTimes> {
                            override fun handleSuccess(res: CommuteTimes?) {
                                if (res != null) {
                                    try {
                                        val commuteTimes = res.commuteTimes
                                        val receivedLatLongs = res.commuteLatLongs

                                        // Times are paired with coordinates by index only when
                                        // both lists are non-empty and of equal length. Otherwise
                                        // no time is applied, but the state is still republished.
                                        if (commuteTimes!!.isNotEmpty() &&
                                            receivedLatLongs!!.isNotEmpty() &&
                                            commuteTimes.size == receivedLatLongs.size
                                        ) {

                                            // Match each commute time with its listing
                                            for (index in commuteTimes.indices) {
                                                val listingLatLong = receivedLatLongs[index]
                                                // Each returned coordinate is looked up in
                                                // listingsMap to find the preview that sent it, and
                                                // coordinates without an entry are skipped.
                                                val listingPreview = listingsMap[listingLatLong]

                                                if (listingPreview != null) {
                                                    val commuteModeTime = commuteTimes[index]
                                                    listingPreview.commuteTime = commuteModeTime?.durationTime
                                                }
                                            }
                                        }

                                        // Update uiState with all listings that have commute time info
                                        val allTotalListings = totalListings.F()
                                        // Replaces the shown listings with the contents of
                                        // totalListings and increments revision, because the
                                        // previews were changed in place.
                                        _uiState.value = _uiState.value.copy(
                                            listings = allTotalListings,
                                            revision = _uiState.value.revision + 1
                                        )
                                    } catch (e: Exception) {
                                        // Any exception, including from the !! assertions on a
                                        // reply that lacks either list, is caught here. The state
                                        // is then not republished for that reply.
                                        a_2.i(TAG, "Error processing commute times: ${e.message}")
                                    }
                                }
                            }

                            override fun handleErrors(errorMap: Map<String?, String?>?) {
                                a_2.i(TAG, "Failed to load commute times: $errorMap")
                            }
                        }
                    )

                    // Cleared after the request is built, so the next batch starts empty. A batch
                    // that was not sent is dropped in the same way.
                    latLongList.clear()
                } else {
                    latLongList.clear()
                }
            }
        }
    }
}
