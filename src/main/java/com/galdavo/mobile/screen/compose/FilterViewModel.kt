/*
 * Holds the state of a listing filter screen and keeps it in step with the server. Most filter
 * edits go through applyFilterUpdate. It swaps a changed copy of MobileListingFilter into the
 * FilterUiState flow, then starts a listing count search and a price histogram fetch. Low and high
 * price entries are checked against each other, with separate error flows. The area subtitle is
 * taken from the first of a title, area name, area id, bounding box or coordinate that is present.
 * A commute address is found through Places autocomplete and place details, written into the
 * filter and stored in shared preferences.
 */
package com.galdavo.mobile.screen.compose

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.CommuteUserPoint
import com.galdavo.mobile.api.data.GaldaVoPlace
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.repository.PriceHistogramRepository
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.services.location.ReverseGeocodeResult
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import com.galdavo.mobile.util.ui.map.MapTool
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import resources.ResourceIds

class FilterViewModel : ViewModel() {

    /**
     * Used only by makePriceHistogramApiCall.
     */
    private val priceHistogramRepository = PriceHistogramRepository()

    /**
     * Raised by one for each search; each search callback keeps its own value and drops its result
     * if a newer search has started since. For example, if searches 1 and 2 are in flight and 1
     * answers last, its answer is ignored.
     */
    private var searchRequestId = 0

    // Core filter state
    private val _filterState = MutableStateFlow(FilterUiState(MobileListingFilter()))
    /**
     * Every change goes through update with copy, so collectors get a new FilterUiState instance
     * on each change.
     */
    val uiState: StateFlow<FilterUiState> = _filterState.asStateFlow()

    // Area title state
    private val _areaTitle = MutableStateFlow("")
    /**
     * Set at once by updateAreaTitle, or later by the area fetch callbacks when they return.
     */
    val subtitle: StateFlow<String> = _areaTitle.asStateFlow()

    // Price validation state
    private val _lowPriceError = MutableStateFlow(false)
    /**
     * Set only by updateLowPrice when low is not below high. It is cleared by any accepted price
     * change in either update method.
     */
    val showLowPriceError: StateFlow<Boolean> = _lowPriceError.asStateFlow()

    private val _highPriceError = MutableStateFlow(false)
    /**
     * Set only by updateHighPrice when the entered high price is not above the low price; cleared
     * the same way as the low price flag.
     */
    val showHighPriceError: StateFlow<Boolean> = _highPriceError.asStateFlow()

    // Address autocomplete state
    private val _addressPredictions = MutableStateFlow<List<AutocompletePrediction>>(emptyList())
    /**
     * Replaced by each autocomplete result and emptied when autocomplete fails.
     */
    val placePredictions: StateFlow<List<AutocompletePrediction>> = _addressPredictions.asStateFlow()

    companion object {
        private val TAG: String = FilterViewModel::class.java.simpleName
    }

    /**
     * Resets a copy so the previous state's filter object is not changed in place. Only the
     * listing search is rerun here; the price histogram is not requested.
     */
    fun resetFilter() {
        _filterState.update {
            val newFilter = it.mobileListingFilter.copy()
            newFilter.resetFilter()
            it.copy(mobileListingFilter = newFilter)
        }
        makeSearchApiCall()
    }

    /**
     * Builds an event of the given type, adds the category, action and label strings from
     * resources plus the trigger source, and sends it. No view model state is read or changed.
     */
    fun trackSearchEvent(context: Context, analyticsEvent: AnalyticsEvent, triggerSource: String) {
        val event = EventData.EventDataBuilder()
            .setEventTypeId(analyticsEvent)
            .build()
        val properties = AnalyticsUtil.getAnalyticsData(
            event,
            context.getString(ResourceIds.filter_analytics_category),
            context.getString(ResourceIds.filter_analytics_action),
            triggerSource,
            context.getString(ResourceIds.filter_analytics_label)
        )
        HPAnalytics.sendEvent(properties)
    }

    fun loadCommuteAddress() {
        // A missing commuteAddress key yields the empty default, so commuteDestination is set to
        // "" rather than left as before.
        val prefs = GaldaVoApplication.getInstance().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
        val savedAddress = prefs.getString("commuteAddress", "")
        _filterState.update { it.copy(commuteDestination = savedAddress) }
    }

