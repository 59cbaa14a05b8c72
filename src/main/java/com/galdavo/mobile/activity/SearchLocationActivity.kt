package com.galdavo.mobile.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.callback.AutoCompleteCallback

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.GaldaVoLocation
import com.galdavo.mobile.api.data.area.AreaBoundary
import com.galdavo.mobile.api.data.homehub.AutoCompleteItem
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.area.GetAreaByGeoAddressRequestHandler
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.SearchLocationFragment
import com.galdavo.mobile.services.location.ReverseGeocodeResult
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.PermissionTool
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.UIUtils
import com.callano.networking.ZillowNetworkingClient


import logging.Logger

import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds

class SearchLocationActivity : ToolbarSubtitleActivity(), AutoCompleteCallback {

    private var filter: MobileListingFilter? = null
    private var progressDialog: ProgressDialog? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null

    companion object {
        private val LOG_TAG = SearchLocationActivity::class.java.simpleName
    }

    enum class LocationType {
        CURRENT_LOCATION,
        EXISTING_AREA
    }

    public override fun getScreenName(): String? {
        return AnalyticsScreen.SearchLocationActivity.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activitySearchLocation)
        setupEdgeToEdge()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        val filterFromIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("mobileListingFilter", Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("mobileListingFilter")
        }
        // The filter extra is read twice: first as a plain Parcelable only to test that something
        // is there, then as MobileListingFilter. If either read comes back null, the default
        // filter below is used.
        if (intent != null && intent.hasExtra("mobileListingFilter") && filterFromIntent != null) {
            filter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("mobileListingFilter", MobileListingFilter::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<MobileListingFilter>("mobileListingFilter")
            }
        } else {
            Logger.i(simpleClassName, "No filter passed to " + simpleClassName + ". Creating a new filter using default values")
            filter = MobileListingFilter()
        }

