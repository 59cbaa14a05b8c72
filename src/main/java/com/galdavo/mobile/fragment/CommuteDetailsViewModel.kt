/*
 * Keeps the commute screen's state in LiveData holders and fills them from two asynchronous
 * sources: the application's apiService for commute points, routes and times, and a PlacesClient
 * for place details and nearby points of interest. Each request method starts a call and returns
 * at once, and a callback later writes the result into the matching holder for observers to read.
 * Routes and times become null on failure, while the saved point list, the selected place and the
 * nearby results keep their previous value. The API and place-detail callbacks use setValue, which
 * LiveData allows only on the main thread; nearby results use postValue, which works from any
 * thread.
 */
package com.galdavo.mobile.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.CircularBounds
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.SearchNearbyRequest
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.CommuteRequest
import com.galdavo.mobile.api.data.CommuteRoutes
import com.galdavo.mobile.api.data.CommuteTimes
import com.galdavo.mobile.api.data.CommuteUserPoint
import com.galdavo.mobile.api.data.GaldaVoPlace
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.composeui.neighborhood.PoiCategory
import logging.Logger

class CommuteDetailsViewModel : ViewModel() {
    /**
     * These five holders are var so the setters below can swap in another LiveData object, not
     * just a new value. An observer registered on the old object gets nothing from later requests,
     * so any swap has to happen before observers attach.
     */
    private var commuteTimes: MutableLiveData<CommuteTimes?> = MutableLiveData<CommuteTimes?>()
    private var commuteRoutes: MutableLiveData<CommuteRoutes?> = MutableLiveData<CommuteRoutes?>()
    /**
     * No method in this class puts a value into activeCommuteUserPoint; it holds only what callers
     * set on it.
     */
    private var activeCommuteUserPoint: MutableLiveData<CommuteUserPoint> = MutableLiveData<CommuteUserPoint>()
    private var savedCommuteUserPointList: MutableLiveData<List<CommuteUserPoint>?> = MutableLiveData<List<CommuteUserPoint>?>()
    private var selectedGaldaVoPlace: MutableLiveData<GaldaVoPlace?> = MutableLiveData<GaldaVoPlace?>()
    /**
     * Holds only the latest search. A search for one category followed by one for another leaves
     * only the second category and its points here.
     */
    val nearbyPois = MutableLiveData<Pair<PoiCategory, List<LatLng>>>()

    @JvmName("getCommuteTimes")
    fun getCommuteTimes(): MutableLiveData<CommuteTimes?> {
        return this.commuteTimes
    }

    /**
     * Like the other setters, this replaces the holder itself, and requests made afterwards write
     * into the new one.
     */
    @JvmName("setCommuteTimes")
    fun setCommuteTimes(commuteTimes: MutableLiveData<CommuteTimes?>) {
        this.commuteTimes = commuteTimes
    }

    @JvmName("getCommuteRoutes")
    fun getCommuteRoutes(): MutableLiveData<CommuteRoutes?> {
        return this.commuteRoutes
    }

    @JvmName("setCommuteRoutes")
    fun setCommuteRoutes(commuteRoutes: MutableLiveData<CommuteRoutes?>) {
        this.commuteRoutes = commuteRoutes
    }

    @JvmName("getActiveCommuteUserPoint")
    fun getActiveCommuteUserPoint(): MutableLiveData<CommuteUserPoint> {
        return this.activeCommuteUserPoint
    }

    @JvmName("setActiveCommuteUserPoint")
    fun setActiveCommuteUserPoint(activeCommuteUserPoint: MutableLiveData<CommuteUserPoint>) {
        this.activeCommuteUserPoint = activeCommuteUserPoint
    }

    @JvmName("getSavedCommuteUserPointList")
    fun getSavedCommuteUserPointList(): MutableLiveData<List<CommuteUserPoint>?> {
        return this.savedCommuteUserPointList
    }

    @JvmName("setSavedCommuteUserPointList")
    fun setSavedCommuteUserPointList(savedCommuteUserPointList: MutableLiveData<List<CommuteUserPoint>?>) {
        this.savedCommuteUserPointList = savedCommuteUserPointList
    }

    @JvmName("getSelectedGaldaVoPlace")
    fun getSelectedGaldaVoPlace(): MutableLiveData<GaldaVoPlace?> {
        return this.selectedGaldaVoPlace
    }

    @JvmName("setSelectedGaldaVoPlace")
    fun setSelectedGaldaVoPlace(selectedGaldaVoPlace: MutableLiveData<GaldaVoPlace?>) {
        this.selectedGaldaVoPlace = selectedGaldaVoPlace
    }

    fun createCommuteUserPoint(selectedPlace: GaldaVoPlace, listingAlias: String?) {
        var latitude = selectedPlace.latitude?.toDouble()
        // A missing latitude or longitude ends the call before any request is made, and nothing is
        // logged.
        if (latitude == null) {
            return
        }
        val longitude = selectedPlace.longitude?.toDouble()
        if (longitude == null) {
            return
        }

        val apiService = GaldaVoApplication.getInstance().apiService
        val address = selectedPlace.address
        // The result is only logged. The new point is not added to savedCommuteUserPointList, so a
        // screen that shows the list must call getCommuteUserPointList again to see it.
        apiService.createUserCommutePoint(latitude, longitude, address, object : ApiCallback<CommuteUserPoint> {
            override fun handleSuccess(result: CommuteUserPoint) {
                Logger.debug(
                    TAG,
                    "User commute point created : " + result.id!!
                )
            }

            override fun handleErrors(errors: Map<String, String>) {
                // The errors map is dropped, and only a fixed message is logged.
                Logger.error(TAG, "Unable to create userCommute point")
            }
        })
    }