    /**
     * Formats the high price text field only; the filter is not touched. Blank input becomes "0",
     * which is shown as empty, as is Int.MAX_VALUE. Text that is not an integer returns early and
     * leaves the field as it was. For example, "0500" parses to 500 and shows "500", while "12.5"
     * is ignored.
     */
    fun updateHighPriceInput(value: String) {
        val safePrice = if (value.isBlank()) "0" else value
        val priceInt = safePrice.toIntOrNull() ?: return
        val displayValue = if (priceInt == 0 || priceInt == Int.MAX_VALUE) "" else "$priceInt"
        _filterState.update { it.copy(highPriceStr = displayValue) }
    }

    fun updateHighPrice(highPrice: String, mobileListingFilter: MobileListingFilter?) {
        val currentLowPrice = _filterState.value.lowPriceStr

        when {
            // Clearing the high price also clears both error flags, since no range is left to
            // violate.
            highPrice.isBlank() -> {
                // Clear the high price
                _filterState.update { it.copy(highPriceStr = "") }
                mobileListingFilter?.highPrice = null
                applyFilterUpdate { it.highPrice = null }
                _lowPriceError.value = false
                _highPriceError.value = false
            }

            // With no low price there is nothing to compare against, so any high price is
            // accepted.
            highPrice.isNotBlank() && currentLowPrice.isBlank() -> {
                // Only high price is set
                _filterState.update { it.copy(highPriceStr = highPrice) }
                mobileListingFilter?.highPrice = highPrice.toDouble()
                applyFilterUpdate { it.highPrice = highPrice.toDouble() }
                _lowPriceError.value = false
                _highPriceError.value = false
            }

            currentLowPrice.isBlank() && highPrice.isBlank() -> {
                // Both are empty - clear both
                _filterState.update { it.copy(lowPriceStr = "", highPriceStr = "") }
                _lowPriceError.value = false
                _highPriceError.value = false
                mobileListingFilter?.lowPrice = null
                mobileListingFilter?.highPrice = null
                applyFilterUpdate {
                    it.lowPrice = null
                    it.highPrice = null
                }
            }

            else -> {
                // Both prices are set - validate range
                _filterState.update { it.copy(lowPriceStr = currentLowPrice, highPriceStr = highPrice) }
                val highFloat = highPrice.toFloat()
                val currentLowFloat = currentLowPrice.toFloat()

                // The comparison is strict. For example, low "500" with high "400" or "500" sets
                // only the high price error. The typed text stays in state, but neither filter
                // changes and no search runs.
                if (currentLowFloat < highFloat) {
                    _lowPriceError.value = false
                    _highPriceError.value = false
                    applyFilterUpdate {
                        it.lowPrice = currentLowFloat.toDouble()
                        it.highPrice = highFloat.toDouble()
                    }
                    mobileListingFilter?.lowPrice = currentLowFloat.toDouble()
                    mobileListingFilter?.highPrice = highFloat.toDouble()
                } else {
                    _highPriceError.value = true
                }
            }
        }
    }

    /**
     * Used by updateLowPrice once a range has passed the low-below-high check.
     */
    private fun applyPriceRange(low: Float, high: Float, f: MobileListingFilter) {
        f.lowPrice = low.toDouble()
        f.highPrice = high.toDouble()
    }

    /**
     * A null keyword leaves both filters untouched, so null cannot clear keywords. Any non-null
     * string, including empty, is passed to setKeywords on both.
     */
    private fun applyKeyword(keyword: String?, filter: MobileListingFilter?, f: MobileListingFilter) {
        if (keyword != null) {
            f.setKeywords(keyword)
            filter?.setKeywords(keyword)
        }
    }

    /**
     * A null filter is ignored. Otherwise the given object becomes the state's filter as is, and
     * both the search and the histogram are refreshed for it.
     */
    fun setMobileListingFilter(mobileListingFilter: MobileListingFilter?) {
        mobileListingFilter?.let { filter ->
            _filterState.update { it.copy(mobileListingFilter = filter) }
            makeSearchApiCall()
            makePriceHistogramApiCall()
        }
    }

    /**
     * Changes only the keyword text in state; the filter is untouched and no search runs. Compare
     * updateKeyword.
     */
    fun setKeywordText(keyword: String?) {
        _filterState.update { it.copy(keyword = keyword) }
    }

