/*
 * Builds the Compose screen for editing a rental listing search filter, covering price, beds,
 * baths, commute, pets, move-in date, amenities, property and listing type, square footage,
 * freshness, housing restrictions, keywords and extra toggles. FilterScreen reshapes the incoming
 * filter's beds once per filter and hands the filter to FilterViewModel. It then renders
 * everything from the view model's FilterUiState flows. Most edit handlers write twice: straight
 * onto the caller's MobileListingFilter, and through applyFilterUpdate onto the filter the view
 * model receives. The bed mode, commute mode and commute address are also kept in the
 * "galdavoPrefsFile" shared preferences, and each is written before the matching view model load
 * call reads it back.
 */
package com.galdavo.mobile.screen.compose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import appresources.R
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.PlacesClient
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.CreateSavedSearchActivity
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.enums.AmenityFilter
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.Bath
import com.galdavo.mobile.enums.Bed
import com.galdavo.mobile.enums.CommuteTime
import com.galdavo.mobile.enums.HousingRestrictionType
import com.galdavo.mobile.enums.LaundryFilter
import com.galdavo.mobile.enums.ListingFreshness
import com.galdavo.mobile.enums.ListingType
import com.galdavo.mobile.enums.PropertyType
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import app.filters.AmenitiesSection as AmenitiesSelector
import app.filters.MoveInDateSection as AvailabilityDateSelector
import app.filters.BathroomFilterSegmentedButtons as BathroomSelector
import app.filters.BedsFilterSegmentedButtons as BedroomSelector
import app.filters.CommuteSection as CommuteInput
import app.filters.AdditionalOptionsSection as FeatureToggles
import app.filters.FilterSection
import app.filters.SpecialRestrictionsSection as HousingRestrictionSelector
import app.filters.KeywordSection as KeywordInput
import app.filters.FilterCheckbox as LabeledCheckbox
import app.filters.ListingFreshnessFilterSegmentedButtons as ListingFreshnessSelector
import app.filters.RentalTypesSection as ListingTypeSelector
import app.filters.PetsSection as PetsSelector
import app.filters.PriceHistogramChart as PriceHistogram
import app.filters.PriceFilterRangeSlider as PriceRangeSlider
import app.filters.PropertyFilterSegmentedButtons as PropertyTypeSelector
import app.filters.SquareFootageFilterRangeSlider as SquareFootageSlider
import logging.Logger as AppLog
import uiresources.R as UiR

/**
 * Two weights of one font family, shared by every Text on this screen that sets fontFamily: Normal
 * maps to the regular font file and Bold to the bold one.
 */
private val fontFamily =
    FontFamily(
        Font(UiR.font.font_regular, FontWeight.Normal),
        Font(UiR.font.font_bold, FontWeight.Bold),
    )

@SuppressLint("StringFormatMatches")
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:no-empty-first-line-in-method-block", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
@Composable
fun FilterScreen(
    mobileListingFilter: MobileListingFilter?,
    filterTitle: String?,
    rangeText: String?,
    onCancelClick: () -> Unit,
    viewModel: FilterViewModel = viewModel(),
    context: Context,
) {
    // The Places SDK is set up with the key from string resources, and a client is created from
    // the current context each time FilterScreen composes. The client is passed down so the
    // commute section can run autocomplete and place-detail lookups.
    Places.initializeWithNewPlacesApiEnabled(LocalContext.current, stringResource(R.string.places_api_key))
    val placesClient = Places.createClient(LocalContext.current)

    // Observe the ViewModel state
    val viewModelState by viewModel.uiState.collectAsState()
    // The subtitle feeds the top bar. The two error flags only toggle the visibility of the price
    // error texts. The predictions are the autocomplete results shown for the commute address
    // field.
    val subtitle by viewModel.subtitle.collectAsState()
    val showLowPriceError by viewModel.showLowPriceError.collectAsState()
    val showHighPriceError by viewModel.showHighPriceError.collectAsState()
    val predictions by viewModel.placePredictions.collectAsState()

    // Launcher for the saved-search screen opened by openSavedSearch. Only a RESULT_OK result
    // shows the confirmation toast; any other result code is ignored.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                Toast.makeText(context, context.getString(R.string.saved_search_created), Toast.LENGTH_LONG).show()
            }
        }

    // Re-run when mobileListingFilter changes
    LaunchedEffect(mobileListingFilter) {
        // On init, set beds to exact or range based on preference
        val prefs =
            GaldaVoApplication.getInstance().getSharedPreferences(
                "galdavoPrefsFile",
                Context.MODE_PRIVATE,
            )
        // The bed mode is stored as the string "true" or "false", not as a Boolean. Null means no
        // mode has been chosen yet, and only in that case is the incoming bed list reshaped and a
        // mode inferred from it.
        val pref = prefs.getString("useExactNoOfBeds", null)
        if (pref == null) {
            // A list holding every bedroom means range mode and is left unchanged. A single bed is
            // kept and exact mode is chosen. Otherwise the first bed decides: a list starting with
            // STUDIO becomes STUDIO alone in exact mode, and any other first bed B becomes every
            // bedroom whose value is at least B's, in range mode. An empty list reaches the last
            // branch with firstBed null, so every bedroom is added. With a null filter nothing is
            // added, but "false" is still stored.
            if (mobileListingFilter?.beds?.containsAll(Bed.ALL_BEDROOMS) == true) {
                prefs.edit().putString("useExactNoOfBeds", "false").apply()
            } else if (mobileListingFilter?.beds?.size == 1) {
                val selectedBed =
                    mobileListingFilter.beds
                        .first()
                mobileListingFilter.beds
                    .clear()
                mobileListingFilter.beds
                    .add(selectedBed)
                prefs.edit().putString("useExactNoOfBeds", "true").apply()
            } else {
                val firstBed = mobileListingFilter?.beds?.firstOrNull()
                mobileListingFilter?.beds?.clear()
                if (firstBed == Bed.STUDIO) {
                    mobileListingFilter
                        ?.beds
                        ?.add(Bed.STUDIO)
                    prefs.edit().putString("useExactNoOfBeds", "true").apply()
                } else {
                    Bed.ALL_BEDROOMS.forEach {
                        // Range mode means "this many or more". For a first bed B, each bedroom
                        // whose value is not below B's value is added. A null firstBed passes the
                        // test for every bedroom.
                        if (firstBed == null || it.value >= firstBed.value) {
                            mobileListingFilter
                                ?.beds
                                ?.add(it)
                        }
                    }

                    prefs.edit().putString("useExactNoOfBeds", "false").apply()
                }
            }
        }
        // The view model receives the filter only after the beds are reshaped.
        // loadExactBedsPreference runs after the preference may have been written above, so both
        // calls see the final bed list and mode.
        viewModel.setMobileListingFilter(mobileListingFilter)
        viewModel.loadExactBedsPreference()
        viewModel.updateAreaTitle(filterTitle, mobileListingFilter)
        viewModel.loadCommuteAddress()
        // Stored prices become whole-number text for the inputs, so a lowPrice of 1499.99 becomes
        // "1499". A null price skips the call and leaves that input as the view model holds it.
        mobileListingFilter?.lowPrice?.let { viewModel.updateLowPrice(it.toInt().toString(), mobileListingFilter) }
        mobileListingFilter?.highPrice?.let { viewModel.updateHighPrice(it.toInt().toString(), mobileListingFilter) }
        // The square-foot label is built from the filter's current bounds. getKeywords seeds the
        // keyword text only when it returns non-null.
        mobileListingFilter?.let { viewModel.updateSquareFeetLabel(context, it.minSqft, mobileListingFilter.maxSqft) }
        mobileListingFilter?.getKeywords()?.let { viewModel.setKeywordText(it) }
    }

    // Scaffold puts the area text, subtitle and cancel action in the top bar and passes its
    // padding to filterContent, which uses only the top inset.
    Scaffold(
        topBar = {
            topBar(
                rangeText,
                onCancelClick,
                subtitle,
            )
        },
    ) { paddingValues ->
        filterContent(
            context,
            mobileListingFilter,
            viewModel,
            viewModelState,
            placesClient,
            launcher,
            showLowPriceError,
            showHighPriceError,
            predictions,
            paddingValues,
        )
    }
}