        // The fragment is added on first create only; when the activity is recreated from saved
        // state, the restored fragment is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(ViewIds.searchLocationContainer, SearchLocationFragment.newInstance(),
                SearchLocationFragment::class.java.simpleName).commit()
        }
    }

    fun getToolbarView(): View {
        return getActionBarToolBar()
    }

    fun showErrorToast() {
        if (!isFinishing) {
            Toast.makeText(this, getString(StringIds.locationSearchError), Toast.LENGTH_SHORT).show()
        }
    }

    fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * The dialog is created once and reused. Cancelling it cancels the requests tagged with
     * simpleClassName, which is the tag the lookups below pass.
     */
    private fun showProgressDialog() {
        if (!isFinishing) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
                progressDialog!!.isIndeterminate = true
                progressDialog!!.setMessage(getString(StringIds.loadingMessage))
                progressDialog!!.setOnCancelListener { di -> ZillowNetworkingClient.cancelRequest(simpleClassName) }
            }

            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
        }
    }

    private fun finishWithResult(resultIntent: Intent) {
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The "currentLocation" extra marks this result as coming from the device location. The two
     * other result shapes carry only the filter, or the filter and a name.
     */
    private fun returnAreaResult(area: Area, locationName: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("currentLocation", "currentLocation")
        resultIntent.putExtra("location", area)
        resultIntent.putExtra("locationName", locationName)
        resultIntent.putExtra("mobileListingFilter", filter)
        finishWithResult(resultIntent)
    }

    private fun returnFilterResult() {
        val resultIntent = Intent()
        resultIntent.putExtra("mobileListingFilter", filter)
        finishWithResult(resultIntent)
    }

    private fun returnLocationNameResult(locationName: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("mobileListingFilter", filter)
        resultIntent.putExtra("locationName", locationName)
        finishWithResult(resultIntent)
    }

    /**
     * Requests still in flight are cancelled here so their callbacks do not fire while the
     * activity is not visible.
     */
    public override fun onStop() {
        super.onStop()
        ZillowNetworkingClient.cancelRequest(simpleClassName)
        dismissProgressDialog()
    }

    /**
     * Requests the area from the API if the item has a resource id; otherwise opens the full view
     * when a lot id is set, or shows an error.
     *
     * @param area AutoCompleteItem with the area data
     */
    override fun selectItem(area: AutoCompleteItem) {
        Logger.entry(LOG_TAG, "newLocationRequestByArea()")

        // An item with a resource id triggers an area lookup. An item without one but with an
        // encoded lot id opens the full view. An item with neither shows an error.
        if (StringTool.isEmpty(area.resourceId)) {
            if (StringTool.isEmpty(area.lotIdEncoded)) {
                showErrorToast()
            } else {
                ActivityLaunchHelper.openFullView(this, area)
            }
        } else {
            val areaResourceId = area.resourceId
            val propertyType = filter?.propertyTypeValues
            // The dialog stays up through the area lookup and the boundary check. Only
            // checkBoundaryExists or an error path dismisses it.
            showProgressDialog()

            GaldaVoApplication.getInstance().getApiService().getAreaByResourceId(areaResourceId, propertyType,
                simpleClassName, object : ApiCallback<Area> {
                    override fun handleSuccess(areaResult: Area) {
                        Logger.trace(simpleClassName, "newLocationRequestByArea - handleSuccess()")
                        // An empty id is routed to handleErrors so it gets the same
                        // dismiss-and-toast path as a failed request.
                        if (StringTool.isEmpty(areaResult.id)) {
                            handleErrors(mapOf("error" to "Area lookup returned invalid area id"))
                            return
                        }

                        // This must run before checkBoundaryExists, which reads the area id back
                        // from the filter.
                        filter?.setBoundingBoxBasedOnArea(areaResult)
                        UIUtils.sendScreenEvent(getScreenName())
                        checkBoundaryExists()
                    }

                    override fun handleErrors(errors: Map<String, String>) {
                        Logger.trace(simpleClassName, "newLocationRequestByArea - handleErrors()")
                        // Callbacks can arrive after finish(). Showing a dialog change or toast on
                        // a finishing activity is skipped.
                        if (isFinishing) return

                        dismissProgressDialog()
                        showErrorToast()
                    }
                })
        }
    }

    /**
     * Geocodes the given location text and looks up its area.
     */
    override fun updateQuery(newLocation: String) {
        Logger.entry(LOG_TAG, "newLocationRequest()")

        if (StringTool.isEmpty(newLocation)) {
            showErrorToast()
        } else {
            showProgressDialog()

            GaldaVoApplication.getInstance().getApiService().getGeoAddress(newLocation,
                simpleClassName, object : ApiCallback<GetAreaByGeoAddressRequestHandler.GeoAddressResult> {
                    override fun handleSuccess(geoAddressResult: GetAreaByGeoAddressRequestHandler.GeoAddressResult) {
                        Logger.trace(simpleClassName, "newLocationRequest - handleSuccess()")
                        // A missing coordinate goes through the error path. reverseGeocodeLocation
                        // is only reached with both values present.
                        if (geoAddressResult.getLat() == null || geoAddressResult.getLon() == null) {
                            handleErrors(mapOf("error" to "Missing latitude/longitude in geocode response"))
                            return
                        }

                        reverseGeocodeLocation(geoAddressResult.getLat(),
                            geoAddressResult.getLon(), LocationType.EXISTING_AREA)
                    }

                    override fun handleErrors(errors: Map<String, String>) {
                        Logger.trace(simpleClassName, "newLocationRequest - handleErrors()")
                        if (isFinishing) return

                        dismissProgressDialog()
                        showErrorToast()
                    }
                })
        }
    }

    /**
     * Requests the current location, asking for the location permission first if it hasn't been granted.
     */
    override fun clearQuery() {
        Logger.entry(LOG_TAG, "currentLocationRequest()")

        // Without the permission, this call only asks for it. The location is fetched later from
        // onRequestPermissionsResult once it is granted.
        if (!hasLocationPermission()) {
            requestLocationPermission()
        } else {
            fetchLastLocation()
        }
    }

    /**
     * Returns true if the app has permission to access the user's current location.
     */
    private fun hasLocationPermission(): Boolean {
        // Only fine location is checked, so a grant of coarse location alone counts as not
        // granted.
        val permissionState = ContextCompat.checkSelfPermission(this,
            android.Manifest.permission.ACCESS_FINE_LOCATION)

        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("MissingPermission")
    private fun fetchLastLocation() {
        // lastLocation returns a cached fix and does not request a new one. If fusedLocationClient
        // is null, nothing happens.
        val currentLocation = fusedLocationClient?.lastLocation

        /**
         * Callback method to handle the location result.
         *
         * @param location result of the last location request. Can be null if unknown.
         */
        fun handleCurrentLocation(location: Location?) {
            if (location != null) {
                reverseGeocodeLocation(location.getLatitude(), location.getLongitude(),
                    LocationType.CURRENT_LOCATION)
            } else {
                // Only show an error if the current location could not be found and the user has provided permission
                UIUtils.showSnackBar(baseContext, getContentRootView(),
                    getString(StringIds.currentLocationError))
            }
        }

        // Passing the activity scopes the listener to its lifecycle, so it is removed when the
        // activity stops.
        currentLocation?.addOnSuccessListener(this,
            { location -> handleCurrentLocation(location) })
    }

    private fun requestLocationPermission() {
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
            android.Manifest.permission.ACCESS_FINE_LOCATION)

        // Provide an additional rationale to the user.
        if (shouldProvideRationale) {
            Logger.note("TAG", "Displaying permission rationale to provide additional context.")

            val locationRationaleText = getString(StringIds.locationRationale)
            val dialog = PermissionTool.buildLocationRationalDialog(this,
                locationRationaleText)
            dialog?.show()
        } else {
            Logger.note("TAG", "Requesting permission")

            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            requestFineLocationPermission()
        }
    }

    private fun requestFineLocationPermission() {
        // Request code 12 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION,), GaldaVoGlobalConstants.LOCATION_PERMISSIONS_REQUEST_CODE)
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.note("TAG", "onRequestPermissionResult")

        // 12 is the request code used when asking for the location permission.
        if (requestCode == GaldaVoGlobalConstants.LOCATION_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.size <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Logger.note("TAG", "User interaction was cancelled.")
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLastLocation()
            } else {
                // Check if permission was denied without asking again
                // If the user selects "Never Ask Again"
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Notify the user via a SnackBar that they have rejected the location permission,
                    // with an action that opens the app settings.
                    val message = "Location permission denied. Go to settings to enable it."
                    UIUtils.showSnackBar(
                        this,
                        getContentRootView(), message, "settings"
                    ) { view -> openAppSettings(view) }
                }
            }
        }
    }

    private fun saveCurrentLocation(currentLocation: GaldaVoLocation) {
        // The location is stored as JSON under the "currentLocation" key, replacing any earlier
        // value. apply() writes in the background.
        val sharedPreferences = getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
        val gson = Gson()
        val currentLocationString = gson.toJson(currentLocation)
        sharedPreferences.edit().putString("currentLocation", currentLocationString).apply()
    }

    /**
     * Reverse geocodes the given latitude/longitude and sets the filter's bounding box from the most
     * specific area. For the user's current location, it also saves the location and returns the city
     * area; for an existing area, it checks whether the area has an official boundary.
     *
     * @param lat the location's latitude
     * @param lon the location's longitude
     * @param locationType the type of location (e.g, current or existing area)
     */
    private fun reverseGeocodeLocation(lat: Double?, lon: Double?, locationType: LocationType) {
        // Both coordinates must be non-null. Otherwise no request is made and the dialog is
        // dismissed with an error toast.
        if (lat != null && lon != null) {
            showProgressDialog()

            GaldaVoApplication.getInstance().getApiService().reverseGeocode(lat, lon,
                simpleClassName, object : ApiCallback<ReverseGeocodeResult> {
                    override fun handleSuccess(reverseGeocodeResult: ReverseGeocodeResult) {
                        // Unlike the other callbacks, this one checks isFinishing before logging,
                        // so a finishing activity produces neither log nor UI.
                        if (isFinishing) return

                        Logger.trace(simpleClassName, "reverseGeocodeLatLonForBoundingBox - handleSuccess()")
                        // The most specific area sets the bounding box, so a null area or empty id
                        // is treated as a failed lookup.
                        if (reverseGeocodeResult.getMostSpecificArea() == null ||
                            StringTool.isEmpty(reverseGeocodeResult.getMostSpecificArea().id)) {
                            handleErrors(mapOf("error" to
                                    "Reverse geocode response missing most specific area"))
                            return
                        }

                        filter?.setBoundingBoxBasedOnArea(reverseGeocodeResult.getMostSpecificArea())

                        // A current location returns the city area instead of the most specific
                        // area. A geocoded query instead goes on to the boundary check, which
                        // reads the area set on the filter above.
                        if (locationType == LocationType.CURRENT_LOCATION) {
                            // The saved location keeps the raw coordinates and the city name,
                            // which may be null.
                            val currentLocation = GaldaVoLocation()
                            currentLocation.setLatitude(lat)
                            currentLocation.setLongitude(lon)
                            currentLocation.setLocationName(reverseGeocodeResult.getCityName())

                            // Save the current location
                            saveCurrentLocation(currentLocation)

                            // A result is returned only when both the city area and the city name
                            // are present.
                            if (reverseGeocodeResult.getCityArea() != null &&
                                reverseGeocodeResult.getCityName() != null) {
                                returnAreaResult(reverseGeocodeResult.getCityArea(),
                                    reverseGeocodeResult.getCityName())
                            } else {
                                dismissProgressDialog()
                                showErrorToast()
                            }
                        } else if (locationType == LocationType.EXISTING_AREA) {
                            checkBoundaryExists()
                        }
                    }

                    override fun handleErrors(errors: Map<String, String>) {
                        if (isFinishing) return

                        Logger.trace(simpleClassName, "reverseGeocodeLatLonForBoundingBox - handleErrors()")
                        dismissProgressDialog()
                        showErrorToast()
                    }
                })
        } else {
            dismissProgressDialog()
            showErrorToast()
        }
    }

    /**
     * Call api and check if the area has an official boundary, then return the filter
     * (or the location name if the request fails).
     */
    private fun checkBoundaryExists() {
        Logger.trace(LOG_TAG, "checkIfBoundaryExist()")

        // This request is tagged with LOG_TAG rather than simpleClassName.
        GaldaVoApplication.getInstance().getApiService().getAreaBoundaryById(filter?.areaId, LOG_TAG,
            object : ApiCallback<AreaBoundary> {
                override fun handleSuccess(areaBoundary: AreaBoundary) {
                    if (isFinishing) return

                    dismissProgressDialog()

                    // An area without an official boundary has its area values removed from the
                    // filter, leaving the bounding box as the search region.
                    if (areaBoundary.boundary == null) {
                        filter?.removeAreaValuesFromFilter()
                    }

                    returnFilterResult()
                }

                override fun handleErrors(errors: Map<String, String>) {
                    if (isFinishing) return

                    dismissProgressDialog()
                    // fall back to boundingbox if the boundary request fails
                    val areaName = filter?.areaName
                    filter?.removeAreaValuesFromFilter()
                    if (areaName != null) {
                        returnLocationNameResult(areaName)
                    } else {
                        returnFilterResult()
                    }
                }
            })
    }

    /**
     * Open app settings screen.
     */
    private fun openAppSettings(view: View) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val packageName = packageName
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // NEW_TASK opens the settings screen in its own task instead of on top of this activity's
        // back stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

}