    /**
     * Updates the keyword text and applies it to both filters, which triggers a search and a
     * histogram fetch.
     */
    fun updateKeyword(keyword: String?, mobileListingFilter: MobileListingFilter?) {
        _filterState.update { it.copy(keyword = keyword) }
        applyFilterUpdate { applyKeyword(keyword, mobileListingFilter, it) }
    }

    /**
     * Same as updateHighPriceInput, except that only 0 is shown as empty. Blank and zero both
     * clear the field, and text that is not an integer is ignored.
     */
    fun updateLowPriceInput(value: String) {
        val safePrice = if (value.isBlank()) "0" else value
        val priceInt = safePrice.toIntOrNull() ?: return
        val displayValue = if (priceInt == 0) "" else "$priceInt"
        _filterState.update { it.copy(lowPriceStr = displayValue) }
    }

    /**
     * Mirrors updateHighPrice for the low price. It reads the high price text already in state
     * and, when both are set, flags the low price field on a bad range.
     */
    fun updateLowPrice(lowPrice: String, mobileListingFilter: MobileListingFilter?) {
        val currentHighPrice = _filterState.value.highPriceStr

        when {
            // Only the low bound is cleared; any high price stays in both filters.
            lowPrice.isBlank() -> {
                // Clear the low price
                _filterState.update { it.copy(lowPriceStr = "") }
                _lowPriceError.value = false
                _highPriceError.value = false
                mobileListingFilter?.lowPrice = null
                applyFilterUpdate { clearLowPrice(it) }
            }

            lowPrice.isBlank() && currentHighPrice.isBlank() -> {
                // Both are empty - clear both
                _filterState.update {
                    it.copy(lowPriceStr = "", highPriceStr = "")
                }
                _lowPriceError.value = false
                _highPriceError.value = false
                mobileListingFilter?.lowPrice = null
                mobileListingFilter?.highPrice = null
                applyFilterUpdate { clearLowAndHighPrice(it) }
            }

            // With no high price, any low price is accepted without a range check.
            lowPrice.isNotBlank() && currentHighPrice.isBlank() -> {
                // Only low price is set
                _filterState.update { it.copy(lowPriceStr = lowPrice) }
                _lowPriceError.value = false
                _highPriceError.value = false
                mobileListingFilter?.lowPrice = lowPrice.toDouble()
                applyFilterUpdate { applyLowPrice(lowPrice, it) }
            }

            else -> {
                // Both prices are set - validate range
                _filterState.update { it.copy(lowPriceStr = lowPrice, highPriceStr = currentHighPrice) }
                val lowFloat = lowPrice.toFloat()
                val highFloat = currentHighPrice.toFloat()

                // Strict check. For example, low "300" with high "900" is applied as 300.0 to
                // 900.0. Low "900" with high "300" sets the low price error and leaves both
                // filters unchanged.
                if (lowFloat < highFloat) {
                    _lowPriceError.value = false
                    _highPriceError.value = false
                    applyFilterUpdate {
                        applyPriceRange(lowFloat, highFloat, it)
                    }
                    mobileListingFilter?.lowPrice = lowFloat.toDouble()
                    mobileListingFilter?.highPrice = highFloat.toDouble()
                } else {
                    _lowPriceError.value = true
                }
            }
        }
    }

    private fun clearLowPrice(f: MobileListingFilter) {
        f.lowPrice = null
    }

    private fun applyLowPrice(price: String, f: MobileListingFilter) {
        f.lowPrice = price.toDouble()
    }

    /**
     * Not reached in practice: blank low input is already handled by the first branch of
     * updateLowPrice.
     */
    private fun clearLowAndHighPrice(f: MobileListingFilter) {
        f.lowPrice = null
        f.highPrice = null
    }

    /**
     * Treats a minimum of 0.0 and a maximum of 10000.0 as no bound, then picks one of four
     * resource strings. For example, 0.0 and 1500.0 give sqft_max_only with 1500. 0.0 and 10000.0
     * give sqft_unbounded. Bounds are cut to whole numbers, so 1250.7 shows as 1250.
     */
    fun updateSquareFeetLabel(context: Context, minSqft: Double?, maxSqft: Double?) {
        val min = if (minSqft == 0.0) null else minSqft
        val max = if (maxSqft == 10000.0) null else maxSqft

        val label = when {
            min == null && max == null -> context.getString(ResourceIds.sqft_unbounded)
            min != null && max == null -> context.getString(ResourceIds.sqft_min_only, min.toInt())
            min == null && max != null -> context.getString(ResourceIds.sqft_max_only, max.toInt())
            else -> context.getString(ResourceIds.sqft_range, min!!.toInt(), max!!.toInt())
        }

        _filterState.update { it.copy(squareFeetInfo = label) }
    }

