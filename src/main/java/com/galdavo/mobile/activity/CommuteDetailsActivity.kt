/*
 * Shows the commute between a listing and an origin the user picks. It reads the listing
 * coordinates and the prefetched times from the launching intent and restores an origin from the
 * "galdavoPrefsFile" preferences. It then asks CommuteDetailsViewModel for times and routes, and
 * the LiveData observers fill the four mode rows and draw the encoded route on a
 * SupportMapFragment. An origin comes either from the autocomplete list (a saved point or a
 * fetched Place) or from the device location, which passes through the GoogleApiClient, the last
 * known location and AddressIntentService before reaching AddressResultReceiver. Saved-list picks
 * and resolved addresses end in applySelectedPlace and setCommuteOrigin, which store the active
 * user point and set the result for the caller. The selected mode is kept only in preferences,
 * while routePaths and preFetchedTimes are the per-mode state that the rows, the info window and
 * the route drawing share.
 */
package com.galdavo.mobile.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import com.google.maps.android.PolyUtil
import com.galdavo.mobile.adapter.PlaceAutocompleteAdapter
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.R
import com.galdavo.mobile.api.data.CommuteModeRoute
import com.galdavo.mobile.api.data.CommuteModeTime
import com.galdavo.mobile.api.data.CommuteRequest
import com.galdavo.mobile.api.data.CommuteRoutes
import com.galdavo.mobile.api.data.CommuteTimes
import com.galdavo.mobile.api.data.CommuteUserPoint
import com.galdavo.mobile.api.data.GaldaVoPlace
import com.galdavo.mobile.api.data.LatLong
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.dialog.ConfirmationDialog
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.enums.CommuteTime
import com.galdavo.mobile.enums.CommuteTimeOfDay
import com.galdavo.mobile.enums.ListingMapIconGroup
import com.galdavo.mobile.enums.ListingType
import com.galdavo.mobile.enums.PropertyType
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.CommuteDetailsViewModel
import com.galdavo.mobile.services.location.AddressIntentService
import com.galdavo.mobile.util.Distance
import com.galdavo.mobile.util.NetworkUtil
import com.galdavo.mobile.util.PermissionTool
import com.galdavo.mobile.util.SharedPrefsUtil
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.ui.map.MapTool
import databinding.ActivityCommuteDetailsBinding
import filter.SearchFilterHandler
import pair.DoublePair
import logging.Logger
import ui.base.BaseActivity
import java.util.Collections
import java.util.Locale

/**
 * The activity is passed as the LocationListener for fused location updates, and it meets
 * SearchFilterHandler through getFilter and updateFilter, which cache the filter and write it to
 * preferences.
 */
