/*
 * Shows a listing's neighborhood: POI categories near the listing, plus commute times and routes
 * between the listing and an origin the user picks. The origin can come from several places. At
 * start it is a stored active commute point or the last commute address. Later it is an
 * autocomplete pick whose details CommuteDetailsViewModel fetches, or the device location that
 * AddressIntentService turns into an address and hands back through LocationResultReceiver. Picked
 * and located places pass through selectCommutePlace, and every origin reaches setCommuteOrigin,
 * which stores the origin fields, rebuilds the Compose state and requests times and routes. The
 * observers in observeViewModel feed the answers back through applyCommuteTimes and
 * applyCommuteRoutes into rebuildUiState. Shared preferences hold the listing filter, the selected
 * commute mode and the active point, and finishWithResult returns the chosen origin and the
 * favorite state to the caller.
 */
package com.galdavo.mobile.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Observer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.CommuteModeRoute
import com.galdavo.mobile.api.data.CommuteModeTime
import com.galdavo.mobile.api.data.CommuteRequest
import com.galdavo.mobile.api.data.CommuteRoutes
import com.galdavo.mobile.api.data.CommuteTimes
import com.galdavo.mobile.api.data.CommuteUserPoint
import com.galdavo.mobile.api.data.GaldaVoPlace
import com.galdavo.mobile.api.data.LatLong
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.composeui.neighborhood.DestinationState
import com.galdavo.mobile.composeui.neighborhood.NeighborhoodDetailsScreen
import com.galdavo.mobile.composeui.neighborhood.NeighborhoodModeUiModel
import com.galdavo.mobile.composeui.neighborhood.PoiCategory
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.dialog.ConfirmationDialog
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.enums.CommuteTime
import com.galdavo.mobile.enums.CommuteTimeOfDay
import com.galdavo.mobile.enums.ListingMapIconGroup
import com.galdavo.mobile.enums.ListingType
import com.galdavo.mobile.enums.PropertyType
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.CommuteDetailsViewModel
import com.galdavo.mobile.registry.GaldaVoRegistry
import com.galdavo.mobile.services.location.AddressIntentService
import com.galdavo.mobile.util.PermissionTool
import com.galdavo.mobile.util.SharedPrefsUtil
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import app.res.DrawableIds
import app.res.MenuIds
import app.res.StringIds
import app.res.ViewIds
import bundleutil.BundleSerializables
import app.resources4.CommonDrawables
import app.resources4.StringRes
import app.ui.binding.ToolbarLayoutBinding
import app.callback.FilterHolder
import location.LocationHelper
import logging.Logger
import java.util.ArrayList
import java.util.HashMap

/**
 * Neighborhood intelligence screen that shows POIs, commute times, and lets users search
 * for a destination to calculate commute routes.
 */