    /**
     * The checks run in order, and only the first that holds is used. A title or area name sets
     * the subtitle at once. An area id, bounding box or coordinate starts a fetch that sets it
     * later. If none is present, the subtitle is cleared.
     */
    fun updateAreaTitle(filterTitle: String?, mobileListingFilter: MobileListingFilter?) {
        when {
            !StringTool.isEmpty(filterTitle) -> _areaTitle.value = filterTitle!!
            !StringTool.isEmpty(mobileListingFilter?.areaName) -> _areaTitle.value =
                mobileListingFilter?.areaName!!

            !StringTool.isEmpty(mobileListingFilter?.areaId) -> {
                fetchAreaByAreaId(mobileListingFilter?.areaId!!)
            }

            MapTool.hasBoundingBox(mobileListingFilter) -> {
                fetchAreaByBestFit(mobileListingFilter!!)
            }

            mobileListingFilter?.lat != null && mobileListingFilter.lon != null -> {
                fetchAreaReverseGeocode(mobileListingFilter)
            }

            else -> _areaTitle.value = ""
        }
    }

    /**
     * A fetched area with a null or blank name leaves the subtitle as it was; only an error clears
     * it.
     */
    private fun fetchAreaByAreaId(areaId: String) {
        viewModelScope.launch {
            GaldaVoApplication.getInstance().apiService.getAreaByAreaId(
                areaId,
                TAG,
                object : ApiCallback<Area> {
                    override fun handleSuccess(result: Area) {
                        result.name?.let {
                            if (!StringTool.isEmpty(it)) {
                                _areaTitle.value = it
                            }
                        }
                    }

                    override fun handleErrors(errors: Map<String, String>) {
                        _areaTitle.value = ""
                    }
                }
            )
        }
    }

    /**
     * Stays null when the preference was never saved.
     */
    fun loadExactBedsPreference() {
        val prefs = GaldaVoApplication.getInstance().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
        val savedPref = prefs.getString("useExactNoOfBeds", null)
        _filterState.update { it.copy(useExactNoOfBeds = savedPref) }
    }

    /**
     * The same flag is also set or cleared by the autocomplete callbacks below.
     */
    fun showCommuteAddressRequired() {
        _filterState.update { it.copy(showAddressErrorMessage = true) }
    }

    /**
     * Sends the whole filter. This branch is reached only when MapTool reports a bounding box on
     * it.
     */
    private fun fetchAreaByBestFit(mobileListingFilter: MobileListingFilter) {
        viewModelScope.launch {
            GaldaVoApplication.getInstance().apiService.getAreaByBestFit(
                mobileListingFilter,
                TAG,
                object : ApiCallback<Area> {
                    override fun handleSuccess(result: Area) {
                        result.name?.let {
                            if (!StringTool.isEmpty(it)) {
                                _areaTitle.value = it
                            }
                        }
                    }

                    override fun handleErrors(errors: Map<String, String>) {
                        _areaTitle.value = ""
                    }
                }
            )
        }
    }

    /**
     * Only a non-empty most specific area name replaces the subtitle; an error clears it.
     */
    private fun fetchAreaReverseGeocode(mobileListingFilter: MobileListingFilter) {
        viewModelScope.launch {
            GaldaVoApplication.getInstance().apiService.reverseGeocode(
                mobileListingFilter.lat,
                mobileListingFilter.lon,
                TAG,
                object : ApiCallback<ReverseGeocodeResult> {
                    override fun handleSuccess(result: ReverseGeocodeResult) {
                        Logger.log(TAG, " reverseGeocode() - handleSuccess()")
                        if (!StringTool.isEmpty(result.mostSpecificAreaName)) {
                            _areaTitle.value = result.mostSpecificAreaName
                        }
                    }

                    override fun handleErrors(errors: Map<String, String>) {
                        Logger.log(TAG, "reverseGeocode() - handleErrors()")
                        _areaTitle.value = ""
                    }
                }
            )
        }
    }