/**
 * Shows the four listing types with the view model's current types selected, and rewrites both
 * filters on every change. An empty selection is replaced with ListingType.RENTAL_LISTING_TYPES,
 * so the filter is never left with no listing type.
 */
@Suppress("ktlint:standard:unnamed-var")
@Composable
private fun listingTypeSection(
    mobileListingFilter: MobileListingFilter?,
    viewModel: FilterViewModel,
    viewModelState: FilterUiState,
) {
    // toMutableSet builds a new set, so the selector gets its own copy rather than the filter's
    // list.
    val selectedListingTypes = viewModelState.mobileListingFilter.listingTypes.toMutableSet()

    ListingTypeSelector(
        listOf(
            ListingType.RENTAL,
            ListingType.ROOM,
            ListingType.SUBLET,
            ListingType.CORPORATE,
        ),
        selectedListingTypes,
        { selectedTypes ->
            mobileListingFilter?.listingTypes?.clear()

            // The caller's list is cleared outside the update lambda and refilled inside it, so
            // the caller's list is refilled only when applyFilterUpdate runs that lambda.
            if (selectedTypes.isEmpty()) {
                viewModel.applyFilterUpdate { filter ->
                    filter?.listingTypes?.clear()
                    ListingType.RENTAL_LISTING_TYPES.forEach {
                        filter?.addListingType(it)
                        mobileListingFilter?.addListingType(it)
                    }
                }
            } else {
                viewModel.applyFilterUpdate { filter ->
                    filter?.listingTypes
                        ?.clear()
                    selectedTypes.forEach {
                        filter?.addListingType(it)
                        mobileListingFilter?.addListingType(it)
                    }
                }
            }
        },
    )
}

/**
 * Shows the bed buttons for the current mode, maps the stored bed list back to one selected
 * button, and writes the tapped choice plus a bedroom analytics event. Bed taps here change only
 * the view model's filter, through applyFilterUpdate, and never the caller's object.
 */
@Composable
private fun bedroomSection(
    viewModel: FilterViewModel,
    viewModelState: FilterUiState,
    context: Context,
) {
    val bedList = ArrayList<Bed?>()

    // Exact mode offers the buttons in Bed.ALL_BUTTONS_SELECTED. Range mode offers null for "Any"
    // followed by Bed.FOUR_PLUS_BEDROOMS.
    if (viewModelState.useExactNoOfBeds == "true") {
        bedList.addAll(Bed.ALL_BUTTONS_SELECTED)
    } else {
        // "Any" (null) sits at index 0
        bedList.add(0, null)
        bedList.addAll(Bed.FOUR_PLUS_BEDROOMS)
    }

    val beds = viewModelState.mobileListingFilter.beds

    val selectedBed: Bed? =
        when {
            // A full bed list and an empty one both show bedList[0]. That entry is null ("Any") in
            // range mode, but the first entry of Bed.ALL_BUTTONS_SELECTED in exact mode. Any other
            // list shows its first stored bed as the selection.
            beds.size == Bed.ALL_BEDROOMS.size -> bedList[0] // All beds - select Any
            beds.isEmpty() -> bedList[0] // Any bedroom
            else -> beds[0] // Specific bed
        }

    BedroomSelector(
        bedList,
        selectedBed,
        { bed ->
            viewModel.applyFilterUpdate { filter ->
                filter?.beds?.clear()

                // In exact mode the tapped bed becomes the only entry. In range mode, tapping bed
                // B stores every bedroom with a value of at least B's. Tapping "Any" (null) stores
                // all bedrooms, which the when above maps back to bedList[0].
                if (bed != null) {
                    if (viewModelState.useExactNoOfBeds == "true") {
                        // Single selection mode
                        filter?.beds?.add(bed)
                    } else {
                        Bed.ALL_BEDROOMS.forEach {
                            if (it.value >= bed.value) {
                                filter?.beds?.add(it)
                            }
                        }
                    }
                } else {
                    filter?.beds?.addAll(Bed.ALL_BEDROOMS)
                }
            }
            // The analytics event is sent after the update call for every pick, including "Any".
            viewModel.trackSearchEvent(
                context,
                AnalyticsEvent.BEDROOM_FILTER,
                context.getString(R.string.bedroom_filter),
            )
        },
        useExactNoOfBeds = viewModelState.useExactNoOfBeds,
    )

    // Toggling exact beds writes the new mode to preferences, then reloads it into the view model
    // so useExactNoOfBeds can follow. The beds reset to STUDIO alone in exact mode, or to all
    // bedrooms in range mode.
    LabeledCheckbox(
        stringResource(R.string.exact_beds_label),
        viewModelState.useExactNoOfBeds == "true",
        { isChecked ->
            viewModel.applyFilterUpdate { filter ->
                // Reset beds
                filter?.beds?.clear()

                val prefs =
                    GaldaVoApplication
                        .getInstance()
                        .getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                // Stored as a string because this screen reads the mode back as text and compares
                // it with "true".
                editor.putString("useExactNoOfBeds", if (isChecked) "true" else "false")
                editor.apply()

                // This reload runs after apply() has queued the write. SharedPreferences serves
                // the new value from memory at once, so the reload sees the value just set.
                viewModel.loadExactBedsPreference()

                if (isChecked) {
                    // Exact mode starts at Studio
                    filter?.beds?.add(Bed.STUDIO)
                } else {
                    // Range mode selects all bedrooms
                    filter?.beds?.addAll(Bed.ALL_BEDROOMS)
                }
            }
        },
        Modifier.testTag("exact_beds_checkbox"),
    )
}