class NeighborhoodDetailsActivity : ToolbarActivity(),
    ConnectionCallbacks,
    OnConnectionFailedListener,
    LocationListener,
    FilterHolder {
    /**
     * Set once a place has been chosen through selectCommutePlace. finishWithResult returns
     * RESULT_OK with the current origin only while this is true.
     */
    private var commuteSelectedFlag = false
    /**
     * Becomes true the first time requestCommuteTimes skips the times request because durations
     * were passed in. From then on, every origin change fetches times again.
     */
    private var prefetchedTimesUsed = false
    /**
     * Created in onCreate after Places is initialized. It serves autocomplete, place details and
     * the nearby POI searches.
     */
    private var placesClient: PlacesClient? = null
    /**
     * One autocomplete session shared by the keystrokes of a search. startNewSearch creates it, or
     * searchAddresses creates it lazily. It is dropped when a place is picked or the current
     * location is used.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    /**
     * The autocomplete prediction whose details are being fetched. The selectedGaldaVoPlace
     * observer acts only while this is set.
     */
    private var pendingPlace: GaldaVoPlace? = null
    /**
     * Built in onCreate but not connected there. requestLocation connects it on demand.
     */
    private var locationApiClient: GoogleApiClient? = null
    /**
     * Device location from the last successful fetchLastLocation, or null after a failed fetch.
     * The address receiver takes its coordinates.
     */
    private var lastLocation: Location? = null
    private var resultReceiver: LocationResultReceiver? = null
    /**
     * Last text read from the address service result, stored whatever the result code was.
     */
    private var geocodedAddress: String? = null
    /**
     * True from a user's current-location request until the address result arrives. Only while it
     * is set does a received location start the address lookup.
     */
    private var awaitingAddress: Boolean = false
    private var progressDialog: AlertDialog? = null
    /**
     * Set while requestLocation waits for the client to connect. It is cleared when the location
     * is fetched directly or when the progress dialog is cancelled.
     */
    private var locationRequestPending = false
    private lateinit var binding: ToolbarLayoutBinding
    private var listingFilter: MobileListingFilter? = null
    /**
     * The listing position comes from the extras. When an extra is missing it stays 0.0, and
     * requestCommuteTimes sends nothing while either coordinate is 0.0.
     */
    private var listingLatitude: Double = 0.0
    private var listingLongitude: Double = 0.0
    /**
     * Current commute origin. A value of 0.0 means none has been set, and rebuildUiState leaves
     * the state unchanged until both coordinates are non-zero.
     */
    private var commuteLatitude: Double = 0.0
    private var commuteLongitude: Double = 0.0
    /**
     * Starts as the caller's extra and is overwritten by setCommuteOrigin. finishWithResult
     * returns it together with the origin coordinates.
     */
    private var commuteAddress: String? = null
    private var listingAlias: String? = null
    private var listingTitle: String? = null
    private var markerListingType: ListingType? = null
    private var markerPropertyType: PropertyType? = null
    private var isFavorite: Boolean = false
    /**
     * Raw JSON of the last commute place, read from preferences in onCreate.
     */
    private var lastCommuteAddress: String? = null
    /**
     * Scoped to this activity. Its LiveData results are handled in observeViewModel.
     */
    private val commuteViewModel: CommuteDetailsViewModel by viewModels()

    /**
     * Receives the periodic updates started by startLocationUpdates and passes each result's
     * latest fix to onLocationChanged.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let { location -> onLocationChanged(location) }
        }
    }

    /**
     * Replaced in onCreate by the intent extra. It becomes an empty map when
     * "preFetchCommuteTimesMap" is missing or not a HashMap. While empty, requestCommuteTimes
     * always fetches times.
     */
    private var commuteDurations: HashMap<CommuteModeType, String?>? = HashMap()
    /**
     * Encoded route per commute mode, rebuilt from scratch on each routes response. A missing key
     * means that mode has no route to draw.
     */
    private val commuteRoutePaths: HashMap<CommuteModeType, String?> = HashMap()
    /**
     * Recent commute points. They are shown as results when a search opens and whenever the query
     * becomes empty.
     */
    private val recentPlaces = ArrayList<GaldaVoPlace>()
    /**
     * Places already known to the server or saved during this screen. selectCommutePlace checks it
     * so the same place is not saved twice.
     */
    private val savedPlaces = ArrayList<GaldaVoPlace>()
    /**
     * Last chosen place. Recent picks overwrite its fields in place, while fetched picks replace
     * the whole object.
     */
    private var selectedPlace = GaldaVoPlace()
    /**
     * Corners are given southwest first and northeast second, as RectangularBounds.newInstance
     * expects. This only biases autocomplete ranking; results are limited by setCountries in
     * searchAddresses.
     */
    private val locationBias: RectangularBounds = RectangularBounds.newInstance(
        LatLng(24.9493, -125.0011),
        LatLng(49.5904, -66.9326),
    )

    /**
     * Loads the filter lazily, first from preferences and otherwise as a new empty filter. After
     * the first call it is never null.
     */
    override fun getFilter(): MobileListingFilter? {
            if (listingFilter == null) {
                listingFilter = SharedPrefsUtil.pullFilterFromSharedPreferences(this, LOG_TAG)
                if (listingFilter == null) listingFilter = MobileListingFilter()
            }
            return listingFilter
        }

    override fun getScreenName(): String =
        AnalyticsScreen.CommuteDetailsActivity.value

    /**
     * The setup order matters. Extras are read before the marker icon is computed, Places is
     * initialized before its client is created, and observers are attached before the Compose
     * content. Last, the stored commute origin, if any, is restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        setupEdgeToEdge()

        // Back presses go through finishWithResult, so the caller always receives the favorite
        // state and, after a pick, the commute place.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishWithResult()
                }
            },
        )

        // Without extras, the listing coordinates stay 0.0 and the duration map stays empty. No
        // commute request is sent, and any later times are fetched rather than prefetched.
        if (intent != null && intent.extras != null) {
            commuteAddress = intent.getStringExtra("current_commute_address")
            listingAlias = intent.getStringExtra("listingAlias")
            listingLatitude = intent.getDoubleExtra("current_listing_lat", 0.0)
            listingLongitude = intent.getDoubleExtra("current_listing_long", 0.0)
            // The unchecked cast verifies only the outer HashMap class. The key and value types of
            // the map are not checked.
            @Suppress("UNCHECKED_CAST")
            commuteDurations =
                BundleSerializables.getSerializable(
                    intent.extras!!,
                    "preFetchCommuteTimesMap",
                    HashMap::class.java,
                ) as? HashMap<CommuteModeType, String?> ?: HashMap()
            markerListingType =
                BundleSerializables.getSerializable(
                    intent.extras!!,
                    "markerListingType",
                    ListingType::class.java,
                )
            markerPropertyType =
                BundleSerializables.getSerializable(
                    intent.extras!!,
                    "markerPropertyType",
                    PropertyType::class.java,
                )
            listingTitle = intent.getStringExtra("listingTitle")
            isFavorite = intent.getBooleanExtra("isFavorite", false)
        }

        setTitle(getString(StringIds.neighborhood_details_title))

        // Copies the listing position and marker into Compose state once. Later assignments to
        // listingLatitude or listingLongitude are not mirrored there.
        setListingLatitude(listingLatitude)
        setListingLongitude(listingLongitude)
        // Depends on markerListingType and markerPropertyType, so it must run after the extras are
        // read.
        setMarkerIconResId(computeMarkerIconResId())
        // Places API initialization
        Places.initializeWithNewPlacesApiEnabled(applicationContext, getString(StringRes.places_api_key))
        // Places.initializeWithNewPlacesApiEnabled must run before createClient, or client creation fails.
        placesClient = Places.createClient(this)

        // The handler is bound to the main looper, so onReceiveResult runs on the UI thread and
        // may touch dialogs and Compose state.
        resultReceiver = LocationResultReceiver(Handler(Looper.getMainLooper()))

        // These anonymous callbacks, not the activity's own ConnectionCallbacks methods, receive
        // this client's events. On connect they start updates and fetch the last location, and
        // that fetch starts an address lookup only when awaitingAddress is set.
        locationApiClient = GoogleApiClient
            .Builder(applicationContext)
            .addConnectionCallbacks(
                object : ConnectionCallbacks {
                    override fun onConnected(bundle: Bundle?) {
                        Logger.info(LOG_TAG, "Location GoogleAPIClient connected.")
                        startLocationUpdates()
                        fetchLastLocation()
                    }

                    override fun onConnectionSuspended(i: Int) {
                        Logger.info(LOG_TAG, "Location GoogleAPIClient suspended: $i")
                    }
                },
            ).addOnConnectionFailedListener { connectionResult: ConnectionResult ->
                onLocationConnectionFailed(
                    connectionResult,
                )
            }.addApi(LocationServices.API)
            .build()

        // Cleared so that no address lookup starts before the user asks for the current location.
        awaitingAddress = false
        geocodedAddress = ""

        // Loads the saved commute points. The saved-list observer then turns them into recent
        // places.
        fetchCommuteUserPoints()
        observeViewModel()
        // Disposes the composition when the view tree's lifecycle is destroyed, not when the view
        // is detached.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        // The screen reads the Compose-backed properties below and reports user actions through
        // these function references.
        binding.composeView.setContent {
            NeighborhoodDetailsScreen(
                uiState,
                listingLatitudeState,
                listingLongitudeState,
                markerIconResIdState,
                isSearchActive,
                searchQuery,
                searchResults,
                isSearchResultsVisible,
                ::startNewSearch,
                ::onPoiCategorySelected,
                ::onCommuteModeSelected,
                ::onSearchQueryChanged,
                ::onPlaceSelected,
                ::onUseCurrentLocation,
                ::onSearchDismissed,
            )
        }

        // The active commute point wins. Its origin is applied and onCreate returns before the
        // last commute address is read. A point missing coordinates or an address falls through to
        // that fallback.
        val activeCommuteUserPoint =
            getSharedPreferences(
                "galdavoPrefsFile",
                MODE_PRIVATE,
            ).getString("activeUserPointValue", null)
        if (!StringTool.isEmpty(activeCommuteUserPoint)) {
            val activeCommuteGaldaVoPlace: CommuteUserPoint =
                gson.fromJson(activeCommuteUserPoint, CommuteUserPoint::class.java)
            val lat = activeCommuteGaldaVoPlace.latitude
            val lng = activeCommuteGaldaVoPlace.longitude
            val address = activeCommuteGaldaVoPlace.address
            if (lat != null && lng != null && !address.isNullOrEmpty()) {
                setCommuteOrigin(lat, lng, address)
                return
            }
        }
        // Fallback to the last commute place JSON. An entry without coordinates or an address
        // leaves the screen with no origin.
        lastCommuteAddress =
            getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE).getString("lastCommuteAddress", null)
        if (!StringTool.isEmpty(lastCommuteAddress)) {
            val lastCommuteGaldaVoPlace: GaldaVoPlace =
                gson.fromJson(lastCommuteAddress, GaldaVoPlace::class.java)
            val lat = lastCommuteGaldaVoPlace.latitude
            val lng = lastCommuteGaldaVoPlace.longitude
            val address = lastCommuteGaldaVoPlace.address
            if (lat != null && lng != null && !address.isNullOrEmpty()) {
                setCommuteOrigin(lat, lng, address)
            }
        }
    }

    /**
     * Shows share and favorite, hides the two hidden actions, and draws the favorite icon from
     * isFavorite. invalidateOptionsMenu after a favorite change runs this again, so the icon
     * follows the flag.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_listing_details, menu)
        menu.findItem(ViewIds.action_hidden_primary)?.isVisible = false
        menu.findItem(ViewIds.action_hidden_secondary)?.isVisible = false
        menu.findItem(ViewIds.action_share)?.isVisible = true
        menu.findItem(ViewIds.action_favorite)?.isVisible = true
        setFavoriteIcon(menu.findItem(ViewIds.action_favorite), isFavorite)
        return true
    }

    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Restart location updates when the activity comes back to the foreground and the API client is already connected
        if (locationApiClient != null && locationApiClient!!.isConnected) startLocationUpdates()
    }

    /**
     * Disconnects the client if it is still connected, then drops the client and the receiver.
     * After this, requestLocation returns right after showing its dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (locationApiClient != null && locationApiClient!!.isConnected) locationApiClient!!.disconnect()
        locationApiClient = null
        resultReceiver = null
    }

    /**
     * Disconnects on stop. onResume restarts updates only for a connected client, so after a stop
     * they resume only once requestLocation reconnects and onConnected runs.
     */
    override fun onStop() {
        super.onStop()
        if (locationApiClient != null && locationApiClient!!.isConnected) locationApiClient!!.disconnect()
    }

    /**
     * Starts location updates if the location permission has been granted.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        // Does nothing without location permission. Updates use high accuracy, with 10000 ms as
        // the first interval and 5000 ms as the second value passed to LocationHelper.
        if (PermissionTool.hasLocationPermission(this)) {
            LocationHelper.startLocationUpdates(
                this,
                locationCallback,
                10000L,
                5000L,
                Priority.PRIORITY_HIGH_ACCURACY,
                "NeighborhoodDetailsActivity",
            )
        }
    }

    /** GoogleApiClient.ConnectionCallbacks */
    override fun onConnected(bundle: Bundle?) {
        Logger.debug(LOG_TAG, "GoogleApiClient onConnected")
    }

    override fun onConnectionSuspended(i: Int) {
        Logger.debug(LOG_TAG, "GoogleApiClient onConnectionSuspended")
        // Asks the location client to reconnect after a suspension. Once onDestroy has cleared the
        // client, the safe call does nothing.
        locationApiClient?.connect()
    }

    /** GoogleApiClient.OnConnectionFailedListener */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Logger.debug(LOG_TAG, "GoogleApiClient onConnectionFailed")
    }

    /**
     * Passes the receiver and the last location to AddressIntentService. The answer comes back
     * through LocationResultReceiver.onReceiveResult.
     */
    protected fun startAddressService() {
        val intent = Intent(this, AddressIntentService::class.java)
        intent.putExtra("com.galdavo.mobile.services.location.RECEIVER", resultReceiver)
        intent.putExtra("com.galdavo.mobile.services.location.LOCATION_DATA_EXTRA", lastLocation)
        startService(intent)
    }

    /**
     * The receiver uses this for the coordinates of the geocoded place.
     */
    protected fun getLastKnownLocation(): Location? = lastLocation

    /** LocationListener */
    override fun onLocationChanged(location: Location) {
        // Only logs. Periodic updates change neither lastLocation nor the commute origin.
        Logger.info(LOG_TAG, "onLocationChanged")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle the hamburger icon and back buttons
        val id = item.itemId
        // Home goes through the back dispatcher, so the same finishWithResult path runs as for a
        // back press.
        if (id == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        if (id == ViewIds.action_share) {
            shareListing()
            return true
        }
        if (id == ViewIds.action_favorite) {
            toggleFavorite()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // A grant resumes the location request. A denial, or an empty result when the request was
        // interrupted, closes the progress dialog and shows a toast.
        if (requestCode == GaldaVoGlobalConstants.LOCATION_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation()
            } else {
                dismissProgressDialog()
                Toast.makeText(applicationContext, getString(StringRes.current_location_failed), Toast.LENGTH_LONG).show()
            }
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Ignores null. Otherwise it keeps the filter and persists its request string under
     * "lastSearch".
     */
    override fun updateFilter(mobileListingFilter: MobileListingFilter?) {
        if (mobileListingFilter == null) return
        listingFilter = mobileListingFilter
        val prefs = getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE)
        prefs.edit { putString("lastSearch", listingFilter!!.toRequestString()) }
    }

    private fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }

    /**
     * Reuses one dialog for the whole activity. It can be cancelled with back but not by touching
     * outside it, and cancelling clears locationRequestPending.
     */
    private fun showProgressDialog() {
        dismissProgressDialog()
        if (progressDialog == null) {
            val dialog =
                AlertDialog
                    .Builder(this)
                    .setMessage(getString(StringRes.getting_current_location))
                    .setCancelable(true)
                    .setOnCancelListener { locationRequestPending = false }
                    .create()
            dialog.setCanceledOnTouchOutside(false)
            progressDialog = dialog
        }
        progressDialog?.show()
    }

    /** Opens the address search with the recent places listed and a new autocomplete session. */
    private fun startNewSearch() {
        searchQuery = ""
        searchResults = recentPlaces.toList()
        // Results stay hidden until autocomplete returns matches, even though the recents are
        // loaded as results.
        isSearchResultsVisible = false
        sessionToken = AutocompleteSessionToken.newInstance()
        isSearchActive = true
    }

    /**
     * Fills the recent places with up to five of the saved commute points, taken in reverse order.
     */
    private fun recentPlacesLoad(results: List<CommuteUserPoint>?) {
        // A null or empty list keeps the current recents unchanged.
        if (results.isNullOrEmpty()) return
        recentPlaces.clear()
        results.reversed().forEach {
            // Once the limit is reached, the remaining points are skipped rather than the loop
            // stopped, so the cap holds for any list length. The reversal means the last points in
            // the list are the ones kept.
            if (recentPlaces.size == GaldaVoGlobalConstants.RECENT_COMMUTE_LOCATIONS_SIZE) return@forEach
            val place = GaldaVoPlace().apply {
                this.address = it.address
                this.latitude = it.latitude
                this.longitude = it.longitude
                // A missing id becomes 0, which selectCommutePlace treats as a place not yet
                // saved.
                this.userPointCommuteId = it.id ?: 0L
                this.placeType = GaldaVoGlobalConstants.GALDAVO_RECENT_COMMUTE_PLACE
            }
            recentPlaces.add(place)
        }
        // Marks the recents as saved, so picking one does not create it on the server again.
        savedPlaces.addAll(recentPlaces)
    }

    /**
     * Copies the place's coordinates into the filter and persists the filter. It then stores the
     * address under "commuteAddress" in the application's preferences file of the same name.
     */
    private fun saveCommuteFilter(galdaVoPlace: GaldaVoPlace) {
        listingFilter = this.filter
        if (listingFilter != null) {
            listingFilter!!.commuteLats = galdaVoPlace.latitude
        }
        if (listingFilter != null) {
            listingFilter!!.commuteLons = galdaVoPlace.longitude
        }
        updateFilter(listingFilter)
        // save off the last commute address
        val prefs = GaldaVoApplication.getInstance().getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("commuteAddress", galdaVoPlace.address)
        editor.apply()
    }

    /**
     * Sets commute mode, time of day and commute time to driving, now and any, then persists the
     * filter. The commute coordinates are kept.
     */
    private fun resetCommuteFilter() {
        listingFilter = this.filter
        if (listingFilter != null) {
            listingFilter!!.commuteMode = CommuteModeType.DRIVING
        }
        if (listingFilter != null) {
            listingFilter!!.commuteTimeMode = CommuteTimeOfDay.NOW
        }
        if (listingFilter != null) {
            listingFilter!!.commuteTime = CommuteTime.ANY
        }
        updateFilter(listingFilter)
    }

    /**
     * Applies a chosen place. It may update the commute filter, sets the origin, saves new places
     * as commute points, stores the active point and sets a provisional result.
     */
    private fun selectCommutePlace(newPlace: GaldaVoPlace) {
        dismissProgressDialog()

        // check if we are setting a commute filter
        if (this.filter?.commuteLats != null && this.filter?.commuteLons != null) {
            saveCommuteFilter(newPlace)
        }
        val lat = newPlace.latitude
        val lng = newPlace.longitude
        val address = newPlace.address
        // A place without coordinates or an address is still saved and returned, but the origin on
        // screen stays as it was.
        if (lat != null && lng != null && !address.isNullOrEmpty()) {
            setCommuteOrigin(lat, lng, address)
        }

        // Id 0 means the place did not come from the server's saved list. The contains check
        // blocks repeat saves while this screen is open.
        if (newPlace.userPointCommuteId == 0L && !savedPlaces.contains(newPlace)) {
            saveCommuteUserPoint(newPlace, listingAlias)
            savedPlaces.add(newPlace)
        }

        // Stored as the active point so that onCreate restores this origin the next time the
        // screen opens.
        val point =
            CommuteUserPoint()
        point.latitude = newPlace.latitude
        point.longitude = newPlace.longitude
        point.address = newPlace.address
        point.id = newPlace.userPointCommuteId

        val prefs = getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("activeUserPointValue", gson.toJson(point))
        editor.apply()

        // A provisional result. On back, finishWithResult replaces it with one built from the
        // current origin fields.
        commuteSelectedFlag = true
        val intent = Intent()
        intent.putExtra("galdavoPlace", gson.toJson(newPlace))
        setResult(RESULT_OK, intent)
    }

    /**
     * Always returns isFavorite, plus the alias when there is one. It returns RESULT_OK and the
     * origin only after a pick, and RESULT_CANCELED otherwise.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("isFavorite", isFavorite)
        if (!listingAlias.isNullOrEmpty()) {
            intent.putExtra("listingAlias", listingAlias)
        }
        if (commuteSelectedFlag) {
            val commutePlace = GaldaVoPlace()
            commutePlace.latitude = commuteLatitude
            commutePlace.longitude = commuteLongitude
            commutePlace.address = commuteAddress

            intent.putExtra("galdavoPlace", gson.toJson(commutePlace))
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_CANCELED, intent)
        }
        finish()
    }

    /**
     * When the filter has commute coordinates, asks before using the device location. Confirming
     * resets the commute settings and then requests the location, while declining does nothing.
     * Without commute coordinates it requests the location straight away.
     */
    private fun confirmCommuteReset() {
        val confirmationDialogListener =
            object : ConfirmationDialog.ConfirmationDialogListener {
                override fun onDialogPositiveClick() {
                    resetCommuteFilter()
                    requestLocation()
                }

                override fun onDialogNegativeClick() {
                }
            }
        // check if we are setting a commute filter
        if (filter?.commuteLats != null && filter?.commuteLons != null) {
            val confirmationDialog = ConfirmationDialog(
                this,
                confirmationDialogListener,
                getString(StringIds.commute_filter_reset_title),
                getString(StringIds.commute_filter_reset_message),
                getString(StringIds.commute_filter_reset_confirm),
                getString(StringIds.commute_filter_reset_cancel),
            )
            confirmationDialog.show()
        } else {
            requestLocation()
        }
    }

    /**
     * The same confirmation flow for a search result. The reset keeps the commute coordinates, so
     * selectCommutePlace afterwards still finds them and moves them to the new place.
     */
    private fun confirmPlaceSelection(place: GaldaVoPlace) {
        val confirmationDialogListener =
            object : ConfirmationDialog.ConfirmationDialogListener {
                override fun onDialogPositiveClick() {
                    resetCommuteFilter()
                    applySelectedPlace(place)
                }

                override fun onDialogNegativeClick() {
                }
            }
        // check if we are setting a commute filter
        if (filter?.commuteLats != null && filter?.commuteLons != null) {
            val confirmationDialog = ConfirmationDialog(
                this,
                confirmationDialogListener,
                getString(StringIds.commute_filter_reset_title),
                getString(StringIds.commute_filter_reset_message),
                getString(StringIds.commute_filter_reset_confirm),
                getString(StringIds.commute_filter_reset_cancel),
            )
            confirmationDialog.show()
        } else {
            applySelectedPlace(place)
        }
    }

    /**
     * Builds one model per mode from commuteDurations and commuteRoutePaths, and passes the
     * selected mode's route. Example: durations hold only driving "20 min", routes hold only
     * walking, and walking is selected. Driving then shows "20 min" without a route, walking has a
     * route but an empty label, and walking's path is drawn.
     */
    private fun rebuildUiState() {
        if (commuteLatitude == 0.0) return
        if (commuteLongitude == 0.0) return
        // POI selection and markers carry over from the current state, whichever variant it is.
        val selectedPois = uiState.selectedPoiCategories
        val poiMarkers = uiState.poiMarkers
        val selectedMode = selectedCommuteMode
        val models =
            CommuteModeType.COMMUTE_MODE_TYPE_LIST.map { mode ->
                NeighborhoodModeUiModel(
                    mode = mode,
                    timeLabel = commuteDurations?.get(mode) ?: "",
                    hasRoute = commuteRoutePaths.containsKey(mode),
                    isSelected = mode == selectedMode,
                )
            }
        // Null when the selected mode has no route.
        val polyline = commuteRoutePaths[selectedCommuteMode]
        uiState = DestinationState.DestinationSet(
            modes = models,
            encodedRoute = polyline,
            destinationLat = commuteLatitude,
            destinationLng = commuteLongitude,
            destinationAddress = commuteAddress ?: "",
            selectedPoiCategories = selectedPois,
            poiMarkers = poiMarkers,
        )
    }

    /**
     * Without permission, it either asks the system or shows the rationale, then stops. A system
     * grant re-enters through onRequestPermissionsResult. With permission, it shows the dialog,
     * marks an address as awaited, and fetches now or once the client connects.
     */
    private fun requestLocation() {
        if (!PermissionTool.hasLocationPermission(this)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    GaldaVoGlobalConstants.LOCATION_PERMISSIONS_REQUEST_CODE,
                )
                return
            }
            val alertDialog = PermissionTool.buildLocationRationalDialog(
                this,
                getString(StringRes.location_permission_rationale),
            )
            alertDialog?.show()
            return
        }
        showProgressDialog()
        awaitingAddress = true
        // After onDestroy the client is null, so nothing more happens and the progress dialog
        // stays shown.
        if (locationApiClient == null) return
        // Connects first. The builder's onConnected callback then fetches the last location.
        if (!locationApiClient!!.isConnected) {
            locationRequestPending = true
            locationApiClient!!.connect()
            return
        }
        locationRequestPending = false
        fetchLastLocation()
    }

    /**
     * Fetches the last known location, and stores it to the [lastLocation] variable once it has been received.
     */
    private fun fetchLastLocation() {
        // Without fine location permission nothing is fetched, and lastLocation keeps its previous
        // value.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        } else {
            LocationHelper.fetchLastLocation(
                this,
                object : LocationHelper.Callback {
                    override fun onLocationReceived(location: Location) = onLastLocationReceived(location)
                    override fun onLocationFailed(exception: Exception) = onLastLocationFailed(exception)
                },
                "NeighborhoodDetailsActivity",
            )
        }
    }

    /**
     * Stops location updates when the activity pauses.
     */
    private fun stopLocationUpdates() {
        LocationHelper.stopLocationUpdates(this, locationCallback, "NeighborhoodDetailsActivity")
    }

    private fun fetchCommuteUserPoints() {
        commuteViewModel.getCommuteUserPointList()
    }

    /**
     * Both marker types are needed, otherwise the default marker is used. The group's resource is
     * always taken for RENTAL, whatever the listing type.
     */
    private fun computeMarkerIconResId(): Int {
        val lt = markerListingType
        val pt = markerPropertyType
        return if (lt != null && pt != null) {
            ListingMapIconGroup
                .fromPropertyTypeListingType(
                    pt,
                    lt,
                ).getResourceIdForListingType(ListingType.RENTAL)
        } else {
            CommonDrawables.ic_map_marker_default
        }
    }

    /**
     * Sends nothing while the listing position is missing. Times may come from the prefetched map
     * once, but routes are requested on every call.
     */
    private fun requestCommuteTimes(originLatitude: Double, originLongitude: Double) {
        if (listingLatitude == 0.0) return
        if (listingLongitude == 0.0) return
        val commuteRequest = CommuteRequest()
        commuteRequest.originLat = originLatitude
        commuteRequest.originLong = originLongitude
        commuteRequest.listingLatLong =
            ArrayList(listOf(LatLong(listingLatitude, listingLongitude)))
        commuteRequest.commuteTimeOfDay = CommuteTimeOfDay.NOW
        // Example: the caller passes durations for driving and transit. The first origin, set in
        // onCreate, uses them without a times request and sets prefetchedTimesUsed. The next pick
        // then fetches fresh times.
        if (prefetchedTimesUsed || commuteDurations == null || commuteDurations!!.isEmpty()) {
            commuteViewModel.getCommuteTimesInfo(commuteRequest)
        } else {
            prefetchedTimesUsed = true
        }
        commuteViewModel.getCommuteRoutesInfo(commuteRequest)
    }

    // ── Compose-observable state ────────────────────────────────────────────────
    private var uiState: DestinationState by mutableStateOf(DestinationState.NoDestination())
    /**
     * Listing position and marker icon exposed to Compose. They are set once in onCreate.
     */
    private var listingLatitudeState: Double by mutableDoubleStateOf(0.0)
    private var listingLongitudeState: Double by mutableDoubleStateOf(0.0)
    private var markerIconResIdState: Int by mutableIntStateOf(CommonDrawables.ic_map_marker_default)
    /**
     * Search state read by NeighborhoodDetailsScreen. Each assignment triggers a recomposition.
     */
    private var isSearchActive: Boolean by mutableStateOf(false)
    private var searchQuery: String by mutableStateOf("")
    private var searchResults: List<GaldaVoPlace> by mutableStateOf<List<GaldaVoPlace>>(emptyList())
    private var isSearchResultsVisible: Boolean by mutableStateOf(false)

    // ── Computed properties ─────────────────────────────────────────────────────
    private val selectedCommuteMode: CommuteModeType
        get() {
            // Read from preferences on every access, with driving as the default. A
            // saveCommuteMode call therefore takes effect at once.
            val prefs = getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE)
            val mode = prefs.getString("selectedCommuteMode", CommuteModeType.DRIVING.toString())
            return CommuteModeType.toEnum(mode)
        }

    /**
     * Builds the share link from the trimmed alias. A null or blank alias gives null, and
     * shareListing then shows a toast. Example: an alias of " abc " gives a link ending in "abc".
     */
    private fun getListingShareUrl(): String? {
        val trimmedAlias = listingAlias?.trim().takeIf { !it.isNullOrEmpty() }
        return if (trimmedAlias == null) {
            null
        } else {
            "https://listings.example/$trimmedAlias"
        }
    }

    @Suppress("ktlint:standard:function-naming")
    private fun setListingLatitude(v: Double) { listingLatitudeState = v }

    @Suppress("ktlint:standard:function-naming")
    private fun setListingLongitude(v: Double) { listingLongitudeState = v }

    /**
     * Stores the origin, rebuilds the state, then requests times and routes. Each answer rebuilds
     * the state again when it arrives.
     */
    @Suppress("ktlint:standard:function-naming")
    private fun setCommuteOrigin(lat: Double, lon: Double, address: String) {
        commuteLatitude = lat
        commuteLongitude = lon
        commuteAddress = address
        rebuildUiState()
        requestCommuteTimes(lat, lon)
    }

    @Suppress("ktlint:standard:function-naming")
    private fun setMarkerIconResId(v: Int) { markerIconResIdState = v }

    // ── Event handlers ──────────────────────────────────────────────────────────
    private fun onPoiCategorySelected(category: PoiCategory) {
        Logger.debug(
            LOG_TAG,
            "onPoiCategorySelected: $category, selected=${uiState.selectedPoiCategories}",
        )
        // Toggles the category. Deselecting also removes its markers. Selecting only adds the
        // category and asks for POIs near the listing, and their markers arrive later through the
        // nearbyPois observer.
        val s = uiState
        if (category in s.selectedPoiCategories) {
            // Each variant of the sealed state needs its own copy call, which keeps the rest of
            // the state unchanged.
            val newState = when (s) {
                is DestinationState.NoDestination ->
                    s.copy(
                        selectedPoiCategories = s.selectedPoiCategories - category,
                        poiMarkers = s.poiMarkers - category,
                    )
                is DestinationState.DestinationSet ->
                    s.copy(
                        selectedPoiCategories = s.selectedPoiCategories - category,
                        poiMarkers = s.poiMarkers - category,
                    )
            }
            uiState = newState
        } else {
            val newState = when (s) {
                is DestinationState.NoDestination ->
                    s.copy(selectedPoiCategories = s.selectedPoiCategories + category)
                is DestinationState.DestinationSet ->
                    s.copy(selectedPoiCategories = s.selectedPoiCategories + category)
            }
            uiState = newState
            Logger.debug(
                LOG_TAG,
                "Calling searchNearbyPois: lat=$listingLatitude lng=$listingLongitude " +
                    "category=$category",
            )
            // The search is centred on the listing coordinates. Without a Places client the
            // category still shows as selected, but no markers are requested.
            placesClient?.let { commuteViewModel.searchNearbyPois(it, LatLng(listingLatitude, listingLongitude), category) }
        }
    }

    /**
     * Persists the mode and rebuilds from the routes and durations already held. No new request is
     * sent.
     */
    private fun onCommuteModeSelected(mode: CommuteModeType) {
        saveCommuteMode(mode)
        rebuildUiState()
    }

    /**
     * Needs a non-blank alias. A logged-out user is sent to login, and saveFavoriteResult retries
     * on RESULT_OK. A logged-in user adds or removes the favorite, and isFavorite flips and the
     * menu redraws only on success.
     */
    private fun toggleFavorite() {
        val alias = listingAlias?.trim()?.takeIf { it.isNotEmpty() }
        if (alias == null) {
            Toast.makeText(this, getString(StringIds.favorite_listing_unavailable), Toast.LENGTH_LONG).show()
            return
        }
        // Opens the login screen by explicit component. saveFavoriteResult runs this method again
        // when it returns RESULT_OK.
        if (!GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
            val intent =
                Intent().setComponent(
                    ComponentName(
                        "com.galdavo.mobile",
                        "com.galdavo.mobile.activity.LoginActivity",
                    ),
                )
            saveFavoriteResult.launch(intent)
            return
        }
        val favorite = ListingPreview()
        favorite.alias = alias
        if (!isFavorite) {
            GaldaVoApplication.getInstance().getApiService().addUserItemWithPreview(
                favorite,
                UserItemType.FAVORITE,
                object : ApiCallback<Unit> {
                    override fun handleSuccess(result: Unit) {
                        isFavorite = true
                        invalidateOptionsMenu()
                    }

                    override fun handleErrors(errors: Map<String, String>) {
                        Toast.makeText(
                            this@NeighborhoodDetailsActivity,
                            getString(StringIds.favorite_add_failed),
                            Toast.LENGTH_LONG,
                        ).show()
                    }
                },
            )
        } else {
            GaldaVoApplication.getInstance().getApiService().removeUserItem(
                alias,
                UserItemType.FAVORITE,
                object : ApiCallback<Unit> {
                    override fun handleSuccess(result: Unit) {
                        isFavorite = false
                        invalidateOptionsMenu()
                    }

                    override fun handleErrors(errors: Map<String, String>) {
                        Toast.makeText(
                            this@NeighborhoodDetailsActivity,
                            getString(StringIds.favorite_remove_failed),
                            Toast.LENGTH_LONG,
                        ).show()
                    }
                },
            )
        }
    }

    /**
     * Shares the tell-a-friend body, a break tag and the link, turned into plain text by
     * removeHTML. The subject is the tell-a-friend subject followed by the listing title, or
     * nothing when there is no title.
     */
    private fun shareListing() {
        val shareUrl = getListingShareUrl()
        if (shareUrl.isNullOrEmpty()) {
            Toast.makeText(
                this@NeighborhoodDetailsActivity,
                getString(StringIds.share_listing_unavailable),
                Toast.LENGTH_LONG,
            ).show()
            return
        }
        // The tell-a-friend texts of the registry saved in the preferences (defaults when none is saved).
        val shareContent = GaldaVoRegistry.fromPrefs(getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE))
        val message =
            """
                ${shareContent.getTellAFriendBody()}
                <br/>$shareUrl
                """.trimIndent()
        val subject =
            shareContent.getTellAFriendSubject() +
                (listingTitle ?: "")
        val sendIntent =
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, StringTool.removeHTML(message))
                type = "text/plain"
            }
        // The listing event and the analytics are sent only when starting the chooser does not
        // throw.
        try {
            startActivity(Intent.createChooser(sendIntent, "Share via..."))
            listingAlias?.let {
                GaldaVoApplication.getInstance().getApiService().registerListingEvent(
                    GaldaVoGlobalConstants.EventType.mobileEmailedToFriend,
                    it,
                )
            }
            val eventData =
                EventData.EventDataBuilder()
                    .setEventCategory(getString(StringRes.analytics_share_category))
                    .setEventAction(getString(StringRes.analytics_share_action))
                    .setEventLabel(listingAlias)
                    .setEventValue(0L)
                    .setEventTypeId(AnalyticsEvent.SHARE_HOME)
                    .build()
            val dataHolder =
                AnalyticsUtil.getAnalyticsData(
                    eventData,
                    getString(StringRes.analytics_share_page),
                    getString(StringRes.analytics_share_section),
                    getString(StringRes.analytics_share_element),
                    getString(StringRes.analytics_share_target),
                )
            HPAnalytics.sendEvent(dataHolder)
        } catch (ignored: ActivityNotFoundException) {
            Toast.makeText(
                this@NeighborhoodDetailsActivity,
                getString(StringIds.share_no_app_found),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    /**
     * A missing menu item is ignored.
     */
    private fun setFavoriteIcon(itemToShow: MenuItem?, isFavorite: Boolean) {
        itemToShow ?: return
        val icon = if (isFavorite) DrawableIds.ic_favorite_filled else DrawableIds.ic_favorite_outline
        itemToShow.setIcon(icon)
    }

    /**
     * Registered in a field initializer, so it exists before the activity starts, as the activity
     * result API requires.
     */
    private val saveFavoriteResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                toggleFavorite()
            }
        }

    /**
     * Each keystroke stores the query and sends an autocomplete request.
     */
    private fun onSearchQueryChanged(query: String) {
        searchQuery = query
        searchAddresses(query)
    }

    /**
     * Closes the search and ends the session, so the next search starts with a new token.
     */
    private fun onPlaceSelected(place: GaldaVoPlace) {
        isSearchActive = false
        sessionToken = null
        confirmPlaceSelection(place)
    }

    /**
     * Closes the search and ends the session, then may ask to reset the commute filter before
     * locating the device.
     */
    private fun onUseCurrentLocation() {
        isSearchActive = false
        sessionToken = null
        confirmCommuteReset()
    }

    private fun onSearchDismissed() {
        // Only hides the search. The token stays until startNewSearch replaces it.
        isSearchActive = false
    }

    /**
     * Turns each prediction into a place carrying its placeId and the autocomplete type, which
     * makes applySelectedPlace fetch its details. Passing null gives unstyled text. The address
     * joins primary and secondary text with a space, so "12 Main St" and "Springfield" give "12
     * Main St Springfield".
     */
    private fun onAutocompleteResponse(response: FindAutocompletePredictionsResponse) {
        val results =
            response.autocompletePredictions.map { prediction ->
                GaldaVoPlace().apply {
                    primaryText = prediction.getPrimaryText(null).toString()
                    secondaryText = prediction.getSecondaryText(null).toString()
                    address = "$primaryText $secondaryText"
                    placeId = prediction.placeId
                    placeType = GaldaVoGlobalConstants.GOOGLE_AUTO_COMPLETE_PLACE
                }
            }
        searchResults = results
        isSearchResultsVisible = searchResults.isNotEmpty()
    }

    /**
     * A failed request clears and hides the results.
     */
    private fun onAutocompleteFailed(it: Exception) {
        searchResults = emptyList()
        isSearchResultsVisible = false
    }

    private fun searchAddresses(query: String) {
        // An empty query shows the recents, keeps the list hidden and sends no request.
        if (query.isEmpty()) {
            searchResults = recentPlaces.toList()
            isSearchResultsVisible = false
            return
        }

        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance()
        }

        // Requests address-type predictions under the current session token.
        val request =
            FindAutocompletePredictionsRequest
                .builder()
                .setCountries("us")
                .setLocationBias(locationBias)
                .setTypesFilter(listOf("address"))
                .setSessionToken(sessionToken)
                .setQuery(query)
                .build()
        // Without a client, no request is sent and the previous results stay on screen.
        if (placesClient == null) return
        placesClient?.findAutocompletePredictions(request)
            ?.addOnSuccessListener(this::onAutocompleteResponse)
            ?.addOnFailureListener(this::onAutocompleteFailed)
    }

    /**
     * Stores the fix first so getLastKnownLocation can return it. Without a Geocoder it shows a
     * toast and starts no lookup. Otherwise a lookup starts only for a pending user request.
     */
    private fun onLastLocationReceived(location: Location) {
        lastLocation = location
        if (!Geocoder.isPresent()) {
            Toast.makeText(this, StringRes.geocoder_unavailable, Toast.LENGTH_LONG).show()
            return
        }
        if (awaitingAddress) {
            startAddressService()
        }
    }

    private fun onLastLocationFailed(e: Exception) {
        // Once this is cleared, a later address result carries null coordinates.
        lastLocation = null
    }

    private fun onLocationConnectionFailed(connectionResult: ConnectionResult) {
        Logger.info(
            LOG_TAG,
            "Location GoogleAPIClient failed.",
        )
    }

    /**
     * Recent places already carry coordinates and an id, so they are copied into selectedPlace and
     * applied at once. Other places need a Places details fetch, whose result reaches
     * selectCommutePlace through the selectedGaldaVoPlace observer.
     */
    private fun applySelectedPlace(place: GaldaVoPlace) {
        if (place.placeType == GaldaVoGlobalConstants.GALDAVO_RECENT_COMMUTE_PLACE) {
            selectedPlace.address = place.address.toString()
            selectedPlace.latitude = place.latitude
            selectedPlace.longitude = place.longitude
            selectedPlace.userPointCommuteId = place.userPointCommuteId
            selectCommutePlace(selectedPlace)
            return
        }
        // A prediction without a placeId is dropped without any message.
        val placeId = place.placeId ?: return
        val request =
            FetchPlaceRequest.builder(
                placeId,
                listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS),
            ).build()
        // Kept so the selectedGaldaVoPlace observer can copy the display texts onto the fetched
        // details.
        pendingPlace = place
        commuteViewModel.getPlaces(placesClient, request)
    }

    /**
     * Matches mode names case-insensitively. Unknown modes are ignored, and a null list leaves the
     * map empty. Example: only a walking route arrives while transit is selected, so the saved
     * mode becomes driving.
     */
    private fun applyCommuteRoutes(commuteRoutes: List<CommuteModeRoute>?) {
        commuteRoutePaths.clear()
        commuteRoutes?.forEach { patternRoute ->
            when {
                patternRoute.modeType.equals(CommuteModeType.DRIVING.toString(), ignoreCase = true) -> {
                    commuteRoutePaths.put(
                        CommuteModeType.DRIVING,
                        patternRoute.encodedPath,
                    )
                }
                patternRoute.modeType.equals(CommuteModeType.TRANSIT.toString(), ignoreCase = true) -> {
                    commuteRoutePaths.put(
                        CommuteModeType.TRANSIT,
                        patternRoute.encodedPath,
                    )
                }
                patternRoute.modeType.equals(CommuteModeType.WALKING.toString(), ignoreCase = true) -> {
                    commuteRoutePaths.put(
                        CommuteModeType.WALKING,
                        patternRoute.encodedPath,
                    )
                }
                patternRoute.modeType.equals(CommuteModeType.CYCLING.toString(), ignoreCase = true) -> {
                    commuteRoutePaths.put(
                        CommuteModeType.CYCLING,
                        patternRoute.encodedPath,
                    )
                }
            }
        }
        // Falls back to driving even when driving has no route either.
        if (!commuteRoutePaths.containsKey(selectedCommuteMode)) {
            saveCommuteMode(CommuteModeType.DRIVING)
        }
        rebuildUiState()
    }

    /**
     * Durations are overwritten per mode and never cleared, so modes missing from a response keep
     * their earlier labels. A null list only rebuilds the state.
     */
    private fun applyCommuteTimes(commuteModeTimes: ArrayList<CommuteModeTime>?) {
        commuteModeTimes?.forEach { commuteModeTime ->
            val formattedDurationTime = commuteModeTime.formattedDurationTime
            when {
                commuteModeTime.modeType
                    ?.equals(CommuteModeType.DRIVING.toString(), ignoreCase = true) == true -> {
                    commuteDurations?.put(
                        CommuteModeType.DRIVING,
                        formattedDurationTime,
                    )
                }
                commuteModeTime.modeType
                    ?.equals(CommuteModeType.TRANSIT.toString(), ignoreCase = true) == true -> {
                    commuteDurations?.put(
                        CommuteModeType.TRANSIT,
                        formattedDurationTime,
                    )
                }
                commuteModeTime.modeType
                    ?.equals(CommuteModeType.WALKING.toString(), ignoreCase = true) == true -> {
                    commuteDurations?.put(
                        CommuteModeType.WALKING,
                        formattedDurationTime,
                    )
                }
                commuteModeTime.modeType
                    ?.equals(CommuteModeType.CYCLING.toString(), ignoreCase = true) == true -> {
                    commuteDurations?.put(
                        CommuteModeType.CYCLING,
                        formattedDurationTime,
                    )
                }
            }
        }
        rebuildUiState()
    }

    private fun saveCommuteUserPoint(galdaVoPlace: GaldaVoPlace, alias: String?) {
        commuteViewModel.createCommuteUserPoint(galdaVoPlace, alias)
    }

    private fun saveCommuteMode(commuteModeType: CommuteModeType) {
        val prefs = getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("selectedCommuteMode", commuteModeType.toString())
        editor.apply()
    }

    /**
     * Wraps a lambda as an Observer so every LiveData in observeViewModel uses the same adapter.
     * The lambdas cast the value themselves.
     */
    private class FunctionObserverAdapter(private val function: (Any?) -> Unit) :
        Observer<Any?> {
        override fun onChanged(value: Any?) {
            function(value)
        }
    }

    /**
     * Receives the address that [AddressIntentService] looked up for the last known location.
     */
    inner class LocationResultReceiver(handler: Handler) :
        ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            geocodedAddress = resultData.getString("com.galdavo.mobile.services.location.RESULT_DATA_KEY")
            // On success, the geocoded address gets the last location's coordinates and goes
            // through selectCommutePlace. Any other code closes the dialog and shows a toast.
            if (resultCode == GaldaVoGlobalConstants.ADDRESS_SERVICE_SUCCESS_RESULT) {
                val galdaVoPlace = GaldaVoPlace()
                galdaVoPlace.address = geocodedAddress
                galdaVoPlace.latitude = getLastKnownLocation()?.latitude
                galdaVoPlace.longitude = getLastKnownLocation()?.longitude
                selectCommutePlace(galdaVoPlace)
            } else {
                dismissProgressDialog()
                Toast.makeText(
                    this@NeighborhoodDetailsActivity,
                    getString(StringRes.current_location_failed),
                    Toast.LENGTH_LONG,
                ).show()
            }
            // Reset in both cases, so later location fixes do not start another lookup.
            awaitingAddress = false
        }
    }

    /**
     * Attaches every observer to this activity's lifecycle, so results are delivered only while
     * the activity is at least started.
     */
    private fun observeViewModel() {
        commuteViewModel.getCommuteTimes()
            .observe(
                this,
                FunctionObserverAdapter { result ->
                    val commuteTimesResponse = result as CommuteTimes?
                    val error = commuteTimesResponse?.commuteTimes
                    // A null response or an empty list is only logged, and the earlier durations
                    // stay.
                    if (commuteTimesResponse == null || error.isNullOrEmpty()) {
                        Logger.error(LOG_TAG, "Commute times error or empty")
                    } else {
                        applyCommuteTimes(commuteTimesResponse.commuteTimes)
                    }
                },
            )
        commuteViewModel.getCommuteRoutes()
            .observe(
                this,
                FunctionObserverAdapter { result ->
                    val commuteRouteResponse = result as CommuteRoutes?
                    if (commuteRouteResponse == null) {
                        Logger.error(LOG_TAG, "Commute routes error")
                    } else {
                        // A null routes list still reaches applyCommuteRoutes, which then clears
                        // all paths.
                        applyCommuteRoutes(commuteRouteResponse.routes)
                    }
                },
            )
        commuteViewModel.nearbyPois
            .observe(
                this,
                FunctionObserverAdapter { result ->
                    val (category, places) = result as Pair<PoiCategory, List<LatLng>>
                    val currentDest = uiState
                    // Drops results for a category that was deselected while its search was
                    // running.
                    if (category !in currentDest.selectedPoiCategories) return@FunctionObserverAdapter
                    uiState =
                        when (currentDest) {
                            is DestinationState.NoDestination ->
                                currentDest.copy(
                                    poiMarkers = currentDest.poiMarkers + (category to places),
                                )
                            is DestinationState.DestinationSet ->
                                currentDest.copy(
                                    poiMarkers = currentDest.poiMarkers + (category to places),
                                )
                        }
                },
            )
        commuteViewModel.getSelectedGaldaVoPlace()
            .observe(
                this,
                FunctionObserverAdapter { result ->
                    val place = pendingPlace ?: return@FunctionObserverAdapter
                    val response = (result as? GaldaVoPlace) ?: return@FunctionObserverAdapter
                    response.primaryText = place.primaryText
                    response.secondaryText = place.secondaryText
                    selectedPlace = response
                    // Cleared before selecting, so a repeated emission of the same value is
                    // ignored.
                    pendingPlace = null
                    selectCommutePlace(selectedPlace)
                },
            )
        // Forwards the active commute point, which may be null, to the session manager.
        commuteViewModel.getActiveCommuteUserPoint()
            .observe(
                this,
                FunctionObserverAdapter { result ->
                    GaldaVoApplication
                        .getInstance()
                        .getSessionManager()
                        .setActiveUserPoint(result as CommuteUserPoint?)
                },
            )
        // Each saved list refills the recents through recentPlacesLoad.
        commuteViewModel.getSavedCommuteUserPointList()
            .observe(
                this,
                FunctionObserverAdapter { result ->
                    @Suppress("UNCHECKED_CAST")
                    val response = result as List<CommuteUserPoint>?
                    recentPlacesLoad(response)
                },
            )
    }

    companion object {
        private val LOG_TAG: String = NeighborhoodDetailsActivity::class.java.simpleName
        /**
         * One Gson instance, shared by every JSON read and write in this activity.
         */
        private val gson = Gson()
    }
}
