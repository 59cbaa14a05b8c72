/*
 * Shows a Street View panorama for a listing's address and turns the camera from the panorama
 * toward the listing's coordinates. onCreate reads the coordinates, alias, title and address from
 * the intent and starts a two-step chain. First a signed metadata URL is requested for the
 * address, then that URL is queried, and the returned panorama id and location feed the panorama
 * fragment. requestInFlight marks the chain as unfinished: onStop cancels every request tagged
 * with the class name, and onRestart starts the chain again from the first step. A failure while
 * the screen is started sends an analytics event and shows a dialog that closes the activity,
 * while a failure during finishing only sends the event.
 */
package com.galdavo.mobile.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.Window
import androidx.lifecycle.Lifecycle
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.GoogleMapsUrl
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import com.callano.networking.ZillowNetworkingClient
import app.ui.binding.ToolbarBinding
import logging.Logger
import org.json.JSONObject
import app.res.StringIds
import app.res.ViewIds
import kotlin.math.atan2
import kotlin.math.cos

class ListingStreetViewActivity : ToolbarActivity() {

    /**
     * Set in onCreate and cleared in onDestroy, so viewBinding throws if it is read outside that
     * window.
     */
    private var binding: ToolbarBinding? = null

    private var progressDialog: ProgressDialog? = null
    /**
     * Stays 0.0 when the intent has no "lat" or "lon" extra, and feeds the bearing computed after
     * the metadata check.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var alias: String? = null
    private var listingTitle: String? = null
    private var address: String? = null
    /**
     * Set when the signing request starts and cleared once a panorama id reaches
     * addStreetViewFragment, or when an error handler runs while the screen is started or
     * finishing.
     */
    private var requestInFlight = false

    private val viewBinding: ToolbarBinding
        get() = binding!!

    override fun getScreenName(): String =
        AnalyticsScreen.ListingStreetViewActivity.value

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature must be requested before setContentView, and here it is requested
        // only below that SDK level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(viewBinding.rootLayout)
        setupEdgeToEdge()
        initToolbar()
        
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing string extra gives null, and alias is later attached to the failure analytics
        // event.
        latitude = intent.getDoubleExtra("lat", 0.0)
        longitude = intent.getDoubleExtra("lon", 0.0)
        alias = intent.getStringExtra("alias")
        listingTitle = intent.getStringExtra("listingTitle")
        address = intent.getStringExtra("address")
        fetchSignedStreetViewUrl()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A bundle that arrives empty is only logged, and the superclass saves state only when the
        // bundle already has entries.
        if (outState.size() == 0) {
            Logger.warn("ListingStreetViewActivity", "onSaveInstanceState empty")
            return
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // Both API calls use simpleClassName as their tag, so this cancels whichever one is
        // pending. requestInFlight stays true because the cancelled call's error handler returns
        // early while the screen is stopped.
        ZillowNetworkingClient.cancelRequest(simpleClassName)
        dismissProgressDialog()
    }

    override fun onRestart() {
        super.onRestart()
        // The signed URL is not kept, so the chain restarts at the signing step rather than the
        // metadata step.
        if (requestInFlight) {
            fetchSignedStreetViewUrl()
        }
    }