/**
 * One-line wrapper that forwards the area text, the subtitle and the cancel callback to
 * GaldaVoTopBar.
 */
@Composable
private fun topBar(
    areaText: String?, // Area name or search string
    onCancelClick: () -> Unit,
    subtitle: String,
) {
    GaldaVoTopBar(
        areaText, // top text
        subtitle, // bottom text
        { onCancelClick() },
    )
}

/**
 * Lays out a header with the listing count, the applied-filter summary and a reset link, then a
 * vertically scrolling column with the save-search row and every filter section in order. Values
 * are read from viewModelState; edits go to the caller's filter and the view model.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:property-naming")
@Composable
private fun filterContent(
    context: Context,
    mobileListingFilter: MobileListingFilter?,
    viewModel: FilterViewModel,
    viewModelState: FilterUiState,
    placesClient: PlacesClient?,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    showLowPriceError: Boolean,
    showHighPriceError: Boolean,
    predictions: List<AutocompletePrediction>,
    contentPadding: PaddingValues,
) {
    // Only the top of the Scaffold padding is applied; the sides use a fixed 16dp.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.white))
                .padding(start = 16.dp, top = contentPadding.calculateTopPadding(), end = 16.dp),
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // Listing count and applied filters, with the reset action
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier =
                    Modifier
                        .wrapContentSize()
                        .weight(1f),
            ) {
                // While isLoading is true, a small spinner replaces the count text. Otherwise the
                // count string is formatted with totalListings.
                if (viewModelState.isLoading) {
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .align(Alignment.Start),
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = colorResource(id = R.color.text_title),
                            strokeWidth = 2.dp,
                        )
                    }
                } else {
                    Text(
                        text = stringResource(R.string.listing_count, viewModelState.totalListings),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.text_title),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = fontFamily,
                    )
                }
                // The summary line is left out when selectedFilters is blank.
                if (viewModelState.mobileListingFilter.selectedFilters.isNotBlank()) {
                    Text(
                        text = viewModelState.mobileListingFilter.selectedFilters,
                        modifier =
                            Modifier
                                .padding(top = 2.dp)
                                .fillMaxWidth()
                                .wrapContentHeight(),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily,
                    )
                }
            }
            // Reset is aligned to the top so it stays level with the count line when the summary
            // wraps onto more lines.
            Text(
                text = stringResource(R.string.reset),
                modifier =
                    Modifier
                        .align(Alignment.Top)
                        .clickable {
                            AppLog.debug("FilterScreen", "resetFilter called")
                            resetFilters(context, mobileListingFilter, viewModel)
                        },
                color = colorResource(id = R.color.text_action),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.5.dp,
            color = colorResource(id = UiR.color.divider),
        )

        // Only this inner column scrolls; the header and the thick divider above stay in place.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = colorResource(id = UiR.color.divider),
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.save_search_prompt),
                    modifier =
                        Modifier
                            .weight(1f)
                            .padding(top = 12.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    lineHeight = 14.sp,
                )
                Spacer(modifier = Modifier.width(4.dp))
                // Opens the saved-search flow through launcher, so a successful save can trigger
                // the toast set up in FilterScreen.
                Button(
                    onClick = { openSavedSearch(context, launcher, viewModelState) },
                    modifier = Modifier.padding(top = 12.dp),
                    shape = RoundedCornerShape(5.dp),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.accent),
                            contentColor = colorResource(id = R.color.white),
                        ),
                    contentPadding = PaddingValues(),
                ) {
                    Text(text = stringResource(R.string.save_search))
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = colorResource(id = UiR.color.divider),
            )
            Spacer(modifier = Modifier.height(16.dp))

            // The price section gets both error flags. Bedrooms get only the view model, since bed
            // taps never touch the caller's filter.
            FilterSection(stringResource(R.string.price)) {
                priceRangeSection(
                    mobileListingFilter,
                    viewModelState,
                    viewModel,
                    context,
                    showLowPriceError,
                    showHighPriceError,
                )
            }

            FilterSection(stringResource(R.string.bedrooms)) {
                bedroomSection(viewModel, viewModelState, context)
            }
            Spacer(modifier = Modifier.height(16.dp))

            FilterSection("Bathrooms") {
                bathroomSection(mobileListingFilter, viewModel, context, viewModelState)
            }
            Spacer(modifier = Modifier.height(20.dp))

            // The arguments are positional: destination, address error flag, predictions, commute
            // mode, time-of-day mode and commute time. Then come callbacks for search text, mode,
            // time of day, commute time, chosen place and clearing the address.
            CommuteInput(
                Modifier.fillMaxWidth(),
                viewModelState.commuteDestination,
                viewModelState.showAddressErrorMessage,
                predictions,
                viewModelState.mobileListingFilter.commuteMode,
                viewModelState.mobileListingFilter.commuteTimeMode,
                viewModelState.mobileListingFilter.commuteTime,
                { searchString ->
                    viewModel.searchPlaces(searchString.orEmpty(), placesClient!!)
                },
                { commuteModeType ->
                    mobileListingFilter?.commuteMode = commuteModeType
                    // The chosen mode is also saved under "selectedCommuteMode" in its toString
                    // form, written from inside the update lambda.
                    viewModel.applyFilterUpdate { filter ->
                        filter?.commuteMode = commuteModeType
                        val prefs =
                            GaldaVoApplication
                                .getInstance()
                                .getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor.putString("selectedCommuteMode", commuteModeType.toString())
                        editor.apply()
                    }
                },
                { commuteTimeOfDay ->
                    mobileListingFilter?.commuteTimeMode = commuteTimeOfDay
                    viewModel.applyFilterUpdate { filter ->
                        filter?.commuteTimeMode = commuteTimeOfDay
                    }
                },
                { commuteTime ->
                    // A commute time only applies once a commute location is set
                    if (mobileListingFilter?.commuteLats != null && mobileListingFilter.commuteLons != null) {
                        // A commute time is stored only when both coordinates are present. For
                        // example, with commuteLats set but commuteLons null, the time is dropped
                        // and the view model is asked to show the address-required message.
                        mobileListingFilter.commuteTime = commuteTime
                        viewModel.applyFilterUpdate { filter ->
                            filter?.commuteTime = commuteTime
                        }
                    } else {
                        viewModel.showCommuteAddressRequired()
                    }
                },
                { selectedPlace ->
                    val placeId = selectedPlace.placeId
                    if (placeId != null) {
                        // Place details are fetched by the view model, with the caller's filter
                        // passed along. A prediction without a place id only shows a short toast.
                        viewModel.fetchPlaceDetails(placesClient!!, placeId, mobileListingFilter)
                    } else {
                        Toast.makeText(context, context.getString(R.string.place_not_found), Toast.LENGTH_SHORT).show()
                    }
                },
                {
                    // Clearing the address drops both coordinates and resets the commute time to
                    // ANY on both filters, since a time without a location is refused above. The
                    // stored address is set to "", and loadCommuteAddress then reads it back.
                    mobileListingFilter?.commuteLats = null
                    mobileListingFilter?.commuteLons = null
                    mobileListingFilter?.commuteTime = CommuteTime.ANY
                    viewModel.applyFilterUpdate { filter ->
                        filter?.commuteLats = null
                        filter?.commuteLons = null
                        filter?.commuteTime = CommuteTime.ANY
                    }
                    val prefs =
                        GaldaVoApplication
                            .getInstance()
                            .getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("commuteAddress", "")
                    editor.apply()
                    viewModel.loadCommuteAddress()
                },
            )
            Spacer(modifier = Modifier.height(24.dp))

            FilterSection(stringResource(R.string.pets_allowed)) {
                petsSection(mobileListingFilter, viewModel, context, viewModelState)
            }
            Spacer(modifier = Modifier.height(16.dp))

            // Each non-null date is copied to both filters. When both dates are null, start, end
            // and the hide-unknown flag are cleared on both filters. When either date is given,
            // hide-unknown is set to false on the view model's filter only.
            AvailabilityDateSelector(
                selectedDate = viewModelState.mobileListingFilter.endOfAvailabilityDate,
            ) { startDate, endDate ->
                viewModel.applyFilterUpdate { filter ->
                    if (startDate != null) {
                        filter?.setStartOfAvailabilityDate(startDate)
                        mobileListingFilter?.setStartOfAvailabilityDate(startDate)
                    }
                    if (endDate != null) {
                        filter?.endOfAvailabilityDate = endDate
                        mobileListingFilter?.endOfAvailabilityDate = endDate
                    }
                    if (startDate == null && endDate == null) {
                        filter?.setStartOfAvailabilityDate(null)
                        filter?.endOfAvailabilityDate = null
                        filter?.setHideUnknownAvailabilityDate(null)
                        mobileListingFilter?.setStartOfAvailabilityDate(null)
                        mobileListingFilter?.endOfAvailabilityDate = null
                        mobileListingFilter?.setHideUnknownAvailabilityDate(null)
                    } else {
                        filter?.setHideUnknownAvailabilityDate(false)
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            FilterSection(stringResource(R.string.amenities)) {
                amenitiesSection(mobileListingFilter, viewModel, context, viewModelState)
            }
            Spacer(modifier = Modifier.height(16.dp))

            FilterSection(stringResource(R.string.property_type)) {
                propertyTypeSection(mobileListingFilter, viewModel, viewModelState)
            }
            Spacer(modifier = Modifier.height(16.dp))

            FilterSection(stringResource(R.string.square_feet)) {
                squareFootageSection(mobileListingFilter, viewModelState, viewModel, context)
            }
            Spacer(modifier = Modifier.height(16.dp))

            FilterSection(stringResource(R.string.listing_freshness)) {
                freshnessSection(mobileListingFilter, viewModel, viewModelState)
            }
            Spacer(modifier = Modifier.height(16.dp))

            FilterSection(stringResource(R.string.listing_type)) {
                listingTypeSection(mobileListingFilter, viewModel, viewModelState)
            }
            Spacer(modifier = Modifier.height(16.dp))

            // The restriction state is read from the view model's copy, not from the caller's
            // filter.
            val restrictionFilter = viewModelState.mobileListingFilter
            // "No preference" is off when any restriction is set, on when all are explicitly off, unknown otherwise
            val noPreference: Boolean? =
                if (restrictionFilter.incomeRestricted == true ||
                    restrictionFilter.seniorHousing == true ||
                    restrictionFilter.studentHousing == true ||
                    restrictionFilter.militaryHousing == true
                ) {
                    false
                } else if (restrictionFilter.incomeRestricted == false &&
                    restrictionFilter.seniorHousing == false &&
                    restrictionFilter.studentHousing == false &&
                    restrictionFilter.militaryHousing == false
                ) {
                    true
                } else {
                    // For example, incomeRestricted null with the other three flags false gives
                    // null, so "no preference" shows neither on nor off.
                    null
                }
            // Choosing a restriction stores the chosen value and forces the other three flags to
            // false on both filters, so at most one restriction is true at a time.
            HousingRestrictionSelector(
                listOf(
                    HousingRestrictionType.INCOME_RESTRICTED,
                    HousingRestrictionType.SENIOR_HOUSING,
                    HousingRestrictionType.STUDENT_HOUSING,
                    HousingRestrictionType.MILITARY_HOUSING,
                ),
                viewModelState.mobileListingFilter.incomeRestricted,
                { incomeRestricted ->
                    mobileListingFilter?.incomeRestricted = incomeRestricted
                    mobileListingFilter?.seniorHousing = false
                    mobileListingFilter?.studentHousing = false
                    mobileListingFilter?.militaryHousing = false
                    viewModel.applyFilterUpdate { filter ->
                        filter?.incomeRestricted = incomeRestricted
                        filter?.seniorHousing = false
                        filter?.studentHousing = false
                        filter?.militaryHousing = false
                    }
                },
                viewModelState.mobileListingFilter.seniorHousing,
                { seniorHousing ->
                    mobileListingFilter?.incomeRestricted = false
                    mobileListingFilter?.seniorHousing = seniorHousing
                    mobileListingFilter?.studentHousing = false
                    mobileListingFilter?.militaryHousing = false
                    viewModel.applyFilterUpdate { filter ->
                        filter?.incomeRestricted = false
                        filter?.seniorHousing = seniorHousing
                        filter?.studentHousing = false
                        filter?.militaryHousing = false
                    }
                },
                viewModelState.mobileListingFilter.studentHousing,
                { studentHousing ->
                    mobileListingFilter?.incomeRestricted = false
                    mobileListingFilter?.seniorHousing = false
                    mobileListingFilter?.studentHousing = studentHousing
                    mobileListingFilter?.militaryHousing = false
                    viewModel.applyFilterUpdate { filter ->
                        filter?.incomeRestricted = false
                        filter?.seniorHousing = false
                        filter?.studentHousing = studentHousing
                        filter?.militaryHousing = false
                    }
                },
                viewModelState.mobileListingFilter.militaryHousing,
                { militaryHousing ->
                    mobileListingFilter?.incomeRestricted = false
                    mobileListingFilter?.seniorHousing = false
                    mobileListingFilter?.studentHousing = false
                    mobileListingFilter?.militaryHousing = militaryHousing
                    viewModel.applyFilterUpdate { filter ->
                        filter?.incomeRestricted = false
                        filter?.seniorHousing = false
                        filter?.studentHousing = false
                        filter?.militaryHousing = militaryHousing
                    }
                },
                noPreference,
                { noPreferenceSelected ->
                    if (noPreferenceSelected == true) {
                        // Only a true "no preference" selection acts, setting all four flags to
                        // false. A false or null value leaves both filters unchanged.
                        mobileListingFilter?.incomeRestricted = false
                        mobileListingFilter?.seniorHousing = false
                        mobileListingFilter?.studentHousing = false
                        mobileListingFilter?.militaryHousing = false
                        viewModel.applyFilterUpdate { filter ->
                            filter?.incomeRestricted = false
                            filter?.seniorHousing = false
                            filter?.studentHousing = false
                            filter?.militaryHousing = false
                        }
                    }
                },
            )
            Spacer(modifier = Modifier.height(16.dp))

            FilterSection(stringResource(R.string.keywords)) {
                keywordSection(viewModel, mobileListingFilter, viewModelState)
            }
            Spacer(modifier = Modifier.height(16.dp))

            FilterSection(stringResource(R.string.more_filters)) {
                featureToggleSection(mobileListingFilter, viewModel, viewModelState)
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Returns the filter to its defaults. It sends a reset analytics event, resets the caller's filter
 * and the view model, blanks the price and keyword inputs, relabels square footage from the reset
 * bounds, and stores range mode for beds. It is not composable, so it runs directly from the reset
 * click handler.
 */
