/*
 * Shows one listing's location on a Compose map and lets the user zoom, switch between normal and
 * hybrid imagery, and centre the map on their own position. onCreate reads the coordinates, marker
 * drawable and address from intent extras and passes them, with Compose-backed state, to
 * ListingMapViewScreen, whose callbacks lead back into this activity. Camera moves are stored as a
 * pending request and only run once the screen hands over its CameraPositionState, so a move
 * requested before the map is ready is kept rather than dropped. Locating checks permission first,
 * then tries a one-shot fix, and falls back to continuous updates that stop on the first result,
 * on dialog dismissal or on pause.
 */
package com.galdavo.mobile.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import app.res.StringIds
import app.resources4.CommonDrawables
import app.resources4.StringRes
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapType
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.util.PermissionTool
import location.LocationHelper
import logging.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ListingMapViewActivity : ToolbarActivity(), LocationListener {

    // Data received from caller
    private var streetHidden: Boolean = false
    /**
     * Stays 0.0 when the caller omits "lat" or "lon", so a missing extra puts the marker at 0,0
     * instead of failing.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var alias: String? = null
    private var navigationAddress: String? = null
    private var listingTitle: String? = null
    private var resourceId: Int = CommonDrawables.default_marker

    // Compose state
    private var cameraPositionState: CameraPositionState? = null
    /**
     * Holds only the latest request, so a newer moveCameraTo call replaces one that has not run
     * yet.
     */
    private var pendingCameraUpdate: CameraUpdateRequest? = null
    /**
     * Backed by mutableStateOf, so assigning these properties recomposes the screen set in
     * onCreate.
     */
    private var mapType by mutableStateOf(MapType.NORMAL)
    /**
     * Drives the dialog through showAlertDialog, and is the flag the 30-second timeout in
     * moveToCurrentLocation checks.
     */
    private var isLocating by mutableStateOf(false)
    private var hasLocationPermission by mutableStateOf(false)

    // Location tracking
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val location = result.lastLocation ?: return
            onLocationChanged(location)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupEdgeToEdgeForCompose()

        // Retrieve intent extras
        streetHidden = intent.getBooleanExtra("streetHidden", false)
        latitude = intent.getDoubleExtra("lat", 0.0)
        longitude = intent.getDoubleExtra("lon", 0.0)
        alias = intent.getStringExtra("alias")
        listingTitle = intent.getStringExtra("listingTitle")
        navigationAddress = intent.getStringExtra("navigationAddress")
        resourceId = intent.getIntExtra("resourceId", CommonDrawables.default_marker)

        // Read before setContent so the first composition shows the current permission; onResume
        // refreshes it.
        hasLocationPermission = PermissionTool.hasLocationPermission(this)

        setContent {
            ListingMapViewScreen(
                listingTitle = listingTitle ?: "",
                latitude = latitude,
                longitude = longitude,
                drawableId = resourceId,
                mapType = mapType,
                hasLocationPermission = hasLocationPermission,
                showAlertDialog = isLocating,
                onZoomIn = { cameraPositionState?.let { state -> lifecycleScope.launch { state.animate(CameraUpdateFactory.zoomIn()) } } },
                onMapTypeToggle = ::toggleMapType,
                onMyLocation = ::onCurrentLocationClicked,
                onDialogDismiss = { stopLocationUpdates(); stopLocating() },
                onBackClick = { finish() },
                onCameraStateReady = ::onCameraStateReady
            )
        }
    }

    /**
     * The screen calls this once its camera state exists, which flushes a move queued earlier, for
     * example a location fix that came in before the map.
     */
    private fun onCameraStateReady(state: CameraPositionState) {
        cameraPositionState = state
        applyPendingCameraUpdateIfAny()
    }

    /**
     * Needs both a camera state and a request; if either is missing it returns and the request
     * waits. The request is cleared only after the move or animation finishes.
     */
    private fun applyPendingCameraUpdateIfAny() {
        val state = cameraPositionState ?: return
        val request = pendingCameraUpdate ?: return
        lifecycleScope.launch {
            val update = CameraUpdateFactory.newLatLng(request.target)
            if (request.animate) {
                state.animate(update)
            } else {
                state.move(update)
            }
            pendingCameraUpdate = null
        }
    }

    /**
     * The dialog is shown before the permission check, and checkLocationPermission hides it again
     * when permission is missing.
     */
    private fun onCurrentLocationClicked() {
        startLocating()
        checkLocationPermission()
    }

    /**
     * A hidden street shows a message instead of navigating. Otherwise the encoded address becomes
     * the daddr parameter of a directions URL; a null address becomes an empty destination.
     */
    private fun onDirectionsClicked() {
        if (streetHidden) {
            Toast.makeText(this, getString(StringIds.address_hidden_message), Toast.LENGTH_LONG).show()
            return
        }

        val gmmIntentUri = Uri.parse(
            "https://maps.google.com/maps?f=d&hl=en&daddr=${Uri.encode(navigationAddress ?: "")}"
        )
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

        // Checking for a handler first avoids ActivityNotFoundException when no installed app can
        // open the URL.
        if (canHandleIntent(mapIntent)) {
            startActivity(mapIntent)
        } else {
            Logger.info(simpleClassName, "No available app for navigation")
            Toast.makeText(this, getString(StringIds.no_navigation_app), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Handles continuous-update results. It hides the dialog, animates to the fix, then stops
     * updates, so only the first fix moves the camera.
     */
    override fun onLocationChanged(location: Location) {
        Logger.debug(simpleClassName, "onLocationChanged: ${location.latitude}, ${location.longitude}")
        stopLocating()
        moveCameraTo(location.latitude, location.longitude, true)
        stopLocationUpdates()
    }

    private fun startLocating() {
        isLocating = true
    }

    private fun stopLocating() {
        isLocating = false
    }

    private fun toggleMapType() {
        mapType = if (mapType == MapType.HYBRID) MapType.NORMAL else MapType.HYBRID
    }

    /**
     * Queues the request and tries to apply it at once; if the map is not ready,
     * onCameraStateReady applies it later.
     */
    private fun moveCameraTo(lat: Double, lng: Double, animate: Boolean) {
        val target = LatLng(lat, lng)
        pendingCameraUpdate = CameraUpdateRequest(target, animate)
        applyPendingCameraUpdateIfAny()
    }

    // --- Location tracking ---

    fun checkLocationPermission() {
        // Without permission, the dialog is cleared first. Then either the rationale dialog is
        // shown or ACCESS_FINE_LOCATION is requested, and the answer arrives in
        // onRequestPermissionsResult.
        if (!PermissionTool.hasLocationPermission(this)) {
            stopLocating()
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                val message = getString(StringRes.location_permission_rationale)
                PermissionTool.buildLocationRationalDialog(this, message)?.show()
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    GaldaVoGlobalConstants.LOCATION_PERMISSIONS_REQUEST_CODE
                )
            }
        } else {
            moveToCurrentLocation()
        }
    }

    /**
     * Tries a single fix first; on success the camera jumps there without animation.
     */
    fun moveToCurrentLocation() {
        if (!PermissionTool.hasLocationPermission(this)) {
            stopLocating()
            return
        }

        LocationHelper.getCurrentLocation(this, object : LocationHelper.Callback {
            override fun onLocationReceived(location: Location) {
                stopLocating()
                moveCameraTo(location.latitude, location.longitude, false)
            }

            override fun onLocationFailed(exception: Exception) {
                // After a failed one-shot fix, continuous updates take over, and their first
                // result arrives at onLocationChanged.
                startLocationUpdates()

                // Give continuous updates a while before giving up on locating
                lifecycleScope.launch {
                    // After 30000 ms the dialog is cleared if still showing; this coroutine does
                    // not stop the updates themselves.
                    delay(30000L)
                    if (isLocating) {
                        stopLocating()
                    }
                }
            }
        }, "ListingMapViewActivity")
    }

    private fun startLocationUpdates() {
        if (!PermissionTool.hasLocationPermission(this)) {
            stopLocating()
            return
        }

        // Asks for high-accuracy fixes every 10000 ms, and no more often than every 5000 ms; if
        // the updates cannot start, the dialog is cleared.
        LocationHelper.startLocationUpdates(
            context = this,
            locationCallback = locationCallback,
            interval = 10000L,
            fastestInterval = 5000L,
            priority = Priority.PRIORITY_HIGH_ACCURACY,
            tag = "ListingMapViewActivity",
            onFailure = {
                stopLocating()
            }
        )
    }

    private fun stopLocationUpdates() {
        LocationHelper.stopLocationUpdates(this, locationCallback, "ListingMapViewActivity")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (requestCode == GaldaVoGlobalConstants.LOCATION_PERMISSIONS_REQUEST_CODE) {
            // Only the first entry is checked, matching the single permission requested. An empty
            // array, as after a cancelled request, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasLocationPermission = true
                startLocating()
                moveToCurrentLocation()
            } else {
                hasLocationPermission = false
                stopLocating()
                Toast.makeText(
                    applicationContext,
                    getString(StringRes.location_permission_denied),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Updates stop on pause so they do not keep running in the background; onResume does not
     * restart them.
     */
    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Picks up a permission granted or revoked in system settings while the activity was
        // paused.
        hasLocationPermission = PermissionTool.hasLocationPermission(this)
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities accepting CATEGORY_DEFAULT, which
     * startActivity needs to resolve an implicit intent.
     */
    private fun canHandleIntent(intent: Intent): Boolean {
        return packageManager.queryIntentActivities(
            intent, PackageManager.MATCH_DEFAULT_ONLY
        ).isNotEmpty()
    }

    companion object

    /**
     * Pairs a target with whether to animate to it, as continuous-update fixes do, or jump there,
     * as the one-shot fix does.
     */
    private data class CameraUpdateRequest(
        val target: LatLng,
        val animate: Boolean
    )

    override fun getScreenName(): String = AnalyticsScreen.ListingMapViewActivity.value
}
