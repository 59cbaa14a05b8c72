/*
 * Holds commute destination data for observers in two LiveData fields. getPlaces asks a Places
 * client for one place, copies its formatted address, id and coordinates into a GaldaVoPlace and
 * posts it to selectedGaldaVoPlace. getUserPointList loads the user's points from the API service
 * into commuteUserPoint. Both use postValue, so callbacks may run on any thread, and errors are
 * only logged, leaving the previous values in place.
 */
package com.galdavo.mobile.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.CommuteUserPoint
import com.galdavo.mobile.api.data.GaldaVoPlace
import com.galdavo.mobile.api.web.ApiCallback
import logging.Logger

class CommuteDestinationViewModel : ViewModel() {
    var selectedGaldaVoPlace: MutableLiveData<GaldaVoPlace> = MutableLiveData<GaldaVoPlace>()
    var commuteUserPoint: MutableLiveData<List<CommuteUserPoint>> =
        MutableLiveData<List<CommuteUserPoint>>()

    /**
     * On success, the place is posted to selectedGaldaVoPlace. On failure, the error is only
     * logged and observers receive nothing.
     */
    fun getPlaces(placesClient: PlacesClient, request: FetchPlaceRequest) {
        val placeResponse = placesClient.fetchPlace(request)
        placeResponse.addOnSuccessListener { response: FetchPlaceResponse ->
            val place = response.place
            val galdaVoPlace = GaldaVoPlace()
            galdaVoPlace.address = place.formattedAddress
            galdaVoPlace.placeId = place.id
            // location is null unless the request asks for the LOCATION field, and then !! throws.
            galdaVoPlace.latitude = place.location!!.latitude
            galdaVoPlace.longitude = place.location!!.longitude
            selectedGaldaVoPlace.postValue(galdaVoPlace)
        }.addOnFailureListener { exception: Exception ->
            val apiException = exception as ApiException
            val statusCode = apiException.statusCode
            Logger.error(
                TAG,
                "Place not found: statusCode : " + statusCode + "message :" + exception.message
            )
        }
    }

    fun getUserPointList() {
        GaldaVoApplication.getInstance().getApiService().getUserPointList(object :
            ApiCallback<List<CommuteUserPoint>> {
            override fun handleSuccess(result: List<CommuteUserPoint>) {
                Logger.debug(TAG, "performGetUserPointList success : ")
                // Each result replaces the last posted list whole; an empty list is posted as is.
                commuteUserPoint.postValue(result)
            }

            override fun handleErrors(errors: Map<String, String>) {
                // Observers see no change on error, and the error map itself is not logged.
                Logger.error(TAG, "performGetUserPointList error : ")
            }
        })
    }

    companion object {
        private val TAG: String = CommuteDestinationViewModel::class.java.simpleName
    }
}