@Suppress("ktlint:standard:property-naming")
fun resetFilters(
    context: Context,
    mobileListingFilter: MobileListingFilter?,
    viewModel: FilterViewModel,
) {
    val eventType = EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.RESET_FILTER).build()
    val eventData =
        AnalyticsUtil.getAnalyticsData(
            eventType,
            context.getString(R.string.save_search),
            context.getString(R.string.reset_filters),
            context.getString(R.string.reset_filter_title),
            context.getString(R.string.reset_filter_body),
        )
    HPAnalytics.sendEvent(eventData)

    // Clear MobileListingFilter
    mobileListingFilter?.resetFilter()
    viewModel.resetFilter()
    viewModel.updateLowPrice("", mobileListingFilter)
    viewModel.updateHighPrice("", mobileListingFilter)
    viewModel.updateKeyword("", mobileListingFilter)
    viewModel.updateSquareFeetLabel(context, mobileListingFilter?.minSqft, mobileListingFilter?.maxSqft)

    // Sync useExactNoOfBeds SharedPreference with reset beds
    val prefs =
        GaldaVoApplication
            .getInstance()
            .getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
    prefs
        .edit()
        .putString("useExactNoOfBeds", "false")
        .apply()
    // "false" is stored and then loaded, so the view model's bed mode matches the stored
    // preference after a reset.
    viewModel.loadExactBedsPreference()
}