    fun getCommuteRoutesInfo(commuteRequest: CommuteRequest) {
        // Success and failure both go through setValue on commuteRoutes, and failure passes null. A null
        // route value therefore has to be handled by whoever reads it.
        GaldaVoApplication.getInstance().apiService.getCommuteRoutesInfo(commuteRequest, object : ApiCallback<CommuteRoutes> {
            override fun handleSuccess(commuteRoutesValue: CommuteRoutes) {
                commuteRoutes.setValue(commuteRoutesValue)
            }

            override fun handleErrors(errors: Map<String, String>) {
                commuteRoutes.setValue(null)
            }
        })
    }

    fun getCommuteTimesInfo(commuteRequest: CommuteRequest) {
        // Same pattern as routes: a failed request passes null to setValue on commuteTimes.
        GaldaVoApplication.getInstance().apiService.getCommuteTimeInfo(commuteRequest, object : ApiCallback<CommuteTimes> {
            override fun handleSuccess(commuteTimesValue: CommuteTimes) {
                commuteTimes.setValue(commuteTimesValue)
            }

            override fun handleErrors(errors: Map<String, String>) {
                commuteTimes.setValue(null)
            }
        })
    }

    fun getCommuteUserPointList() {
        GaldaVoApplication.getInstance().apiService.getUserPointList(object : ApiCallback<List<CommuteUserPoint>> {
            override fun handleSuccess(results: List<CommuteUserPoint>) {
                Logger.debug(CommuteDetailsViewModel.TAG, "performGetCommuteUserPointList success : ")
                // Replaces the whole list with the server's list rather than merging it with the
                // current one.
                savedCommuteUserPointList.setValue(results)
            }

            override fun handleErrors(errors: Map<String, String>) {
                // On failure the previous list stays in place.
                Logger.error(CommuteDetailsViewModel.TAG, "performGetCommuteUserPointList error : ")
            }
        })
    }

    fun getPlaces(placesClient: PlacesClient?, request: FetchPlaceRequest) {
        val tag = TAG
        // When placesClient is null, or fetchPlace returns null, nothing is set and nothing is
        // logged.
        if (placesClient != null) {
            val taskFetchPlace: Task<FetchPlaceResponse>? = placesClient.fetchPlace(request)
            if (taskFetchPlace != null) {
                val addOnSuccessListener = taskFetchPlace.addOnSuccessListener { response ->
                    val place = response.getPlace()
                    val latLng = place.location
                    // A place without coordinates is only logged, and selectedGaldaVoPlace stays
                    // as it was.
                    if (latLng == null) {
                        Logger.error(tag, "Place not found: latLng is null for placeId=" + place.id)
                    } else {
                        // The place is built fresh from only the address, id and coordinates, so
                        // any other GaldaVoPlace fields keep their defaults.
                        val galdaVoPlace = GaldaVoPlace()
                        galdaVoPlace.address = place.formattedAddress
                        galdaVoPlace.placeId = place.id
                        galdaVoPlace.latitude = latLng.latitude
                        galdaVoPlace.longitude = latLng.longitude

                        selectedGaldaVoPlace.setValue(galdaVoPlace)
                    }
                }
                if (addOnSuccessListener != null) {
                    // addOnSuccessListener returns the same fetch task, so this failure listener
                    // fires when the fetch itself fails. In that case selectedGaldaVoPlace keeps
                    // its previous value.
                    addOnSuccessListener.addOnFailureListener { exception ->
                        val e = exception as ApiException
                        Logger.error(
                            TAG,
                            "Place not found: statusCode : " + e.statusCode + "message :" + e.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Each call starts its own search. If two searches overlap, whichever finishes last sets
     * nearbyPois, and the category paired with the points shows which search that was.
     */
    fun searchNearbyPois(placesClient: PlacesClient, center: LatLng, category: PoiCategory) {
        Logger.debug(TAG, "searchNearbyPois called: " + category + " center=" + center)

        // The radius of 1500.0 is in meters. Only LOCATION is requested, results are capped at 20,
        // and the category's searchTerm is used as the included place type.
        val request = SearchNearbyRequest.builder(
            CircularBounds.newInstance(center, 1500.0),
            listOf(Place.Field.LOCATION)
        )
            .setIncludedTypes(listOf<String?>(category.searchTerm))
            .setMaxResultCount(20)
            .build()

        placesClient.searchNearby(request)
            .addOnSuccessListener { response ->
                val places = response.getPlaces()
                // Places without location are dropped, so the list can be shorter than the results.
                // Pairing it with the category tells consumers which search the points answer.
                nearbyPois.postValue(Pair(
                    category,
                    places
                        .mapNotNull { it.location }
                ))
            }
            .addOnFailureListener { exception ->
                Logger.error(TAG, "Nearby search error: " + exception.message)
            }
    }

    companion object {
        /**
         * The tag is the class's simple name, CommuteDetailsViewModel, and is used by every log
         * call here.
         */
        internal val TAG: String = CommuteDetailsViewModel::class.java.simpleName
    }
}