class CommuteDetailsActivity : BaseActivity(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    SearchFilterHandler {
    /**
     * The screen name reported for this activity comes from the AnalyticsScreen enum value.
     */
    override fun getScreenName(): String {
        return AnalyticsScreen.CommuteDetailsActivity.value
    }

    /**
     * Receives the reply of AddressIntentService on the Handler created in onCreate. The address
     * text is read from the bundle before the result code is checked, so resolvedAddress is
     * overwritten on success and on failure alike.
     */
    inner class AddressResultReceiver(handler: Handler) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            // Display the address string
            // or an error message sent from the intent service.
            resolvedAddress = resultData.getString("com.galdavo.mobile.services.location.RESULT_DATA_KEY")
            // On success the address is paired with the current lastLocation coordinates, the same
            // field startAddressService sent to the service. It is then applied like a list pick,
            // which also saves a user point and sets the activity result.
            if (resultCode == GaldaVoGlobalConstants.ADDRESS_SERVICE_SUCCESS_RESULT) {
                // Found the address.
                val selectedCplace = GaldaVoPlace()
                selectedCplace.address = resolvedAddress
                selectedCplace.latitude = getLastLocation()?.latitude
                selectedCplace.longitude = getLastLocation()?.longitude
                applySelectedPlace(selectedCplace)
            } else {
                // On failure only a toast is shown, and the origin and the map stay as they were.
                Toast.makeText(
                    this@CommuteDetailsActivity,
                    getString(R.string.location_error),
                    Toast.LENGTH_LONG
                ).show()
            }
            // Cleared on both paths, so a later requestLastLocation starts the service again only
            // after checkLocationAndFetch sets the flag anew.
            addressNeeded = false
        }
    }

    //region ********* LIFECYCLE *********
    override fun onCreate(savedInstanceState: Bundle?) {
        // The setup order matters. Views are bound first, then the ViewModel, observers, map
        // fragment, list adapter and listeners are created, and only then is the saved origin
        // restored, because setCommuteOrigin needs binding, viewModel and mapFragment to exist.
        super.onCreate(savedInstanceState)
        binding = ActivityCommuteDetailsBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        // Missing coordinate extras default to 0.0, which requestCommuteTimes and formatDistance
        // treat as an unknown listing position.
        if (intent != null && intent.extras != null) {
            commuteAddress = intent.getStringExtra("current_commute_address")
            listingAlias = intent.getStringExtra("listingAlias")
            listingLatitude = intent.getDoubleExtra("current_listing_lat", 0.0)
            listingLongitude = intent.getDoubleExtra("current_listing_long", 0.0)
            // The three serializable extras are cast to non-null types, so the caller must pass
            // the times map, the listing type and the property type, or the cast throws.
            preFetchedTimes = (if (intent != null && intent.extras != null) intent.extras!!
                .getSerializable("preFetchCommuteTimesMap") else null) as HashMap<CommuteModeType, String?>
            listingType = (if (intent != null && intent.extras != null) intent.extras!!
                .getSerializable("markerListingType") else null) as ListingType
            propertyType = (if (intent != null && intent.extras != null) intent.extras!!
                .getSerializable("markerPropertyType") else null) as PropertyType
            // A commute address passed by the caller fills the search field before any saved
            // origin is restored; a restored origin then overwrites it.
            if (commuteAddress != null && commuteAddress!!.length > 0) {
                binding.searchField.setText(commuteAddress, TextView.BufferType.EDITABLE)
            }
            val listingTitle: String? =
                intent.getStringExtra("listingTitle")
            // The title is trimmed of leading and trailing characters whose code is at or below
            // the space character.
            if (!StringTool.isEmpty(listingTitle)) {
                title = listingTitle?.trim { it <= ' ' }
            }
        }
        // Places must be initialised before createClient. The one client is shared by the
        // autocomplete adapter and by the place fetch in selectPlace.
        Places.initializeWithNewPlacesApiEnabled(applicationContext, getString(R.string.places_api_key))
        placesClient = Places.createClient(this)
        // Handler() binds to the looper of the thread running onCreate, the main thread, so
        // AddressResultReceiver callbacks run on the UI thread.
        addressReceiver = AddressResultReceiver(Handler())
        // The client is built but not connected here. checkLocationAndFetch connects it on demand,
        // and these anonymous callbacks then start updates and read the last location.
        apiClient = GoogleApiClient.Builder(applicationContext)
            .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                override fun onConnected(bundle: Bundle?) {
                    Logger.info(TAG, "Location GoogleAPIClient connected.")
                    startLocationUpdates()
                    requestLastLocation()
                }

                override fun onConnectionSuspended(i: Int) {
                    Logger.info(
                        TAG,
                        "Location GoogleAPIClient suspended: $i Please reconnect."
                    )
                }
            })
            .addOnConnectionFailedListener { connectionResult: ConnectionResult ->
                this.logConnectionFailure(
                    connectionResult
                )
            }
            .addApi(LocationServices.API)
            .build()
        // No address lookup is pending and no address is resolved until the user asks for the
        // current location.
        addressNeeded = false
        resolvedAddress = ""
        // The ViewModel is scoped to this activity, and its LiveData is observed with the activity
        // as lifecycle owner, so observers stop with the activity.
        viewModel = ViewModelProvider(this).get(
            CommuteDetailsViewModel::class.java
        )
        // The mode rows are looked up once inside the included container and kept in fields, and
        // every styling method goes through these fields.
        drivingContainer = binding.commuteModesContainer.findViewById<LinearLayout>(R.id.driving_container)
        transitContainer = binding.commuteModesContainer.findViewById<LinearLayout>(R.id.transit_container)
        walkingContainer = binding.commuteModesContainer.findViewById<LinearLayout>(R.id.walking_container)
        cyclingContainer = binding.commuteModesContainer.findViewById<LinearLayout>(R.id.cycling_container)
        drivingIcon = binding.commuteModesContainer.findViewById<ImageView>(R.id.driving_icon)
        transitIcon = binding.commuteModesContainer.findViewById<ImageView>(R.id.transit_icon)
        walkingIcon = binding.commuteModesContainer.findViewById<ImageView>(R.id.walking_icon)
        cyclingIcon = binding.commuteModesContainer.findViewById<ImageView>(R.id.cycling_icon)
        drivingLabel = binding.commuteModesContainer.findViewById<CustomFontTextView>(R.id.driving_label)
        transitLabel = binding.commuteModesContainer.findViewById<CustomFontTextView>(R.id.transit_label)
        walkingLabel = binding.commuteModesContainer.findViewById<CustomFontTextView>(R.id.walking_label)
        cyclingLabel = binding.commuteModesContainer.findViewById<CustomFontTextView>(R.id.cycling_label)
        drivingTime = binding.commuteModesContainer.findViewById<CustomFontTextView>(R.id.driving_time)
        transitTime = binding.commuteModesContainer.findViewById<CustomFontTextView>(R.id.transit_time)
        walkingTime = binding.commuteModesContainer.findViewById<CustomFontTextView>(R.id.walking_time)
        cyclingTime = binding.commuteModesContainer.findViewById<CustomFontTextView>(R.id.cycling_time)
        // Rows and time buttons start disabled. showCommuteRoutes enables each row that has a
        // route, and setCommuteOrigin or hideLoadingIndicator enables the time buttons.
        drivingContainer?.setEnabled(false)
        transitContainer?.setEnabled(false)
        walkingContainer?.setEnabled(false)
        cyclingContainer?.setEnabled(false)
        binding.nowButton.setEnabled(false)
        binding.rushHourButton.setEnabled(false)
        binding.offTimeButton.setEnabled(false)
        // Observers are registered before any request goes out, so the first commute reply reaches
        // showCommuteTimes and showCommuteRoutes.
        loadCommuteUserPoints()
        setupObservers()
        loadMapFragment()
        val originPoint = LatLng(originLatitude, originLongitude)
        val listingPoint = LatLng(listingLatitude, listingLongitude)
        // The adapter limits autocomplete to searchBounds and stays empty until loadRecentPlaces
        // and refreshPlaceList give it places.
        placesAdapter = PlaceAutocompleteAdapter(this, placesClient, searchBounds)
        binding.placesList.setOverScrollMode(View.OVER_SCROLL_NEVER)
        binding.placesList.setOnItemClickListener(itemClickListener)
        binding.placesList.setFooterDividersEnabled(true)
        binding.placesList.setAdapter(placesAdapter)
        placesAdapter!!.notifyDataSetChanged()
        setupListeners()
        // An active user point saved by applySelectedPlace wins over the older
        // last-commute-address entry, and the return skips the second lookup.
        val activeCommuteUserPoint: String? = getSharedPreferences(
            "galdavoPrefsFile",
            MODE_PRIVATE
        )
            .getString("activeUserPointValue", null)
        if (!StringTool.isEmpty(activeCommuteUserPoint)) {
            // The stored JSON must hold latitude, longitude and address, or the !! assertions
            // throw while the activity is created.
            val userPoint: CommuteUserPoint =
                Gson().fromJson(activeCommuteUserPoint, CommuteUserPoint::class.java)
            setCommuteOrigin(
                userPoint.latitude!!,
                userPoint.longitude!!,
                userPoint.address!!
            )
            return
        }
        // The JSON is kept in a field, so loadSavedOrigin and onSaveInstanceState reuse it without
        // reading preferences again.
        lastCommutePlaceJson = getSharedPreferences(
            "galdavoPrefsFile",
            MODE_PRIVATE
        )
            .getString("lastCommuteAddress", null)
        if (!StringTool.isEmpty(lastCommutePlaceJson)) {
            val savedGaldaVoPLace: GaldaVoPlace =
                Gson().fromJson(lastCommutePlaceJson, GaldaVoPlace::class.java)
            setCommuteOrigin(
                savedGaldaVoPLace.latitude!!,
                savedGaldaVoPLace.longitude!!,
                savedGaldaVoPLace.address!!
            )
        }
    }

    /*
     * Handle the Up navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button is routed to onBackPressed; every other item goes to the base
        // class.
        var retValue: Boolean
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            retValue = true
        } else {
            retValue = super.onOptionsItemSelected(item)
        }
        return retValue
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Leaving through back reports RESULT_CANCELED with an empty intent.
        val intent = Intent()
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Disconnecting on stop pairs with the connect in checkLocationAndFetch, which reconnects
        // the next time the location is needed.
        if (apiClient!!.isConnected) {
            apiClient?.disconnect()
        }
    }

    override fun onPause() {
        // Updates stop on pause. onResume restarts them only if the client is still connected.
        super.onPause()
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        if (apiClient != null && apiClient!!.isConnected) {
            startLocationUpdates()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The last commute place JSON is stored under lastCommutePlace before the base class saves
        // its state.
        outState.putString("lastCommutePlace", lastCommutePlaceJson)
        super.onSaveInstanceState(outState)
    }
    //endregion

    //region ********* GOOGLE INTEGRATION *********
    /*
     * Implemented interface callback methods
     */
    override fun onConnected(bundle: Bundle?) {
        // Logs only; the client built in onCreate uses its own anonymous connection callbacks.
        Logger.debug(TAG, "CommuteDestinationActivity :: GoogleApiClient onConnected")
    }

    /**
     * Receives the fused updates requested in startLocationUpdates but only logs. The address
     * lookup uses the location read in requestLastLocation instead.
     */
    override fun onLocationChanged(location: Location) {
        Logger.info(TAG, "onLocationChanged ")
    }

    override fun onConnectionSuspended(i: Int) {
        Logger.debug(TAG, "CommuteDestinationActivity :: GoogleApiClient onConnectionSuspended")
        // After a suspension the client is asked to connect again.
        apiClient?.connect()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for any other request code go to the base class unchanged.
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        // An empty grant array counts as a denial. On a grant the progress dialog is shown and the
        // fetch is retried with an address wanted.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //If it's been granted, go get the loc and fetch the address.
            showProgressDialog()
            checkLocationAndFetch(true)
        } else {
            // Location permission denied.
            Toast.makeText(
                applicationContext,
                getString(R.string.location_error),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // A failed connection is only logged; no retry or message follows.
        Logger.debug(TAG, "CommuteDestinationActivity :: GoogleApiClient onConnectionSuspended")
    }

    /*
     * Handle UI list click events.
     */
    private val itemClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long -> onPlaceItemClicked(adapterView, view, i, l) }

    /*
     * Toggle the destination info window when its marker is tapped.
     */
    private val markerClickListener: GoogleMap.OnMarkerClickListener =
        GoogleMap.OnMarkerClickListener { marker: Marker -> onRouteMarkerClick(marker) }

    /*
     * Open directions when the destination info window is tapped.
     */
    private val infoWindowClickListener: GoogleMap.OnInfoWindowClickListener =
        GoogleMap.OnInfoWindowClickListener { marker: Marker -> openDirections(marker) }

    /*
     * Request location updates while the API client is connected.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        // Returns quietly without location permission; the MissingPermission suppression depends
        // on this check.
        if (!PermissionTool.hasLocationPermission(this)) {
            return
        }
        if (apiClient != null && apiClient!!.isConnected) {
            // High accuracy with a 10000 ms interval and a 5000 ms fastest interval, so updates
            // come about every 10 s and never faster than every 5 s.
            val locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000L)
                .setFastestInterval(5000L)
            LocationServices.FusedLocationApi.requestLocationUpdates(
                apiClient!!,
                locationRequest,
                this
            )
        }
    }

    /*
     * Remove location listeners when pausing the activity.
     */
    protected fun stopLocationUpdates() {
        // Removing updates needs a connected client; when the client is disconnected there is
        // nothing registered to remove.
        if (apiClient != null && apiClient!!.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient!!, this)
        }
    }

    /*
     * Send a request to retrieve an address from the last reported coordinates.
     */
    protected fun startAddressService() {
        // The service gets the receiver and the current lastLocation as extras under its
        // package-qualified keys, and it answers through AddressResultReceiver.onReceiveResult.
        val intent = Intent(this, AddressIntentService::class.java)
        intent.putExtra("com.galdavo.mobile.services.location.RECEIVER", addressReceiver)
        intent.putExtra("com.galdavo.mobile.services.location.LOCATION_DATA_EXTRA", lastLocation)
        startService(intent)
    }

    /*
     * Return the last known device location.
     */
    protected fun getLastLocation(): Location? {
        // Null until requestLastLocation reads a cached fix.
        return lastLocation
    }

    //endregion

    //region ********* LISTING FILTER *********
    /*
     * Load the search filter from shared preferences on first use.
     */
    override fun getFilter(): MobileListingFilter? {
        // Loaded lazily: the stored filter is read on the first call, and a new empty
        // MobileListingFilter stands in when none is stored, so later calls do not return null.
        if (filter == null) {
            filter = SharedPrefsUtil.pullFilterFromSharedPreferences(this, TAG)
            if (filter == null) {
                filter = MobileListingFilter()
            }
        }
        return filter
    }

    override fun updateFilter(filter: MobileListingFilter?) {
        // A null filter is ignored, leaving both the cached and the stored filter unchanged.
        if (filter == null) {
            return
        }
        this.filter = filter
        val prefs: SharedPreferences = getSharedPreferences(
            "galdavoPrefsFile",
            MODE_PRIVATE
        )
        // The filter is persisted as its request string under lastSearch, so other screens reading
        // that key see the change.
        prefs.edit().putString("lastSearch", this.filter!!.toRequestString()).apply()
    }
    //endregion

    //region ********* WIDGET SETTINGS *********
    /*
     * Initialize modal indicator for network interaction.
     */
    private fun showProgressDialog() {
        // One dialog is created on first use and reused after that. It is dismissed before each
        // show, so repeated calls leave a single visible dialog.
        dismissProgressDialog()
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.setIndeterminate(true)
            progressDialog!!.setMessage(getString(R.string.loading_message))
            progressDialog!!.setOnCancelListener { dialog: DialogInterface? ->
                onProgressDialogCancelled(
                    dialog
                )
            }
        }
        progressDialog!!.show()
    }

    /*
     * Clean up the loading indicator.
     */
    private fun dismissProgressDialog() {
        // Dismissing is skipped when no dialog exists or it is already hidden.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    /*
     * Handle the loading indicator tap behavior.
     */
    private fun onProgressDialogCancelled(dialog: DialogInterface?) {
        // Cancelling the dialog only clears the connecting flag; a connect or address lookup
        // already started still runs.
        connecting = false
    }

    //endregion

    //region ********* MAP VIEW MANAGEMENT *********
    private var originLatitude
            = 0.0
    /**
     * Origin of the active commute. It starts at 0.0, is set only by setCommuteOrigin, and is read
     * by openDirections.
     */
    private var originLongitude
            = 0.0
    /**
     * Listing position from the intent; 0.0 in either coordinate marks it as unknown.
     */
    private var listingLatitude = 0.0
    private var listingLongitude = 0.0
    /**
     * Address of the current origin, first from the intent and then from setCommuteOrigin.
     */
    private var commuteAddress: String? = null
    private var listingAlias: String? = null
    private var listingType: ListingType? = null
    private var propertyType: PropertyType? = null
    /**
     * Gson JSON of the last commute place read in onCreate, reused by loadSavedOrigin.
     */
    private var lastCommutePlaceJson: String? = null
    /**
     * Added by clearOriginMapSettings. It is the only marker whose taps toggle its window and
     * whose window is drawn by DestinationInfoWindowAdapter.
     */
    private var destinationMarker: Marker? = null
    /**
     * Distance text from formatDistance, shown in the destination window.
     */
    private var commuteDistance: String? = null
    /**
     * Views of the four mode rows, found in onCreate. The null-safe calls let styling skip a row
     * the layout lacks.
     */
    private var drivingContainer: LinearLayout? = null
    private var transitContainer: LinearLayout? = null
    private var walkingContainer: LinearLayout? = null
    private var cyclingContainer: LinearLayout? = null
    private var drivingIcon: ImageView? = null
    private var transitIcon: ImageView? = null
    private var walkingIcon: ImageView? = null
    private var cyclingIcon: ImageView? = null
    private var drivingLabel: CustomFontTextView? = null
    private var transitLabel: CustomFontTextView? = null
    private var walkingLabel: CustomFontTextView? = null
    private var cyclingLabel: CustomFontTextView? = null
    private var drivingTime: CustomFontTextView? = null
    private var transitTime: CustomFontTextView? = null
    private var walkingTime: CustomFontTextView? = null
    private var cyclingTime: CustomFontTextView? = null

    /*
     * Re-show the destination info window so that it picks up the current mode.
     */
    private fun showDestinationInfoWindow() {
        // Calling showInfoWindow on an open window draws it again through the adapter, so the text
        // follows the mode just saved. A closed window stays closed.
        if (destinationMarker != null && destinationMarker!!.isInfoWindowShown()) {
            destinationMarker?.showInfoWindow()
        }
    }

    /*
     * Bind the commute information and format for use in the Google Map's
     * marker information window.
     */
    inner class DestinationInfoWindowAdapter : GoogleMap.InfoWindowAdapter {
        /**
         * One inflated view is reused for every call and filled again each time getInfoWindow
         * runs.
         */
        private val infoView: View

        init {
            infoView = this@CommuteDetailsActivity.getLayoutInflater().inflate(
                R.layout.commute_info_window,
                null
            )
        }

        override fun getInfoContents(marker: Marker): View? {
            // The map asks for contents only when getInfoWindow returns null, which it never does
            // here.
            return null
        }

        override fun getInfoWindow(marker: Marker): View {
            // getInfoWindow returns the whole window, so the view is filled before each return and
            // the map draws no default frame.
            fillInfoWindow(infoView)
            return infoView
        }

        private fun fillInfoWindow(window: View) {
            // Reads the distance, the saved mode and that mode's time at the moment the window is
            // drawn.
            val distance = commuteDistance
            val infoTitle: TextView = window.findViewById<View>(R.id.commute_info_text) as TextView
            // The mode becomes a short word for the text; for example WALKING fills in foot, and
            // any other value fills in an empty string.
            val commuteType: String =
                when (commuteMode) {
                    CommuteModeType.DRIVING -> "car"
                    CommuteModeType.TRANSIT -> "transit"
                    CommuteModeType.WALKING -> "foot"
                    CommuteModeType.CYCLING -> "bike"
                    else -> ""
                }
            // The commute_info string is formatted with time, mode word and distance, then parsed
            // as HTML, so markup in the resource styles the text.
            infoTitle.setText(
                Html.fromHtml(
                    getString(
                        R.string.commute_info,
                        preFetchedTimes[commuteMode],
                        commuteType,
                        distance
                    )
                )
            )
        }
    }

    /**
     * Duration text per mode. It is seeded from the intent and overwritten by showCommuteTimes,
     * and the destination window reads it.
     */
    private var preFetchedTimes = HashMap<CommuteModeType, String?>()
    /**
     * Encoded route per mode from the last routes reply. A missing key marks a mode without a
     * route, which disables and greys its row.
     */
    private var routePaths = HashMap<CommuteModeType, String?>()

    /*
     * Reload the commute when another time of day was selected than the last request used.
     */
    private fun refreshCommuteTimesIfChanged() {
        // checkedRadioId holds the button id used by the last request, so tapping the time already
        // requested sends nothing. For example, after a rush hour request a tap on now reloads,
        // and a second tap on now does not.
        val selectedTime = binding.commuteTimeGroup.checkedRadioButtonId
        if (checkedRadioId == null || checkedRadioId != selectedTime) {
            loadSavedOrigin()
        }
    }

    /*
     * Show the listing and the commute origin on the map.
     */
    private fun loadMapWithOrigin(commuteLat: Double, commuteLong: Double, address: String) {
        // The map is redrawn once it is ready, with the listing, the new origin and the
        // destination window.
        mapFragment.getMapAsync { googleMap ->
            clearOriginMapSettings(commuteLat, commuteLong, address, googleMap)
        }
    }

    /**
     * Created in onCreate; it starts every fetch and holds the LiveData observed here.
     */
    private var viewModel: CommuteDetailsViewModel? = null
    /**
     * Assigned in loadMapFragment, before any getMapAsync call uses it.
     */
    private lateinit var mapFragment: SupportMapFragment

    /*
     * Load the user's saved commute points.
     */
    private fun loadCommuteUserPoints() {
        // The fetch starts first, then the saved list is observed, and each delivery rebuilds
        // recentPlaces.
        viewModel?.getCommuteUserPointList()
        viewModel?.getSavedCommuteUserPointList()?.observe(this,
            androidx.lifecycle.Observer { value: List<CommuteUserPoint>? -> loadRecentPlaces(value) }
        )
    }

    private fun setupObservers() {
        // A null reply or an empty time list shows the error panel; otherwise the rows are filled.
        androidx.lifecycle.Observer<CommuteTimes?> {
            if (it == null) {
                showNetworkStatus()
            } else {
                val commuteTimes: ArrayList<CommuteModeTime>? = it.commuteTimes
                if (commuteTimes == null || commuteTimes.size == 0) {
                    showNetworkStatus()
                } else {
                    showCommuteTimes(commuteTimes)
                }
            }
        }.also { timesObserver ->
            viewModel
                ?.getCommuteTimes()
                ?.observe(this, timesObserver)
        }
        // A null routes reply shows the error panel. A reply with no routes clears routePaths and
        // disables every row without drawing.
        androidx.lifecycle.Observer<CommuteRoutes?> {
            if (it == null) {
                showNetworkStatus()
            } else {
                val routes: List<CommuteModeRoute>? = it.routes
                showCommuteRoutes(routes)
            }
        }.also { routesObserver ->
            viewModel
                ?.getCommuteRoutes()
                ?.observe(this, routesObserver)
        }
    }

    /*
     * Create the map fragment, or reuse an existing one.
     */
    private fun loadMapFragment() {
        // The fragment is looked up by tag, so a recreated activity reuses the restored fragment
        // instead of adding a second one.
        Logger.debug(getLogTag(), "loadMapImageFragment()")
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val existingFragment = fragmentManager.findFragmentByTag("MapImage")
        if (existingFragment == null) {
            // A new map starts centred on the listing at zoom 13.
            val cameraPosition = CameraPosition.Builder()
                .target(LatLng(listingLatitude, listingLongitude))
                .zoom(13.0f)
                .build()
            val options = GoogleMapOptions().camera(cameraPosition)
            mapFragment = SupportMapFragment.newInstance(options)
            transaction.add(R.id.map_container, mapFragment, "MapImage")
        } else {
            mapFragment = fragmentManager.findFragmentByTag("MapImage") as SupportMapFragment
        }
        // The transaction is committed with state loss allowed and skipped while finishing; an
        // IllegalStateException is logged, not thrown.
        if (!isFinishing) {
            try {
                transaction.commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
                Logger.error(CommuteDetailsActivity::class.java.simpleName, e.toString())
            }
        }
        // With an active user point, setCommuteOrigin draws the full map soon after, so the
        // listing-only view is skipped.
        if (!hasActiveUserPoint()) {
            mapFragment.getMapAsync { googleMap -> showListingOnMap(googleMap) }
        }
    }

    /*
     * Show only the listing on the map while there is no commute origin.
     */
    private fun showListingOnMap(googleMap: GoogleMap) {
        // Style and gestures are set up the same way as in clearOriginMapSettings, but only the
        // listing marker is added.
        MapTool.setMapStyle(this, googleMap)
        googleMap.isIndoorEnabled = false
        googleMap.isBuildingsEnabled = false
        googleMap.setOnMapClickListener { latLng: LatLng -> onListingMapClicked(latLng) }
        val uiSettings: UiSettings = googleMap.getUiSettings()
        uiSettings.setMyLocationButtonEnabled(false)
        uiSettings.setMapToolbarEnabled(false)
        uiSettings.setCompassEnabled(false)
        uiSettings.setMyLocationButtonEnabled(false)
        // The default marker is used unless both types are known. Otherwise the icon group picked
        // from property and listing type is asked for its RENTAL resource.
        var listingIcon: Int = R.drawable.ic_marker_default
        if (listingType != null && propertyType != null) {
            listingIcon = ListingMapIconGroup.fromPropertyTypeListingType(propertyType!!, listingType!!)
                .getResourceIdForListingType(ListingType.RENTAL)
        }
        val listingLatLng = LatLng(listingLatitude, listingLongitude)
        googleMap.addMarker(
            MarkerOptions().position(listingLatLng)
                .icon(BitmapDescriptorFactory.fromResource(listingIcon))
        )
        // Listing shown at zoom 14, with the map padding applied and left in place.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(listingLatLng, 14.0f)
        val padding = resources.getDimensionPixelSize(R.dimen.map_padding)
        googleMap.setPadding(padding, padding, padding, padding)
        googleMap.moveCamera(cameraUpdate)
    }

    private fun onListingMapClicked(latLng: LatLng) {
        Logger.debug(getLogTag(), "mapClicked")
    }

    /**
     * Reads the same preference key as onCreate, so both agree on whether an origin will be
     * restored.
     */
    private fun hasActiveUserPoint(): Boolean {
        return !StringTool.isEmpty(
            getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE)
                .getString("activeUserPointValue", null)
        )
    }

    private fun clearOriginMapSettings(
        commuteLat: Double,
        commuteLong: Double,
        address: String,
        googleMap: GoogleMap
    ) {
        // clear removes every marker and polyline. routePolylines keeps references to the cleared
        // lines until drawRouteOnMap removes them.
        googleMap.clear()
        MapTool.setMapStyle(this, googleMap)
        googleMap.isIndoorEnabled = false
        googleMap.isBuildingsEnabled = false
        googleMap.setOnMapClickListener { latLng: LatLng -> onMapBackgroundClicked(latLng) }
        val uiSettings: UiSettings = googleMap.getUiSettings()
        uiSettings.setMapToolbarEnabled(false)
        uiSettings.setCompassEnabled(false)
        uiSettings.setMyLocationButtonEnabled(false)
        var listingIcon: Int = R.drawable.ic_marker_default
        if (listingType != null && propertyType != null) {
            listingIcon = ListingMapIconGroup.fromPropertyTypeListingType(propertyType!!, listingType!!)
                .getResourceIdForListingType(ListingType.RENTAL)
        }
        val commuteIcon: Int = R.drawable.ic_marker_destination
        val destinationLatLng = LatLng(commuteLat, commuteLong)
        val listingLatLng = LatLng(listingLatitude, listingLongitude)
        // The listing marker has no title, and any window it might show is hidden.
        val listingMarker: Marker? =
            googleMap.addMarker(
                MarkerOptions().position(listingLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(listingIcon))
            )
        if (listingMarker != null) {
            listingMarker.hideInfoWindow()
        }
        // The destination marker is titled with the address and given the distance as snippet,
        // while the custom adapter draws its own view from the fields.
        destinationMarker = googleMap.addMarker(
            MarkerOptions().position(destinationLatLng).title(address)
                .snippet(
                    formatDistance(
                        commuteLat,
                        commuteLong
                    )
                ).icon(
                    BitmapDescriptorFactory.fromResource(
                        commuteIcon
                    )
                )
        )
        // For example, a distanceBetween result of 3.456 becomes "3.46".
        commuteDistance = formatDistance(commuteLat, commuteLong)
        // Adapter and listeners are set again on every redraw, and the destination window opens at
        // once.
        googleMap.setInfoWindowAdapter(DestinationInfoWindowAdapter())
        googleMap.setOnMarkerClickListener(markerClickListener)
        googleMap.setOnInfoWindowClickListener(infoWindowClickListener)
        if (destinationMarker != null) {
            destinationMarker!!.showInfoWindow()
        }
        // newLatLngBounds with an explicit size needs the view's pixel size. A zero width or
        // height means the map is not laid out yet, so the move waits for the map-loaded callback,
        // which reads the size again.
        var mapWidth = mapFragment.requireView().getWidth()
        var mapHeight = mapFragment.requireView().getHeight()
        val addressArea = LatLngBounds.Builder()
            .include(listingLatLng)
            .include(destinationLatLng)
            .build()
        if (mapWidth != 0 && mapHeight != 0) {
            moveCameraToBounds(addressArea, mapWidth, mapHeight, googleMap)
        } else {
            // The map has no size yet, so wait until it is laid out
            googleMap.setOnMapLoadedCallback {
                mapWidth = mapFragment.requireView().getWidth()
                mapHeight = mapFragment.requireView().getHeight()
                moveCameraToBounds(addressArea, mapWidth, mapHeight, googleMap)
            }
        }
    }

    /**
     * Handle click of map background.
     * @param latLng
     */
    private fun onMapBackgroundClicked(latLng: LatLng) {
        Logger.debug(getLogTag(), "HDPMapClicked")
    }

    /*
     * Move the camera to the bounds of the listing and the commute origin.
     */
    private fun moveCameraToBounds(
        latLngBounds: LatLngBounds,
        mapWidth: Int,
        mapHeight: Int,
        googleMap: GoogleMap
    ) {
        // The update itself has 0 padding. The map padding set around moveCamera supplies the
        // inset and is cleared right after, so later camera moves use the full map.
        val padding = resources.getDimensionPixelSize(R.dimen.map_padding)
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, mapWidth, mapHeight, 0)
        googleMap.setPadding(padding, padding, padding, padding)
        googleMap.moveCamera(cameraUpdate)
        googleMap.setPadding(0, 0, 0, 0)
    }

    //endregion

    //region ********* UI INTERACTIONS *********
    /*
     * Display loading indicators for processing route information.
     */
    private fun showTimesLoading() {
        // The rows are hidden but keep their space while the shimmer runs, until showCommuteTimes
        // or showNetworkStatus replaces it.
        binding.commuteModesContainer.visibility = View.INVISIBLE
        binding.loadingView.visibility = View.VISIBLE
        binding.loadingView.startShimmer()
    }

    /*
     * Wait for the map before showing the no-route overlay.
     */
    private fun requestMapImage() {
        // The no-route overlay is shown only after the map is ready.
        mapFragment.getMapAsync { googleMap: GoogleMap -> onMapImageReady(googleMap) }
    }

    /*
     * Display the overlay after a short delay.
     */
    private fun onMapImageReady(googleMap: GoogleMap) {
        // The overlay appears 100 ms after the map callback.
        Handler().postDelayed({ showLoadingIndicator() }, 100L)
    }

    /*
     * Show the overlay and disable the time of day selection.
     */
    private fun showLoadingIndicator() {
        // Shows the no-route overlay and disables the time-of-day buttons; hideLoadingIndicator
        // undoes both.
        binding.noRouteOverlay.visibility = View.VISIBLE
        binding.nowButton.setEnabled(false)
        binding.rushHourButton.setEnabled(false)
        binding.offTimeButton.setEnabled(false)
    }

    private fun showCommuteRoutes(commuteModeRoute: List<CommuteModeRoute>?) {
        // routePaths is rebuilt from scratch. Each row is disabled, then enabled only if the reply
        // has a route whose modeType matches the enum name ignoring case, and unknown mode types
        // are skipped.
        routePaths.clear()
        drivingContainer?.setEnabled(false)
        transitContainer?.setEnabled(false)
        walkingContainer?.setEnabled(false)
        cyclingContainer?.setEnabled(false)
        // With a null or empty list nothing more happens: the old line stays on the map and the
        // row styling stays as it was.
        if (commuteModeRoute != null && commuteModeRoute.size > 0) {
            for (route in commuteModeRoute) {
                if (route.modeType.equals(
                        CommuteModeType.DRIVING.toString(),
                        ignoreCase = true
                    )
                ) {
                    routePaths.put(CommuteModeType.DRIVING, route.encodedPath)
                    drivingContainer?.setEnabled(true)
                } else if (route.modeType.equals(
                        CommuteModeType.TRANSIT.toString(),
                        ignoreCase = true
                    )
                ) {
                    routePaths.put(CommuteModeType.TRANSIT, route.encodedPath)
                    transitContainer?.setEnabled(true)
                } else if (route.modeType.equals(
                        CommuteModeType.WALKING.toString(),
                        ignoreCase = true
                    )
                ) {
                    routePaths.put(CommuteModeType.WALKING, route.encodedPath)
                    walkingContainer?.setEnabled(true)
                } else if (route.modeType.equals(
                        CommuteModeType.CYCLING.toString(),
                        ignoreCase = true
                    )
                ) {
                    routePaths.put(CommuteModeType.CYCLING, route.encodedPath)
                    cyclingContainer?.setEnabled(true)
                }
            }
            // If the saved mode has no route, driving is saved instead, even when driving has none
            // either. For example, saved CYCLING with routes for DRIVING and TRANSIT selects and
            // draws DRIVING.
            if (!routePaths.containsKey(commuteMode)) {
                saveCommuteMode(CommuteModeType.DRIVING)
            }
            selectCommuteMode(commuteMode)
            drawRoute(routePaths.get(commuteMode))
        }
    }

    private fun drawRouteOnMap(googleMap: GoogleMap, points: List<LatLng>) {
        // Remove the previous commute path
        for (previousRoutePolyline in routePolylines) {
            previousRoutePolyline.remove()
        }
        routePolylines.clear()
        val polylineConfig = PolylineOptions()
        polylineConfig.addAll(points)
        polylineConfig.color(ContextCompat.getColor(this@CommuteDetailsActivity, R.color.route_color))
        // The new polyline is kept, so the next draw can remove it.
        val routePolyline = googleMap.addPolyline(polylineConfig)
        routePolylines.add(routePolyline)
    }

    /*
     * Show the commute time for each mode.
     */
    private fun showCommuteTimes(times: ArrayList<CommuteModeTime>?) {
        // Clears the overlay, the error panel and the shimmer, and shows the rows before filling
        // them.
        hideLoadingIndicator()
        binding.errorContainer.visibility = View.INVISIBLE
        binding.commuteModesContainer.visibility = View.VISIBLE
        binding.loadingView.stopShimmer()
        binding.loadingView.visibility = View.GONE
        if (times != null) {
            // notime counts entries whose text equals the no_time string. For example, four modes
            // all without a time give 4, and the no-route overlay appears once the map is ready
            // plus 100 ms.
            var notime: Int = 0
            for (time in times) {
                val formattedDurationTime = time.formattedDurationTime
                if (formattedDurationTime.equals(getString(R.string.no_time))) {
                    notime++
                }
                // Each matching row shows the text, and the same value goes into preFetchedTimes
                // for the destination window.
                if (time.modeType.equals(
                        CommuteModeType.DRIVING.toString(),
                        ignoreCase = true
                    )
                ) {
                    drivingTime?.text = formattedDurationTime
                    preFetchedTimes[CommuteModeType.DRIVING] = formattedDurationTime
                } else if (time.modeType.equals(
                        CommuteModeType.TRANSIT.toString(),
                        ignoreCase = true
                    )
                ) {
                    transitTime?.text = formattedDurationTime
                    preFetchedTimes[CommuteModeType.TRANSIT] = formattedDurationTime
                } else if (time.modeType.equals(
                        CommuteModeType.WALKING.toString(),
                        ignoreCase = true
                    )
                ) {
                    walkingTime?.text = formattedDurationTime
                    preFetchedTimes[CommuteModeType.WALKING] = formattedDurationTime
                } else if (time.modeType.equals(
                        CommuteModeType.CYCLING.toString(),
                        ignoreCase = true
                    )
                ) {
                    cyclingTime?.text = formattedDurationTime
                    preFetchedTimes[CommuteModeType.CYCLING] = formattedDurationTime
                }
            }
            if (notime == 4) {
                requestMapImage()
            }
            // The destination window is built again, so it shows the new time.
            refreshMapMarker()
        }
    }

    /*
     * Hide the overlay and enable the time of day selection.
     */
    private fun hideLoadingIndicator() {
        // Called on search field clicks and on every text edit, so typing a new origin removes the
        // no-route overlay.
        binding.noRouteOverlay.visibility = View.GONE
        binding.nowButton.setEnabled(true)
        binding.rushHourButton.setEnabled(true)
        binding.offTimeButton.setEnabled(true)
    }

    private fun resetCommuteModeStyles() {
        // Every row returns to the default background, an icon with no tint, a regular font and
        // the default text colour before selectCommuteMode marks the choice.
        drivingContainer?.background = ContextCompat.getDrawable(this, R.drawable.bg_mode_default)
        transitContainer?.background = ContextCompat.getDrawable(this, R.drawable.bg_mode_default)
        cyclingContainer?.background = ContextCompat.getDrawable(this, R.drawable.bg_mode_default)
        walkingContainer?.background = ContextCompat.getDrawable(this, R.drawable.bg_mode_default)
        drivingIcon?.clearColorFilter()
        transitIcon?.clearColorFilter()
        walkingIcon?.clearColorFilter()
        cyclingIcon?.clearColorFilter()
        // The regular font is loaded from assets on each call.
        val regular: Typeface =
            Typeface.createFromAsset(this.getAssets(), "fonts/ProximaNova-Regular.otf")
        drivingLabel?.typeface = regular
        transitLabel?.typeface = regular
        walkingLabel?.typeface = regular
        cyclingLabel?.typeface = regular
        drivingTime?.typeface = regular
        transitTime?.typeface = regular
        walkingTime?.typeface = regular
        cyclingTime?.typeface = regular
        drivingLabel?.setTextColor(ContextCompat.getColor(this, R.color.text_default))
        transitLabel?.setTextColor(ContextCompat.getColor(this, R.color.text_default))
        walkingLabel?.setTextColor(ContextCompat.getColor(this, R.color.text_default))
        cyclingLabel?.setTextColor(ContextCompat.getColor(this, R.color.text_default))
        drivingTime?.setTextColor(ContextCompat.getColor(this, R.color.text_default))
        transitTime?.setTextColor(ContextCompat.getColor(this, R.color.text_default))
        walkingTime?.setTextColor(ContextCompat.getColor(this, R.color.text_default))
        cyclingTime?.setTextColor(ContextCompat.getColor(this, R.color.text_default))
    }

    private fun updateModeColors() {
        // Rows without a route in routePaths are greyed. This runs last in selectCommuteMode, so a
        // selected mode without a route also gets the inactive background.
        if (!routePaths.containsKey(CommuteModeType.DRIVING)) {
            drivingContainer?.background =
                ContextCompat.getDrawable(this, R.drawable.bg_mode_inactive)
            drivingIcon?.setColorFilter(ContextCompat.getColor(this, R.color.inactive))
            drivingLabel?.setTextColor(ContextCompat.getColor(this, R.color.inactive))
            drivingTime?.setTextColor(ContextCompat.getColor(this, R.color.inactive))
        }
        if (!routePaths.containsKey(CommuteModeType.TRANSIT)) {
            transitContainer?.background =
                ContextCompat.getDrawable(this, R.drawable.bg_mode_inactive)
            transitIcon?.setColorFilter(ContextCompat.getColor(this, R.color.inactive))
            transitLabel?.setTextColor(ContextCompat.getColor(this, R.color.inactive))
            transitTime?.setTextColor(ContextCompat.getColor(this, R.color.inactive))
        }
        if (!routePaths.containsKey(CommuteModeType.WALKING)) {
            walkingContainer?.background =
                ContextCompat.getDrawable(this, R.drawable.bg_mode_inactive)
            walkingIcon?.setColorFilter(ContextCompat.getColor(this, R.color.inactive))
            walkingLabel?.setTextColor(ContextCompat.getColor(this, R.color.inactive))
            walkingTime?.setTextColor(ContextCompat.getColor(this, R.color.inactive))
        }
        if (!routePaths.containsKey(CommuteModeType.CYCLING)) {
            cyclingContainer?.background =
                ContextCompat.getDrawable(this, R.drawable.bg_mode_inactive)
            cyclingIcon?.setColorFilter(ContextCompat.getColor(this, R.color.inactive))
            cyclingLabel?.setTextColor(ContextCompat.getColor(this, R.color.inactive))
            cyclingTime?.setTextColor(ContextCompat.getColor(this, R.color.inactive))
        }
    }

    private fun selectCommuteMode(selectedCommuteMode: CommuteModeType) {
        // Order matters: reset, then bold and highlight the chosen row, then grey rows without a
        // route, each step overriding the one before.
        resetCommuteModeStyles()
        val bold: Typeface =
            Typeface.createFromAsset(this.getAssets(), "fonts/ProximaNova-Bold.otf")
        if (selectedCommuteMode == CommuteModeType.DRIVING) {
            drivingContainer?.background =
                ContextCompat.getDrawable(this, R.drawable.bg_mode_selected)
            drivingLabel?.typeface = bold
            drivingTime?.typeface = bold
        } else if (selectedCommuteMode == CommuteModeType.TRANSIT) {
            transitContainer?.background =
                ContextCompat.getDrawable(this, R.drawable.bg_mode_selected)
            transitLabel?.typeface = bold
            transitTime?.typeface = bold
        } else if (selectedCommuteMode == CommuteModeType.WALKING) {
            walkingContainer?.background =
                ContextCompat.getDrawable(this, R.drawable.bg_mode_selected)
            walkingLabel?.typeface = bold
            walkingTime?.typeface = bold
        } else if (selectedCommuteMode == CommuteModeType.CYCLING) {
            cyclingContainer?.background =
                ContextCompat.getDrawable(this, R.drawable.bg_mode_selected)
            cyclingLabel?.typeface = bold
            cyclingTime?.typeface = bold
        }
        updateModeColors()
    }
    //endregion

    //region ********* UI LIST ADAPTER *********
    private var placesAdapter: PlaceAutocompleteAdapter? = null
    /**
     * Shown when the search field is empty; loadRecentPlaces caps it at MAX_ITEMS.
     */
    private val recentPlaces: ArrayList<GaldaVoPlace> = ArrayList()
    /**
     * Places already stored as user points. applySelectedPlace uses it so the same place is not
     * created twice, and the check relies on GaldaVoPlace equality.
     */
    private val savedPlaces: ArrayList<GaldaVoPlace> = ArrayList()
    private lateinit var binding: ActivityCommuteDetailsBinding
    /**
     * Lines currently drawn, removed by the next drawRouteOnMap.
     */
    private var routePolylines: ArrayList<Polyline> = ArrayList()

    /*
     * Update the List Adapter.
     */
    private fun refreshPlaceList() {
        // The adapter is given the recent places list and told to redraw.
        placesAdapter?.setPlaces(recentPlaces)
        placesAdapter?.notifyDataSetChanged()
    }

    /*
     * Hide the UI List Adapter.
     */
    private fun hideSearchResults() {
        // Clearing focus stops afterTextChanged from opening the list again when setCommuteOrigin
        // writes the address into the field.
        binding.searchField.clearFocus()
        binding.currentLocationButton.visibility = View.GONE
        binding.placesList.visibility = View.GONE
        binding.searchResultsFooter.visibility = View.GONE
        binding.searchOverlay.visibility = View.GONE
    }

    /*
     * Apply a tapped list element. A saved place is used directly; a Google Place
     * is fetched first and applied once the observer delivers it.
     */
    private fun selectPlace(selectedListView: View) {
        // Each row's tag must be a GaldaVoPlace.
        val galdaVoPlace: GaldaVoPlace = selectedListView.tag as GaldaVoPlace
        // A recent place already has coordinates and a user point id, so it is copied into
        // selectedPlace and applied at once.
        if (galdaVoPlace.placeType == GaldaVoGlobalConstants.GALDAVO_RECENT_COMMUTE_PLACE) {
            val address = galdaVoPlace.address
            selectedPlace.address = address.toString()
            selectedPlace.latitude = galdaVoPlace.latitude
            selectedPlace.longitude = galdaVoPlace.longitude
            selectedPlace.userPointCommuteId = galdaVoPlace.userPointCommuteId
            applySelectedPlace(selectedPlace)
        } else {
            val primaryText: String? = galdaVoPlace.primaryText
            val secondaryText: String? = galdaVoPlace.secondaryText
            val placeId: String? = galdaVoPlace.placeId
            // An autocomplete row needs a place id. The fetch asks for ID, name, location and
            // formatted address, and CommuteLocationUpdater receives the result along with the
            // row's two text lines. Without an id nothing is fetched.
            if (placeId != null) {
                val placeFields: List<Place.Field> =
                    listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS)
                val request: FetchPlaceRequest =
                    FetchPlaceRequest.builder(placeId, placeFields).build()
                viewModel?.getPlaces(placesClient, request)
                viewModel?.getSelectedGaldaVoPlace()?.observe(this,
                    androidx.lifecycle.Observer(CommuteLocationUpdater(primaryText, secondaryText, this))
                )
            }
        }
        // The list closes right away, before any fetched place arrives.
        hideSearchResults()
    }

    //endregion

    //region ********* UI INTERACTION METHODS *********
    /*
     * Provide creation of various click listeners for the dynamic views at configuration time.
     */
    protected fun setupListeners() {
        // Tapping the dimmed overlay closes the results without choosing a place.
        binding.searchOverlay.setOnClickListener { v: View? -> hideSearchResults() }
        binding.searchField.setOnClickListener { view: View? ->
            // Display the search list elements.
            onSearchFieldClicked(
                view
            )
        }
        binding.currentLocationButton.setOnClickListener { view: View? ->
            // Use the device's current location
            onSearchClearClicked(view)
        }
        // beforeTextChanged hides the no-route overlay on every change, including text set by
        // code.
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                hideLoadingIndicator()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Only edits made while the field has focus open the list. Empty text shows the
                // recent places and the current-location button; other text filters the adapter by
                // the typed query.
                if (currentFocus == binding.searchField) {
                    binding.currentLocationButton.visibility = View.VISIBLE
                    binding.placesList.visibility = View.VISIBLE
                    binding.searchResultsFooter.visibility = View.VISIBLE
                    binding.searchOverlay.visibility = View.VISIBLE
                    if (s.length == 0) {
                        binding.currentLocationButton.visibility = View.VISIBLE
                        binding.searchResultsFooter.visibility = View.GONE
                        refreshPlaceList()
                    } else {
                        binding.currentLocationButton.visibility = View.GONE
                        binding.searchResultsFooter.visibility = View.VISIBLE
                        placesAdapter!!.getFilter().filter(s.toString())
                    }
                }
            }
        })
        binding.retryButton.setOnClickListener { view: View? ->
            // Reload the active commute origin
            onRefreshClicked(
                view
            )
        }
        // Mode taps only style, save and draw. No request is sent, because routes for every mode
        // are already held in routePaths.
        drivingContainer?.setOnClickListener { this.onDrivingClicked(it) }
        transitContainer?.setOnClickListener { this.onTransitClicked(it) }
        walkingContainer?.setOnClickListener { this.onWalkingClicked(it) }
        cyclingContainer?.setOnClickListener { this.onCyclingClicked(it) }
        // All three time buttons go through refreshCommuteTimesIfChanged, which reads the newly
        // checked id.
        binding.nowButton.setOnClickListener { view: View? ->
            // Process a tap notification
            onNowClicked(view)
        }
        binding.offTimeButton.setOnClickListener { view: View? ->
            // Process a tap notification
            onOffTimeClicked(
                view
            )
        }
        binding.rushHourButton.setOnClickListener { view: View? ->
            // Process a tap notification
            onRushHourClicked(
                view
            )
        }
    }

    /**
     * Opens the list and overlay without filtering and clears the no-route overlay.
     */
    private fun onSearchFieldClicked(v: View?) {
        hideLoadingIndicator()
        binding.currentLocationButton.visibility = View.VISIBLE
        binding.placesList.visibility = View.VISIBLE
        binding.searchOverlay.visibility = View.VISIBLE
    }

    /**
     * Wired to the current-location button. When the filter holds commute coordinates, the user
     * confirms first through CommuteConfirmListener, because the new origin would replace them;
     * otherwise the device location is fetched with an address wanted.
     */
    private fun onSearchClearClicked(v: View?) {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before either path continues.
        imm.hideSoftInputFromWindow(binding.searchField.getWindowToken(), 0)
        val mobileListingFilter: MobileListingFilter? = getFilter()
        if (mobileListingFilter?.commuteLats != null && getFilter()?.commuteLons != null) {
            val buttonListener = CommuteConfirmListener(this)
            val confirmationDialog = ConfirmationDialog(
                this,
                buttonListener,
                "Changing destination will reset your commute filter",
                "You can re-select commute options for your new address from the filters menu.",
                "Proceed",
                "Cancel"
            )
            confirmationDialog.show()
        } else {
            // Hide the UI
            hideSearchResults()
            checkLocationAndFetch(true)
        }
    }

    private fun onPlaceItemClicked(
        adapterView: AdapterView<*>?,
        view: View?,
        i: Int,
        l: Long
    ) {
        // Same confirmation rule as onSearchClearClicked. The tapped row view goes to
        // CommuteConfirmWithViewListener or straight to selectPlace, and the !! assumes the list
        // passes a row view.
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchField.getWindowToken(), 0)
        getFilter()
        val mobileListingFilter: MobileListingFilter? = getFilter()
        if (mobileListingFilter?.commuteLats != null && getFilter()?.commuteLons != null) {
            val buttonListener = CommuteConfirmWithViewListener(this, view!!)
            val confirmationDialog = ConfirmationDialog(
                this,
                buttonListener,
                "Changing destination will reset your commute filter",
                "You can re-select commute options for your new address from the filters menu.",
                "Proceed",
                "Cancel"
            )
            confirmationDialog.show()
        } else {
            selectPlace(view!!)
        }
    }

    /**
     * Time buttons share one handler; only the checked id decides whether a reload happens.
     */
    private fun onNowClicked(v: View?) {
        refreshCommuteTimesIfChanged()
    }

    private fun onOffTimeClicked(v: View?) {
        refreshCommuteTimesIfChanged()
    }

    private fun onRushHourClicked(v: View?) {
        refreshCommuteTimesIfChanged()
    }

    private fun onDrivingClicked(v: View?) {
        // The mode is saved before showDestinationInfoWindow, so the window drawn again reads the
        // new mode from preferences.
        val mode: CommuteModeType = CommuteModeType.DRIVING
        selectCommuteMode(mode)
        saveCommuteMode(mode)
        showDestinationInfoWindow()
        drawRoute(routePaths.get(mode))
    }

    private fun drawRoute(routePath: String?) {
        // A null or empty path draws nothing and leaves the previous line. Otherwise the encoded
        // polyline is decoded once and drawn when the map is ready.
        if (routePath != null && !routePath.isEmpty()) {
            val path: List<LatLng> = PolyUtil.decode(routePath)
            mapFragment.getMapAsync { googleMap: GoogleMap ->
                drawRouteOnMap(
                    googleMap,
                    path
                )
            }
        }
    }

    private fun onTransitClicked(v: View?) {
        // Same sequence as onDrivingClicked for transit.
        val mode: CommuteModeType = CommuteModeType.TRANSIT
        selectCommuteMode(mode)
        saveCommuteMode(mode)
        showDestinationInfoWindow()
        drawRoute(routePaths.get(mode))
    }

    private fun onWalkingClicked(v: View?) {
        // Same sequence as onDrivingClicked for walking.
        val mode: CommuteModeType = CommuteModeType.WALKING
        selectCommuteMode(mode)
        saveCommuteMode(mode)
        showDestinationInfoWindow()
        drawRoute(routePaths.get(mode))
    }

    private fun onCyclingClicked(v: View?) {
        // Same sequence as onDrivingClicked for cycling.
        val mode: CommuteModeType = CommuteModeType.CYCLING
        selectCommuteMode(mode)
        saveCommuteMode(mode)
        showDestinationInfoWindow()
        drawRoute(routePaths.get(mode))
    }

    private fun onRefreshClicked(v: View?) {
        // Retry reloads whichever origin is saved rather than repeating the last request.
        loadSavedOrigin()
    }

    /*
     * Reload the commute for the active user point or the last commute address.
     */
    private fun loadSavedOrigin() {
        // Uses the same order as onCreate: active user point first, then the last commute JSON.
        // With neither, nothing is requested and the error panel stays hidden.
        binding.errorContainer.visibility = View.INVISIBLE
        hideSearchResults()
        val activeCommuteUserPoint: String? = getSharedPreferences(
            "galdavoPrefsFile",
            MODE_PRIVATE
        )
            .getString("activeUserPointValue", null)
        if (!StringTool.isEmpty(activeCommuteUserPoint)) {
            val userPoint: CommuteUserPoint =
                Gson().fromJson(activeCommuteUserPoint, CommuteUserPoint::class.java)
            setCommuteOrigin(
                userPoint.latitude!!,
                userPoint.longitude!!,
                userPoint.address!!
            )
            return
        }
        if (!StringTool.isEmpty(lastCommutePlaceJson)) {
            val savedGaldaVoPLace: GaldaVoPlace =
                Gson().fromJson(lastCommutePlaceJson, GaldaVoPlace::class.java)
            setCommuteOrigin(
                savedGaldaVoPLace.latitude!!,
                savedGaldaVoPLace.longitude!!,
                savedGaldaVoPLace.address!!
            )
        }
    }

    /*
     * Update the commute origin and refresh the user request for routes.
     */
    private fun setCommuteOrigin(originLatitude: Double, originLongitude: Double, address: String) {
        // The only place a new origin takes effect. It stores the coordinates, enables the time
        // buttons, fills the field, shows the shimmer, requests times and routes, and redraws the
        // map.
        this.originLatitude = originLatitude
        this.originLongitude = originLongitude
        binding.errorContainer.visibility = View.INVISIBLE
        binding.nowButton.setEnabled(true)
        binding.rushHourButton.setEnabled(true)
        binding.offTimeButton.setEnabled(true)
        // An empty address keeps the field's current text, though commuteAddress is still set to
        // it.
        if (address.isNotEmpty()) {
            binding.searchField.setText(address, TextView.BufferType.EDITABLE)
        }
        commuteAddress = address
        showTimesLoading()
        requestCommuteTimes(originLatitude, originLongitude)
        loadMapWithOrigin(originLatitude, originLongitude, address)
    }

    /*
     * Request commute times and routes from the origin to the listing.
     */
    private fun requestCommuteTimes(originLatitude: Double, originLongitude: Double) {
        // A 0.0 listing coordinate shows the error panel and sends nothing.
        if (listingLatitude == 0.0 || listingLongitude == 0.0) {
            showNetworkStatus()
            return
        }
        val request = CommuteRequest()
        request.originLat = originLatitude
        request.originLong = originLongitude
        val listingPoints = ArrayList<LatLong>()
        listingPoints.add(LatLong(listingLatitude, listingLongitude))
        request.listingLatLong = listingPoints
        // Time of day starts at NOW. The checked button switches it to OFFTIME or RUSHHOUR, and
        // with no checked button the id is -1, no view is found and NOW stays.
        request.commuteTimeOfDay = CommuteTimeOfDay.NOW
        val checkedRadioButtonId = binding.commuteTimeGroup.checkedRadioButtonId
        val checkedButton: RadioButton? = findViewById<RadioButton>(checkedRadioButtonId)
        if (checkedButton == binding.offTimeButton) {
            request.commuteTimeOfDay = CommuteTimeOfDay.OFFTIME
        } else if (checkedButton == binding.rushHourButton) {
            request.commuteTimeOfDay = CommuteTimeOfDay.RUSHHOUR
        }
        // Times and routes go out as two requests with the same body, and their replies arrive
        // separately through the observers from setupObservers.
        viewModel?.getCommuteTimesInfo(request)
        viewModel?.getCommuteRoutesInfo(request)
        // Remembered for refreshCommuteTimesIfChanged.
        checkedRadioId = checkedRadioButtonId
    }

    /*
     * Configure selection to the Google Map and refresh the app state.
     */
    private fun applySelectedPlace(newPlace: GaldaVoPlace) {
        // Ends any progress dialog from the location path. If the filter already holds commute
        // coordinates, they are replaced with this place and its address is stored.
        dismissProgressDialog()
        val mobileListingFilter: MobileListingFilter? = getFilter()
        if (mobileListingFilter?.commuteLats != null && getFilter()?.commuteLons != null) {
            saveCommuteDestination(newPlace)
        }
        // The place must carry latitude, longitude and address, or the assertions throw.
        val latitude: Double = newPlace.latitude!!
        val longitude: Double = newPlace.longitude!!
        val address: String = newPlace.address!!
        setCommuteOrigin(latitude, longitude, address)

        //Ensure that a user point has been saved.
        if (newPlace.userPointCommuteId == 0L && !savedPlaces.contains(newPlace)) {
            // A userPointCommuteId of 0 marks a place not yet stored, and savedPlaces stops a
            // second create for the same place in this activity.
            saveUserPoint(newPlace, listingAlias)
            savedPlaces.add(newPlace)
        }
        // The active point is written as JSON each time, so onCreate and loadSavedOrigin restore
        // this place on the next load.
        val userPoint: CommuteUserPoint = CommuteUserPoint()
        userPoint.latitude = newPlace.latitude
        userPoint.longitude = newPlace.longitude
        userPoint.address = newPlace.address
        userPoint.id = newPlace.userPointCommuteId
        val activeCommuteUserPointJson: String = Gson().toJson(userPoint)
        getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE)
            .edit().putString("activeUserPointValue", activeCommuteUserPointJson)
            .apply()
        // The activity stays open; only the result is set, and a later pick replaces it.
        val intent: Intent = Intent()
        intent.putExtra(
            "galdavoPlace",
            Gson().toJson(newPlace)
        )
        // The chosen place goes back to the caller as Gson JSON under "galdavoPlace".
        setResult(RESULT_OK, intent)
    }

    /*
     * Read the last known location and resolve its address if needed.
     */
    private fun requestLastLocation() {
        // Needs fine location permission and returns silently without it.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // getLastLocation can give null when no fix is cached; then only the progress dialog is
        // dismissed.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient!!)
        if (lastLocation != null) {
            // Without a Geocoder a toast is shown and no lookup starts.
            if (!Geocoder.isPresent()) {
                Toast.makeText(this, R.string.geocoder_unavailable, Toast.LENGTH_LONG).show()
                return
            }
            // addressNeeded, set by checkLocationAndFetch, decides whether the reverse lookup
            // runs.
            if (addressNeeded) {
                // Start service and update UI to reflect new location
                startAddressService()
            }
        } else {
            dismissProgressDialog()
        }
    }

    /*
     * Ask for the location permission, or connect and fetch the current location.
     */
    private fun checkLocationAndFetch(addressNeeded: Boolean) {
        // Without permission, a rationale dialog appears if the system says one is needed;
        // otherwise the system request is made, and its answer comes to onRequestPermissionsResult
        // with REQUEST_LOCATION_PERMISSION.
        if (!PermissionTool.hasLocationPermission(this)) {
            // Request the fine location permission if it has not been granted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                val builder = PermissionTool.buildLocationRationalDialog(
                    this,
                    getString(R.string.location_rationale)
                )
                builder?.show()
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_LOCATION_PERMISSION
                )
            }
        } else {
            showProgressDialog()
            this.addressNeeded = addressNeeded
            // A disconnected client connects, and its onConnected callback goes on to
            // requestLastLocation. A connected client reads the location at once.
            if (!apiClient!!.isConnected) {
                connecting = true
                apiClient?.connect()
            } else {
                connecting = false
                requestLastLocation()
            }
        }
    }

    /*
     * In the event of a network error, customize the messaging and show to the user.
     */
    private fun showNetworkStatus() {
        // The message depends on connectivity. With a network, the route is reported missing with
        // a retry hint; without one, the user is asked to check the network.
        var networkMessageTop: String
        var networkMessageBottom: String
        if (NetworkUtil.isConnected(this)) {
            networkMessageTop = getString(R.string.commute_no_route)
            networkMessageBottom = getString(R.string.commute_retry)
        } else {
            networkMessageTop = getString(R.string.no_network)
            networkMessageBottom = getString(R.string.check_network)
        }
        // The rows and the shimmer make way for the error panel, whose retry button calls
        // loadSavedOrigin.
        binding.commuteModesContainer.visibility = View.INVISIBLE
        binding.loadingView.visibility = View.GONE
        binding.errorContainer.visibility = View.VISIBLE
        binding.errorMessageTop.text = networkMessageTop
        binding.errorMessageBottom.text = networkMessageBottom
    }

    /*
     * Store the commute destination in the search filter and in preferences.
     */
    private fun saveCommuteDestination(galdavoPlace: GaldaVoPlace) {
        // Writes the place into the filter through updateFilter, which persists it, and stores the
        // address under commuteAddress in the application's preferences.
        filter = getFilter()
        filter?.commuteLats = galdavoPlace.latitude
        filter?.commuteLons = galdavoPlace.longitude
        updateFilter(filter)
        GaldaVoApplication.getInstance().getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE)
            .edit().putString("commuteAddress", galdavoPlace.address).apply()
    }

    private fun refreshMapMarker() {
        // Acts only when a destination marker exists. It sets the adapter and listeners again and
        // reopens the window, so new times appear.
        if (destinationMarker != null) {
            mapFragment.getMapAsync { googleMap: GoogleMap ->
                googleMap.setInfoWindowAdapter(DestinationInfoWindowAdapter())
                googleMap.setOnMarkerClickListener(markerClickListener)
                googleMap.setOnInfoWindowClickListener(infoWindowClickListener)
                if (destinationMarker != null) {
                    destinationMarker!!.showInfoWindow()
                }
            }
        }
    }

    /*
     * Open Google Maps with directions from the listing to the commute origin.
     */
    private fun openDirections(marker: Marker) {
        // The query starts at the listing and ends at the commute origin, both taken from fields
        // when the window is tapped.
        val directionsUrl: String =
            "http://maps.google.com/maps" +
                    "?saddr=" + listingLatitude + "," + listingLongitude +
                    "&daddr=" + originLatitude + "," + originLongitude
        val urlBuilder: StringBuilder = StringBuilder(directionsUrl)
        val mode: CommuteModeType = commuteMode
        // Each mode adds one dirflg value, and no value is added when no branch matches.
        if (mode == CommuteModeType.DRIVING) {
            urlBuilder.append("&dirflg=d")
        } else if (mode == CommuteModeType.TRANSIT) {
            urlBuilder.append("&dirflg=r")
        } else if (mode == CommuteModeType.CYCLING) {
            urlBuilder.append("&dirflg=b")
        } else if (mode == CommuteModeType.WALKING) {
            urlBuilder.append("&dirflg=w")
        }
        // The URL is opened with ACTION_VIEW, leaving the choice of handler to the system.
        val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlBuilder.toString()))
        startActivity(intent)
    }

    private fun onRouteMarkerClick(marker: Marker): Boolean {
        // Returning true consumes every marker tap, so the map neither centres on the marker nor
        // opens windows by itself; only the destination marker toggles its window.
        if (marker == destinationMarker) {
            if (marker.isInfoWindowShown) {
                marker.hideInfoWindow()
            } else {
                marker.showInfoWindow()
            }
        }
        return true
    }

    /*
     * Reset the commute filter to driving, now and any commute time.
     */
    private fun resetCommuteFilter() {
        // Resets the commute filter to driving, now and any commute time, then persists it through
        // updateFilter.
        filter = getFilter()
        filter?.commuteMode = CommuteModeType.DRIVING
        filter?.commuteTimeMode = CommuteTimeOfDay.NOW
        filter?.commuteTime = CommuteTime.ANY
        updateFilter(filter)
    }

    /*
     * Store a preferred transportation mode for commute calculations and display.
     */
    private fun saveCommuteMode(commuteModeType: CommuteModeType) {
        // Stored as the enum's string form, which commuteMode reads back through toEnum.
        getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE)
            .edit().putString(
            "selectedCommuteMode",
            commuteModeType.toString()
        ).apply()
    }

    /*
     * The saved commute mode, driving by default.
     */
    private val commuteMode: CommuteModeType
        /**
         * Read from preferences on each access, so every reader sees the latest saveCommuteMode,
         * and DRIVING is the default when nothing is stored.
         */
        private get() {
            return CommuteModeType.toEnum(
                getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE)
                    .getString("selectedCommuteMode", CommuteModeType.DRIVING.toString())
            )
        }

    /**
     * Cached filter, null until getFilter first runs.
     */
    private var filter: MobileListingFilter? = null
    /**
     * Built in onCreate; the methods that use !! on it assume onCreate has run.
     */
    private var apiClient: GoogleApiClient? = null
    /**
     * Last fix read in requestLastLocation, sent to the address service and read back by
     * AddressResultReceiver.
     */
    private var lastLocation: Location? = null
    private var addressReceiver: AddressResultReceiver? = null
    private var resolvedAddress: String? = null
    /**
     * True while a current-location request wants its coordinates turned into an address.
     */
    private var addressNeeded = false
    private var progressDialog: ProgressDialog? = null
    /**
     * Set while a connect started by checkLocationAndFetch is pending, and cleared when the dialog
     * is cancelled.
     */
    private var connecting = false
    private var placesClient: PlacesClient? = null
    /**
     * Filled by recent-place picks, and listeners can replace it through
     * setSelectedPlaceFromListener.
     */
    private var selectedPlace: GaldaVoPlace = GaldaVoPlace()

    /*
     * Fill the recent places list with the latest saved commute points.
     */
    private fun loadRecentPlaces(results: List<CommuteUserPoint>?) {
        // Null or empty results leave both lists as they were.
        if (results != null && results.size > 0) {
            recentPlaces.clear()
            // The list is reversed in place before the first MAX_ITEMS are taken, so the last five
            // points of the reply appear, last one first. For example, 7 points give points 7, 6,
            // 5, 4 and 3.
            Collections.reverse(results)
            for (up in results) {
                if (recentPlaces.size == MAX_ITEMS) {
                    break
                }
                val place = GaldaVoPlace()
                place.address = up.address
                place.latitude = up.latitude
                place.longitude = up.longitude
                // Every point must carry an id, or the assertion throws.
                place.userPointCommuteId = up.id!!
                place.placeType = GaldaVoGlobalConstants.GALDAVO_RECENT_COMMUTE_PLACE
                recentPlaces.add(place)
            }
            // savedPlaces grows with every delivery and is never cleared here.
            savedPlaces.addAll(recentPlaces)
        }
    }

    /**
     * -1 matches the id RadioGroup reports when nothing is checked, so an unchanged unchecked
     * group never triggers a reload.
     */
    private var checkedRadioId: Int? = -1

    //endregion

    // Entry points of the confirmation listeners and the fetched-place observer.
    fun resetCommuteFilterFromListener() = resetCommuteFilter()
    /**
     * These forward to private methods, so the confirmation listeners and the place observer can
     * reach them.
     */
    fun hideSearchResultsFromListener() = hideSearchResults()
    fun checkLocationAndFetchFromListener(addressNeeded: Boolean) = checkLocationAndFetch(addressNeeded)
    fun onPlaceViewClicked(view: View) = selectPlace(view)
    /**
     * The replaced place is the same object getSelectedPlace returns, and a later recent-place
     * pick writes into it.
     */
    fun setSelectedPlaceFromListener(place: GaldaVoPlace) { selectedPlace = place }
    fun getSelectedPlace(): GaldaVoPlace = selectedPlace
    fun applySelectedPlaceFromListener(place: GaldaVoPlace) = applySelectedPlace(place)

    /*
     * Ensure a saved place is recorded for subsequent filtering.
     */
    private fun saveUserPoint(selectedGaldavoPlace: GaldaVoPlace, propertyTitle: String?) {
        // Creates the point through the ViewModel, then observes the active point with
        // CommutePointSaver; each call adds one more observer.
        viewModel?.createCommuteUserPoint(selectedGaldavoPlace, propertyTitle)
        viewModel?.getActiveCommuteUserPoint()?.observe(
            this,
            androidx.lifecycle.Observer(CommutePointSaver)
        )
    }

    /**
     * A fixed rectangle handed to PlaceAutocompleteAdapter. The first corner is the south-west one and the
     * second the north-east one.
     */
    private val searchBounds: RectangularBounds =
        RectangularBounds.newInstance(LatLng(24.9493, -125.0011), LatLng(49.5904, -66.9326))

    companion object {
        // MAX_ITEMS caps the recent places, and REQUEST_LOCATION_PERMISSION links
        // requestPermissions to onRequestPermissionsResult.
        private val TAG: String = CommuteDetailsActivity::class.java.getSimpleName()
        private const val MAX_ITEMS: Int = 5
        private const val REQUEST_LOCATION_PERMISSION: Int = 12
    }

    private fun logConnectionFailure(connectionResult: ConnectionResult) {
        // The connection result is not used; only a fixed message is logged.
        Logger.info(TAG, "Location GoogleAPIClient failed.")
    }

    private fun formatDistance(commuteLat: Double, commuteLong: Double): String {
        // An empty string when the listing position is unknown.
        if (listingLatitude == 0.0 || listingLongitude == 0.0) {
            return ""
        }
        // Distance from the listing to the point is formatted with two decimals in Locale.US, so
        // the decimal separator is always a dot.
        val distance = String.format(
            Locale.US,
            "%.2f",
            Distance.distanceBetween(
                DoublePair(
                    listingLatitude,
                    listingLongitude
                ),
                DoublePair(
                    commuteLat,
                    commuteLong
                )
            )
        )
        return distance
    }
}