/**
 * Combines a histogram, a range slider over 0 to 10000 and two text inputs for the price bounds.
 * The slider ends stand for "no bound": 0 means no minimum and 10000 means no maximum, both for
 * the histogram highlight and when the range is saved.
 */
@Composable
private fun priceRangeSection(
    mobileListingFilter: MobileListingFilter?,
    viewModelState: FilterUiState,
    viewModel: FilterViewModel,
    context: Context,
    showLowPriceError: Boolean,
    showHighPriceError: Boolean,
) {
    // Because the ends double as "no bound" markers, prices above 10000 can only be entered by
    // typing, not by dragging.
    val initialMinPrice = 0.0
    val initialMaxPrice = 10000.0

    // Non-finite or negative stored prices fall back to the slider ends. They are remembered while
    // the filter's price stays, so a drag keeps its place through the recompositions it causes.
    var selectedMin by remember(mobileListingFilter?.lowPrice) { mutableStateOf(mobileListingFilter?.lowPrice?.takeIf { it.isFinite() && it >= 0.0 } ?: initialMinPrice) }
    var selectedMax by remember(mobileListingFilter?.highPrice) { mutableStateOf(mobileListingFilter?.highPrice?.takeIf { it.isFinite() && it >= 0.0 } ?: initialMaxPrice) }

    val histogramData = viewModelState.priceHistogramData?.data

    // The histogram highlight gets null for a bound sitting at a slider end. For example, 0..2500
    // passes null and 2500.0.
    PriceHistogram(
        histogramData,
        viewModelState.isHistogramLoading,
        viewModelState.histogramError,
        Modifier
            .height(150.dp)
            .padding(bottom = 1.dp),
        selectedMin.takeIf { it > initialMinPrice },
        selectedMax.takeIf { it < initialMaxPrice },
    )

    // During a drag only the local values and the input text change, with a top end of 10000 shown
    // as an empty max field. The filter and analytics are touched only when the drag finishes.
    PriceRangeSlider(
        selectedMin..selectedMax,
        { range ->
            // This moves the buttons and updates the text inputs immediately
            selectedMin = range.start.toDouble()
            selectedMax = range.endInclusive.toDouble()
            viewModel.updateLowPriceInput(selectedMin.toInt().toString())
            viewModel.updateHighPriceInput(if (selectedMax == initialMaxPrice) "" else selectedMax.toInt().toString())
        },
        {
            // For example, finishing at 1500..10000 gives startPrice 1500.0 and endPrice null, so
            // min is "1500" and max is "". Each bound is written and tracked only when it differs
            // from the caller's stored price, so a bound left at a stored lowPrice of 1500.0 sends
            // no update or event.
            val startPrice = if (selectedMin == initialMinPrice) null else selectedMin
            val endPrice = if (selectedMax == initialMaxPrice) null else selectedMax

            AppLog.debug("FilterScreen", "Price range slider change finished with range: $startPrice..$endPrice")
            val min = (startPrice)?.toInt()?.toString() ?: ""
            val max = (endPrice)?.toInt()?.toString() ?: ""
            if (startPrice != mobileListingFilter?.lowPrice) {
                viewModel.updateLowPrice(min, mobileListingFilter)
                viewModel.trackSearchEvent(
                    context,
                    AnalyticsEvent.LOW_PRICE_FILTER,
                    context.getString(R.string.low_price),
                )
            }
            if (endPrice != mobileListingFilter?.highPrice) {
                viewModel.updateHighPrice(max, mobileListingFilter)
                viewModel.trackSearchEvent(
                    context,
                    AnalyticsEvent.HIGH_PRICE_FILTER,
                    context.getString(R.string.high_price),
                )
            }
        },
        initialMinPrice..initialMaxPrice,
    )

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The input accepts digits only, at most nine of them, so the largest value is
            // 999999999, below Int.MAX_VALUE of 2147483647. An empty string passes the check,
            // which lets the field be cleared. A rejected edit leaves the field showing its
            // previous text.
            OutlinedTextField(
                value = viewModelState.lowPriceStr,
                onValueChange = { value ->
                    if (value.length <= 9 && value.all { it.isDigit() }) {
                        viewModel.updateLowPrice(value, mobileListingFilter)
                    }
                },
                modifier = Modifier.testTag("low_price_input"),
                placeholder = {
                    Text(text = stringResource(id = R.string.min_label))
                },
                prefix = {
                    if (viewModelState.lowPriceStr.isNotBlank()) {
                        // The "$" prefix appears only once the field has text, so an empty field
                        // shows the placeholder alone.
                        Text(
                            text = "$",
                            color = colorResource(id = UiR.color.price_prefix),
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily,
                        )
                    }
                },
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors =
                    OutlinedTextFieldDefaults.colors(
                        focusedTextColor = colorResource(id = R.color.text_primary),
                        unfocusedTextColor = colorResource(id = R.color.text_primary),
                        focusedBorderColor = colorResource(id = R.color.accent),
                        unfocusedBorderColor = colorResource(id = R.color.text_primary),
                        focusedPlaceholderColor = colorResource(id = R.color.text_hint),
                        unfocusedPlaceholderColor = colorResource(id = R.color.text_hint),
                    ),
            )
            Spacer(modifier = Modifier.height(1.dp))
            // The error text is hidden with alpha 0 rather than removed. It keeps its space, so
            // the inputs do not shift when the error appears.
            Text(
                text = stringResource(R.string.low_price_error),
                modifier = Modifier.alpha(if (showLowPriceError) 1f else 0f),
                color = colorResource(id = UiR.color.error),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Column(modifier = Modifier.weight(1f)) {
            OutlinedTextField(
                value = viewModelState.highPriceStr,
                onValueChange = { value ->
                    if (value.length <= 9 && value.all { it.isDigit() }) {
                        // Same nine-digit, digits-only rule as the low price input.
                        viewModel.updateHighPrice(value, mobileListingFilter)
                    }
                },
                modifier = Modifier.testTag("high_price_input"),
                placeholder = {
                    Text(text = stringResource(id = R.string.max_label))
                },
                prefix = {
                    if (viewModelState.highPriceStr.isNotBlank()) {
                        Text(
                            text = "$",
                            color = colorResource(id = UiR.color.price_prefix),
                            fontWeight = FontWeight.Bold,
                            fontFamily = fontFamily,
                        )
                    }
                },
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors =
                    OutlinedTextFieldDefaults.colors(
                        focusedTextColor = colorResource(id = R.color.text_primary),
                        unfocusedTextColor = colorResource(id = R.color.text_primary),
                        focusedBorderColor = colorResource(id = R.color.accent),
                        unfocusedBorderColor = colorResource(id = R.color.text_primary),
                        focusedPlaceholderColor = colorResource(id = R.color.text_hint),
                        unfocusedPlaceholderColor = colorResource(id = R.color.text_hint),
                    ),
            )
            Spacer(modifier = Modifier.height(1.dp))
            Text(
                text = stringResource(R.string.high_price_error),
                modifier = Modifier.alpha(if (showHighPriceError) 1f else 0f),
                color = colorResource(id = UiR.color.error),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
            )
        }
    }
}