    private fun fetchSignedStreetViewUrl() {
        Logger.debug(simpleClassName, "getSignedStreetViewUrl()")
        requestInFlight = true
        showProgressDialog()

        // Encode the address, then write its encoded spaces as +
        val streetViewAddress = Uri.encode(address)?.replace("%20", "+")
        // Uri.encode turns spaces into %20, which become +, so "12 Main St" is appended as
        // "12+Main+St".
        var streetViewMetaDataUrl = "https://maps.googleapis.com/maps/api/streetview/metadata?location="
        streetViewMetaDataUrl += streetViewAddress
        
        GaldaVoApplication.getInstance().apiService.getSignedGoogleUrl(streetViewMetaDataUrl, simpleClassName, object : ApiCallback<GoogleMapsUrl?> {
                override fun handleSuccess(serverResponse: GoogleMapsUrl?) {
                    // A screen that is already closing gets no further work, and neither the flag
                    // nor the dialog is touched.
                    if (isFinishing) {
                        return
                    }
                    // An empty or unsigned response goes down the same path as a network failure.
                    if (serverResponse == null || serverResponse.signedUrl == null) {
                        handleErrors(mapOf("error" to "Invalid signed street view response"))
                        return
                    }
                    checkStreetViewExists(serverResponse.signedUrl!!)
                }

                override fun handleErrors(errors: Map<String, String>) {
                    // The request that onStop cancels fails here while the screen is stopped; it
                    // stays in flight, and onRestart sends it again.
                    if (!isFinishing && !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
                    requestInFlight = false
                    // When the screen is already closing, the failure is tracked here, so it is
                    // recorded even then; otherwise showStreetViewUnavailable records it.
                    if (isFinishing) {
                        trackStreetViewFailure()
                        return
                    }
                    // The progress dialog is closed before the alert so the two are never shown
                    // together.
                    dismissProgressDialog()
                    showStreetViewUnavailable()
                }
            })
    }

    /**
     * Using the signed URL we send a request to check if a street view image actually exists at a
     * given address. If it does, we send the panorama ID to the street view fragment to show the
     * image.
     */
    private fun checkStreetViewExists(streetViewExistSignedUrl: String) {
        Logger.debug(simpleClassName, "checkIfStreetViewExist()")
        Logger.debug(simpleClassName, "street view exist url: $streetViewExistSignedUrl")
        
        // Uses the same tag as the signing call, so onStop and the progress dialog's cancel can
        // stop this step too.
        GaldaVoApplication.getInstance().apiService.checkIfStreetViewExist(streetViewExistSignedUrl, simpleClassName, object : ApiCallback<JSONObject?> {
                override fun handleSuccess(serverResponse: JSONObject?) {
                    Logger.debug(simpleClassName, "checkIfStreetViewExist() - handleSuccess()")
                    if (isFinishing) {
                        return
                    }
                    if (serverResponse == null) {
                        handleErrors(mapOf("error" to "Street view metadata response was null"))
                        return
                    }
                    // optString returns an empty string for a missing key, so a response without
                    // pano_id fails the check below.
                    val streetViewStatus = serverResponse.optString("status")
                    val streetViewPanoramaId = serverResponse.optString("pano_id")
                    var streetViewLat = 0.0
                    var streetViewLon = 0.0
                    if (serverResponse.optJSONObject("location") != null) {
                        streetViewLat = serverResponse.optJSONObject("location")?.optDouble("lat") ?: 0.0
                        streetViewLon = serverResponse.optJSONObject("location")?.optDouble("lng") ?: 0.0
                    }
                    Logger.debug(simpleClassName, "status: $streetViewStatus")
                    Logger.debug(simpleClassName, "streetViewPanoramaId: $streetViewPanoramaId")
                    Logger.debug(simpleClassName, "streetViewLat: $streetViewLat")
                    Logger.debug(simpleClassName, "streetViewLon: $streetViewLon")
                    
                    // If the status is ZERO_RESULTS or the metadata does not provide a panorama id then we show an alert dialog indicating there is no street view for this location.
                    if ("ZERO_RESULTS".equals(streetViewStatus, ignoreCase = true) || StringTool.isEmpty(streetViewPanoramaId)) {
                        Logger.debug(simpleClassName, "checkIfStreetViewExist() - no street view or no panorama id")
                        handleErrors(mapOf("error" to "Street view is unavailable for this location"))
                        return
                    }
                    // Flat-earth bearing from the panorama to the listing. dy is the latitude
                    // difference, and dx is the longitude difference scaled by the cosine of the
                    // latitude, with 0.017453 converting degrees to radians. atan2(dx, dy)
                    // measures clockwise from north, and 57.2957795 converts the result to
                    // degrees. A panorama due south of the listing gives dx 0 and dy > 0, so the
                    // heading is 0 (north). One due west gives 90.
                    val dy = latitude - streetViewLat
                    val dx = cos(0.017453 * latitude) * (longitude - streetViewLon)
                    val heading = atan2(dx, dy) * 57.2957795
                    // atan2 ranges over -180 to 180, and Kotlin's % keeps the sign, so -90 stays
                    // -90, which the camera treats as west.
                    val bearing = heading % 360
                    // Cleared before the fragment is added so a later onRestart does not fetch
                    // again.
                    requestInFlight = false
                    addStreetViewFragment(streetViewPanoramaId, bearing)
                }

                override fun handleErrors(errors: Map<String, String>) {
                    Logger.debug(simpleClassName, "checkIfStreetViewExist() - handleErrors()")
                    if (!isFinishing && !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
                    requestInFlight = false
                    if (isFinishing) {
                        trackStreetViewFailure()
                        return
                    }
                    dismissProgressDialog()
                    showStreetViewUnavailable()
                }
            })
    }

    /**
     * Show the panorama with the given ID and turn the camera towards the likely street address.
     *
     * @param panoId - String containing the street view panorama id
     * @param bearing - the camera bearing from the panorama towards the listing's coordinates.
     */
    private fun addStreetViewFragment(panoId: String, bearing: Double) {
        Logger.debug(simpleClassName, "addStreetViewFragment()")
        // The lookup by tag reuses a fragment that a previous pass already added, instead of
        // stacking a second one in the container.
        var streetViewPanoramaFragment = supportFragmentManager.findFragmentByTag(SupportStreetViewPanoramaFragment::class.java.simpleName) as SupportStreetViewPanoramaFragment?

        // If one doesn't exist we create one and add it
        if (streetViewPanoramaFragment == null) {
            streetViewPanoramaFragment = SupportStreetViewPanoramaFragment.newInstance()
            // commitAllowingStateLoss lets the add go ahead even after the activity's state has
            // been saved, where commit would throw.
            supportFragmentManager.beginTransaction().add(ViewIds.streetViewContainer, streetViewPanoramaFragment, SupportStreetViewPanoramaFragment::class.java.simpleName).commitAllowingStateLoss()
        }
        
        // Set up the OnStreetViewPanoramaReadyCallback
        streetViewPanoramaFragment?.getStreetViewPanoramaAsync { streetViewPanorama ->
            streetViewPanorama.setPosition(panoId)
            // Zoom 1 and tilt 0 give a level view. The bearing is narrowed to Float for the
            // camera.
            val camera = StreetViewPanoramaCamera.Builder()
                .zoom(1f)
                .tilt(0f)
                .bearing(bearing.toFloat())
                .build()
            // The camera turns toward the listing over 1000 ms. The progress dialog stays up until
            // the panorama is ready, not just until the fragment is added.
            streetViewPanorama.animateTo(camera, 1000)
            dismissProgressDialog()
        }
    }

    /**
     * Show a progress dialog while the signed url and street view check requests are being executed.
     */
    private fun showProgressDialog() {
        Logger.debug(simpleClassName, "showProgressDialog()")
        // An indeterminate, cancelable dialog. Backing out of it cancels the tagged request and
        // closes the screen, so the user can leave while a request is running.
        progressDialog = ProgressDialog.show(this, "Street view", "Loading...", true, true) { dialog ->

            // Cancel the request and finish the activity
            ZillowNetworkingClient.cancelRequest(simpleClassName)
            dialog.dismiss()
            this@ListingStreetViewActivity.finish()
        }
    }

    private fun dismissProgressDialog() {
        // Called from several success, error and stop paths, so it accepts a missing dialog or one
        // that is already hidden.
        if (progressDialog != null && progressDialog!!.isShowing) {
            Logger.debug(simpleClassName, "dismissProgressDialog()")
            progressDialog?.dismiss()
        }
    }

    private fun showStreetViewUnavailable() {
        Logger.debug(simpleClassName, "streetViewUnavailable()")

        // Sends the same event as trackStreetViewFailure, including the listing alias, before
        // showing the alert.
        val eventData = EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.UNABLE_TO_SHOW_STREET_VIEW).build()
        val analyticsDataHolder = AnalyticsUtil.getAnalyticsData(eventData, getString(StringIds.streetViewAnalyticsCategory), getString(StringIds.streetViewAnalyticsAction), getString(StringIds.streetViewAnalyticsLabel), getString(StringIds.streetViewAnalyticsAction))
        analyticsDataHolder.listingAlias = alias
        HPAnalytics.sendEvent(analyticsDataHolder)

        // The OK button and a cancel (back or tap outside) both finish the activity, so an
        // unavailable view always ends the screen.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Uh-oh.")
                .setMessage("Sorry, street view is not available in this area. Nothing to see here. ")
                .setPositiveButton("Ok, move along") { dialog, which ->
                    dialog.dismiss()
                    finish()
                }
                .setOnCancelListener { dialog ->
                    dialog.dismiss()
                    finish()
                }
                .setCancelable(true)
                .create().show()
    }

    /**
     * Used only when the activity is already finishing, where showing an alert would not make
     * sense, so only the event is sent.
     */
    private fun trackStreetViewFailure() {
        val eventData = EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.UNABLE_TO_SHOW_STREET_VIEW).build()
        val analyticsDataHolder = AnalyticsUtil.getAnalyticsData(eventData, getString(StringIds.streetViewAnalyticsCategory), getString(StringIds.streetViewAnalyticsAction), getString(StringIds.streetViewAnalyticsLabel), getString(StringIds.streetViewAnalyticsAction))
        analyticsDataHolder.listingAlias = alias
        HPAnalytics.sendEvent(analyticsDataHolder)
    }

    companion object
}