    /**
     * Central write path for the filter. The lambda changes a fresh copy, the copy goes into
     * state, and only then do the search and histogram calls start. Because of this order, the
     * requests read the updated filter. The lambda should change only the filter passed to it,
     * since the state's current filter is not meant to change in place.
     */
    fun applyFilterUpdate(update: (MobileListingFilter) -> Unit) {
        _filterState.update {
            val newFilter = it.mobileListingFilter.copy()
            update(newFilter)
            it.copy(mobileListingFilter = newFilter)
        }

        makeSearchApiCall()
        makePriceHistogramApiCall()
    }

    /**
     * The launched request reads _filterState.value when it runs, so it uses the filter as it is
     * at that moment. isLoading is set before the call and cleared on success or error of the
     * latest request. Responses to older requests are ignored.
     */
    private fun makeSearchApiCall() {
        // The id is taken before launch, so the callbacks below compare against the value for this
        // exact request.
        val requestId = ++searchRequestId
        viewModelScope.launch {
            // A newer request setting isLoading again is harmless; only the latest request's
            // callbacks clear it.
            _filterState.update { it.copy(isLoading = true) }
            val apiService = GaldaVoApplication.getInstance().apiService
            apiService.listingMapSearch(
                _filterState.value.mobileListingFilter,
                TAG,
                object :
                    ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> {
                    override fun handleSuccess(
                        result: SearchListingsRequestHandler.SearchListingsRequestHandlerResult
                    ) {
                        if (requestId != searchRequestId) return
                        // The count shown is numUnits, but only when numTotal is positive. For
                        // example, numTotal 3 and numUnits 7 show 7. A missing buildingsInfo or a
                        // numTotal of 0 shows 0.
                        if ((result.buildingsInfo?.numTotal ?: 0) > 0) {
                            _filterState.update {
                                it.copy(
                                    totalListings = result.buildingsInfo?.numUnits ?: 0,
                                    isLoading = false,
                                    error = null
                                )
                            }
                        } else {
                            _filterState.update {
                                it.copy(
                                    totalListings = 0,
                                    isLoading = false,
                                    error = null
                                )
                            }
                        }
                    }

                    override fun handleErrors(errors: Map<String, String>) {
                        if (requestId != searchRequestId) return
                        // Error texts are joined with ", ", so errors {a=x, b=y} become "x, y".
                        // The old totalListings is kept.
                        _filterState.update {
                            it.copy(
                                isLoading = false,
                                error = errors.values.joinToString()
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * The repository call is a suspend-style call inside the coroutine, and it is the only network
     * call here wrapped in try/catch. The arguments 100 and true are passed as given.
     */
    private fun makePriceHistogramApiCall() {
        viewModelScope.launch {
            _filterState.update {
                it.copy(
                    isHistogramLoading = true
                )
            }

            try {
                val response = priceHistogramRepository.getPriceHistogram(
                    _filterState.value.mobileListingFilter,
                    100,
                    true
                )

                // A null response or one without success clears the data. Its status text, or a
                // fixed message, is shown instead.
                if (response?.success == true) {
                    _filterState.update {
                        it.copy(
                            priceHistogramData = response,
                            isHistogramLoading = false,
                            histogramError = null
                        )
                    }
                } else {
                    _filterState.update {
                        it.copy(
                            priceHistogramData = null,
                            isHistogramLoading = false,
                            histogramError = response?.status ?: "Failed to fetch price histogram"
                        )
                    }
                }

            } catch (e: Exception) {
                // A thrown exception clears the data and sets the loading flag back to false, so
                // the loader does not stay on.
                Logger.e(TAG, "Price histogram API call failed", e)
                _filterState.update {
                    it.copy(
                        priceHistogramData = null,
                        isHistogramLoading = false,
                        histogramError = "Network error: ${e.message}"
                    )
                }
            }
        }
    }

    // --- Address autocomplete, place details fetch ---
    fun searchPlaces(searchString: String, placesClient: PlacesClient) {
        // Limits predictions to US street addresses and uses a new session token on every call.
        // Results come back asynchronously on the task listeners below.
        val autocompleteRequest = FindAutocompletePredictionsRequest.builder()
            .setCountries("us")
            .setTypesFilter(listOf(PlaceTypes.ADDRESS))
            .setSessionToken(AutocompleteSessionToken.newInstance())
            .setQuery(searchString)
            .build()

        placesClient.findAutocompletePredictions(autocompleteRequest)
            .addOnSuccessListener(::onAutocompleteResponse)
            .addOnFailureListener(::onAutocompleteError)
    }

    /**
     * An empty or null prediction list shows the address error. Any non-empty list hides it.
     */
    private fun onAutocompleteResponse(response: FindAutocompletePredictionsResponse) {
        if (!response.autocompletePredictions.isNullOrEmpty()) {
            _filterState.update { it.copy(showAddressErrorMessage = false) }
        } else {
            _filterState.update { it.copy(showAddressErrorMessage = true) }
        }
        _addressPredictions.value = response.autocompletePredictions
    }

    /**
     * On failure, stale predictions are removed so the list does not show results for an older
     * query.
     */
    private fun onAutocompleteError(exception: Exception) {
        _filterState.update { it.copy(showAddressErrorMessage = true) }
        _addressPredictions.value = emptyList()
    }

    /**
     * Asks only for id, name, location and formatted address; onPlaceFetched relies on location
     * being among them. A failure is only logged, and state is left unchanged.
     */
    fun fetchPlaceDetails(
        placesClient: PlacesClient,
        galdaVoPlaceId: String,
        mobileListingFilter: MobileListingFilter?,
    ) {
        val placeRequest = FetchPlaceRequest.builder(
            galdaVoPlaceId,
            listOf(
                Place.Field.ID,
                Place.Field.DISPLAY_NAME,
                Place.Field.LOCATION,
                Place.Field.FORMATTED_ADDRESS
            )
        ).build()

        placesClient.fetchPlace(placeRequest)
            .addOnSuccessListener { response -> onPlaceFetched(mobileListingFilter, response) }
            .addOnFailureListener { exception ->
                val statusCode = (exception as ApiException).statusCode
                Logger.d(
                    TAG,
                    "Place not found: statusCode : $statusCode" + "message :" + exception.message
                )
            }
    }

    /**
     * Order of steps: copy the coordinates into the caller's filter and the state's filter, with a
     * search and histogram refresh. Then save the address, reload it into commuteDestination, and
     * save the commute point as JSON.
     */
    private fun onPlaceFetched(
        mobileListingFilter: MobileListingFilter?,
        response: FetchPlaceResponse,
    ) {
        val place = response.place
        val galdaVoPlace = GaldaVoPlace().apply {
            address = place.formattedAddress
            placeId = place.id
            latitude = place.location!!.latitude
            longitude = place.location!!.longitude
        }
        // Update filter and UI state
        mobileListingFilter?.commuteLats = galdaVoPlace.latitude
        mobileListingFilter?.commuteLons = galdaVoPlace.longitude
        applyFilterUpdate {
            applyCommutePlace(galdaVoPlace, it)
        }
        // Persist in SharedPreferences
        val preferences = GaldaVoApplication.getInstance().getSharedPreferences(
            "galdavoPrefsFile",
            Context.MODE_PRIVATE
        )
        val editor = preferences!!.edit()
        editor.putString("commuteAddress", galdaVoPlace.address)
        editor.apply()
        // SharedPreferences apply updates the in-memory values at once and writes to disk later,
        // so this read already sees the new address.
        loadCommuteAddress()
        //  persist commute user point
        val commuteUserPoint = CommuteUserPoint()
        commuteUserPoint.latitude = galdaVoPlace.latitude
        commuteUserPoint.longitude = galdaVoPlace.longitude
        commuteUserPoint.address = galdaVoPlace.address
        // Copied from a freshly built GaldaVoPlace, since nothing above sets it.
        commuteUserPoint.id = galdaVoPlace.userPointCommuteId

        val preferences2 = GaldaVoApplication.getInstance().getSharedPreferences(
            "galdavoPrefsFile",
            Context.MODE_PRIVATE
        )
        // Gson turns the commute point into JSON stored under activeUserPointValue, next to the
        // plain commuteAddress string.
        val gson2 = Gson()
        val json2 = gson2.toJson(commuteUserPoint)
        val editor2 = preferences2.edit()
        editor2.putString("activeUserPointValue", json2)
        editor2.apply()
    }

    /**
     * Only the coordinates go into the filter; the address is kept in preferences alone.
     */
    private fun applyCommutePlace(place: GaldaVoPlace, filter: MobileListingFilter) {
        filter.commuteLats = place.latitude
        filter.commuteLons = place.longitude
    }
}