@Composable
private fun keywordSection(
    viewModel: FilterViewModel,
    mobileListingFilter: MobileListingFilter?,
    viewModelState: FilterUiState,
) {
    // The keyword field shows the view model's keyword, and each edit is passed to updateKeyword
    // together with the caller's filter.
    KeywordInput(
        viewModelState.keyword, // pass existing keyword
        {
            viewModel.updateKeyword(it, mobileListingFilter)
        },
    )
}

/**
 * Works like the price slider over 0 to 10000 square feet. The local values follow the drag and
 * relabel it live; on release, 0 and 10000 become null bounds written to both filters. The values
 * are remembered per stored bound, so a drag keeps its place through recompositions until that
 * bound changes.
 */
@Composable
private fun squareFootageSection(
    mobileListingFilter: MobileListingFilter?,
    viewModelState: FilterUiState,
    viewModel: FilterViewModel,
    context: Context,
) {
    // Non-finite or negative stored bounds fall back to the slider ends, 0 and 10000.
    var selectedMin by remember(mobileListingFilter?.minSqft) { mutableStateOf(mobileListingFilter?.minSqft?.takeIf { it.isFinite() && it >= 0.0 } ?: 0.0) }
    var selectedMax by remember(mobileListingFilter?.maxSqft) { mutableStateOf(mobileListingFilter?.maxSqft?.takeIf { it.isFinite() && it >= 0.0 } ?: 10000.0) }

    // For example, releasing at 0..850 stores minSqft null and maxSqft 850.0, and the label is
    // rebuilt from those nullable values.
    SquareFootageSlider(
        label = viewModelState.squareFeetInfo,
        value = selectedMin..selectedMax,
        onValueChange = { range ->
            selectedMin = range.start
            selectedMax = range.endInclusive
            viewModel.updateSquareFeetLabel(context, selectedMin, selectedMax)
        },
        onValueChangeFinished = {
            val start = if (selectedMin == 0.0) null else selectedMin
            val end = if (selectedMax == 10000.0) null else selectedMax

            viewModel.updateSquareFeetLabel(context, start, end)
            viewModel.applyFilterUpdate { filter ->
                filter?.minSqft = start
                filter?.maxSqft = end
            }
            mobileListingFilter?.minSqft = start
            mobileListingFilter?.maxSqft = end
        },
        valueRange = 0.0..10000.0,
    )
}

/**
 * Offers five freshness choices. A null stored freshness is shown as ALL, and a pick is written to
 * both filters.
 */
@Composable
private fun freshnessSection(
    mobileListingFilter: MobileListingFilter?,
    viewModel: FilterViewModel,
    viewModelState: FilterUiState,
) {
    val freshnessOptions =
        listOf(
            ListingFreshness.ALL,
            ListingFreshness.ONE_HOUR,
            ListingFreshness.ONE_DAY,
            ListingFreshness.SEVEN_DAYS,
            ListingFreshness.THIRTY_DAYS,
        )
    ListingFreshnessSelector(
        freshnessOptions,
        viewModelState.mobileListingFilter.listingFreshness ?: ListingFreshness.ALL,
        { freshness ->
            mobileListingFilter?.listingFreshness = freshness
            viewModel.applyFilterUpdate { filter ->
                filter?.listingFreshness = freshness
            }
        },
    )
}

/**
 * Shows the laundry choices, the amenity choices and the furnished flag from the view model's
 * state, and toggles each tapped item on both filters.
 */
@Composable
private fun amenitiesSection(
    mobileListingFilter: MobileListingFilter?,
    viewModel: FilterViewModel,
    context: Context,
    viewModelState: FilterUiState,
) {
    val laundryOptions = listOf(LaundryFilter.IN_UNIT, LaundryFilter.SHARED)

    val amenityOptions =
        listOf(
            AmenityFilter.AIR_CONDITION,
            AmenityFilter.HEATING,
            AmenityFilter.PARKING,
            AmenityFilter.GATED_ENTRY,
            AmenityFilter.DOORMAN,
            AmenityFilter.GYM,
            AmenityFilter.POOL,
            AmenityFilter.DISHWASHER,
        )

    val isFurnished = viewModelState.mobileListingFilter.isFurnished
    // The shown selections are built as sets, so a value repeated in a stored list appears once.
    val laundryToShow = viewModelState.mobileListingFilter.laundry.toSet()
    val amenitiesToShow = viewModelState.mobileListingFilter.amenities.toSet()

    AmenitiesSelector(
        laundryOptions,
        amenityOptions,
        isFurnished,
        laundryToShow,
        { laundry ->
            if (mobileListingFilter
                    ?.laundry
                    ?.toSet()
                    ?.contains(laundry) == true
            ) {
                // Whether a tap adds or removes is decided by the caller's laundry list, and that
                // same operation is then applied to the view model's filter. The amenity handler
                // below follows the same pattern.
                mobileListingFilter.removeLaundryFilter(laundry)
                viewModel.applyFilterUpdate { filter -> filter?.removeLaundryFilter(laundry) }
            } else {
                mobileListingFilter?.addLaundryFilter(laundry)
                viewModel.applyFilterUpdate { filter -> filter?.addLaundryFilter(laundry) }
            }
        },
        amenitiesToShow,
        { amenity ->
            if (mobileListingFilter
                    ?.amenities
                    ?.toSet()
                    ?.contains(amenity) == true
            ) {
                mobileListingFilter.removeAmenityFilter(amenity)
                viewModel.applyFilterUpdate { filter -> filter?.removeAmenityFilter(amenity) }
            } else {
                mobileListingFilter?.addAmenityFilter(amenity)
                viewModel.applyFilterUpdate { filter -> filter?.addAmenityFilter(amenity) }
            }
        },
        {
            mobileListingFilter?.isFurnished = it
            viewModel.applyFilterUpdate { filter ->
                filter?.isFurnished = it
            }
        },
        viewModel,
        context,
    )
}

/**
 * Offers "Any" plus the rental property types. A full or empty stored list shows "Any". An empty
 * selection refills both filters with all of RENTAL_PROPERTY_TYPES, and null entries in a
 * selection are skipped, so "Any" picked alongside a type stores just that type.
 */
@Suppress("ktlint:standard:property-naming")
@Composable
private fun propertyTypeSection(
    mobileListingFilter: MobileListingFilter?,
    viewModel: FilterViewModel,
    viewModelState: FilterUiState,
) {
    // "Any" is null at index 0, so the option list has one more entry than RENTAL_PROPERTY_TYPES.
    val propertyTypeOptions: ArrayList<PropertyType?> = ArrayList()
    propertyTypeOptions.add(0, null)
    propertyTypeOptions.addAll(PropertyType.RENTAL_PROPERTY_TYPES)

    val selectedPropsSet =
        when {
            // For example, holding every rental property type, or none, shows "Any" alone; a
            // partial list shows its own entries.
            viewModelState.mobileListingFilter.propertyTypes.size == PropertyType.RENTAL_PROPERTY_TYPES.size -> {
                mutableSetOf(propertyTypeOptions[0])
            }
            viewModelState.mobileListingFilter.propertyTypes
                .isEmpty() -> {
                mutableSetOf(propertyTypeOptions[0])
            }
            else -> {
                viewModelState.mobileListingFilter.propertyTypes
                    .toMutableSet()
            }
        }

    PropertyTypeSelector(
        propertyTypeOptions,
        selectedPropsSet, // Pass current selection
        { types ->
            viewModel.applyFilterUpdate { filter ->
                mobileListingFilter?.propertyTypes?.clear()
                filter?.propertyTypes
                    ?.clear()
                if (types.isEmpty()) {
                    PropertyType.RENTAL_PROPERTY_TYPES.forEach {
                        mobileListingFilter?.addPropertyType(it)
                        filter?.addPropertyType(it)
                    }
                } else {
                    types.forEach {
                        if (it != null) {
                            mobileListingFilter?.addPropertyType(it)
                            filter?.addPropertyType(it)
                        }
                    }
                }
            }
        },
    )
}

/**
 * The selector returns a whole baths value, which replaces the stored one on both filters before a
 * bathroom analytics event is sent.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:property-naming")
@Composable
private fun bathroomSection(
    mobileListingFilter: MobileListingFilter?,
    viewModel: FilterViewModel,
    context: Context,
    viewModelState: FilterUiState,
) {
    val bathOptions = Bath.ALL_BATH
    val selectedBaths = viewModelState.mobileListingFilter.baths

    BathroomSelector(
        bathOptions,
        selectedBaths,
        {
            mobileListingFilter?.baths = it
            viewModel.applyFilterUpdate { filter ->
                filter?.baths = it
            }
            viewModel.trackSearchEvent(
                context,
                AnalyticsEvent.BATHROOM_FILTER,
                context.getString(R.string.bathroom_filter),
            )
        },
    )
}

/**
 * Dogs and cats are set independently on both filters, and each change sends the same PETS_FILTER
 * event.
 */
@Composable
private fun petsSection(
    mobileListingFilter: MobileListingFilter?,
    viewModel: FilterViewModel,
    context: Context,
    viewModelState: FilterUiState,
) {
    PetsSelector(
        viewModelState.mobileListingFilter.dogs,
        viewModelState.mobileListingFilter.cats,
        {
            mobileListingFilter?.dogs = it
            viewModel.applyFilterUpdate { filter ->
                filter?.dogs = it
            }
            viewModel.trackSearchEvent(
                context,
                AnalyticsEvent.PETS_FILTER,
                context.getString(R.string.pets),
            )
        },
        {
            mobileListingFilter?.cats = it
            viewModel.applyFilterUpdate { filter ->
                filter?.cats = it
            }
            viewModel.trackSearchEvent(
                context,
                AnalyticsEvent.PETS_FILTER,
                context.getString(R.string.pets),
            )
        },
    )
}

/**
 * Five toggles are read from the view model's filter and written to both filters. Four use setter
 * methods; the owner-listing flag uses a property.
 */
@Composable
private fun featureToggleSection(
    mobileListingFilter: MobileListingFilter?,
    viewModel: FilterViewModel,
    viewModelState: FilterUiState,
) {
    FeatureToggles(
        viewModelState.mobileListingFilter.requiresPhotos(),
        viewModelState.mobileListingFilter.requiresPrice(),
        viewModelState.mobileListingFilter.isListedByOwner,
        viewModelState.mobileListingFilter.onlyPromos(),
        viewModelState.mobileListingFilter.acceptsApplications(),
        {
            mobileListingFilter?.setRequiresPhotos(it)
            viewModel.applyFilterUpdate { filter ->
                filter?.setRequiresPhotos(it)
            }
        },
        {
            mobileListingFilter?.setRequiresPrice(it)
            viewModel.applyFilterUpdate { filter ->
                filter?.setRequiresPrice(it)
            }
        },
        {
            mobileListingFilter?.isListedByOwner = it
            viewModel.applyFilterUpdate { filter ->
                filter?.isListedByOwner = it
            }
        },
        {
            mobileListingFilter?.setOnlyPromos(it)
            viewModel.applyFilterUpdate { filter ->
                filter?.setOnlyPromos(it)
            }
        },
        {
            mobileListingFilter?.setAcceptsApplications(it)
            viewModel.applyFilterUpdate { filter ->
                filter?.setAcceptsApplications(it)
            }
        },
    )
}

// Opens the saved-search screen for the current filter
private fun openSavedSearch(
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    viewModelState: FilterUiState,
) {
    // Logs the search-alert modal event, then starts CreateSavedSearchActivity through launcher.
    // The intent carries the view model's filter and a fromFilterScreen flag, so a RESULT_OK
    // return shows the toast set up in FilterScreen.
    val eventType = EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.OPEN_SEARCH_ALERT_MODAL).build()
    val eventData =
        AnalyticsUtil.getAnalyticsData(
            eventType,
            context.getString(R.string.save_search),
            context.getString(R.string.search_alert),
            context.getString(R.string.search_alert_title),
            context.getString(R.string.search_alert_body),
        )
    HPAnalytics.sendEvent(eventData)
    launcher.launch(
        Intent(context, CreateSavedSearchActivity::class.java).putExtra("fromFilterScreen", true).putExtra("mobileListingFilter", viewModelState.mobileListingFilter),
    )
}
