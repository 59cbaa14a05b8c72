/*
 * Holds the state behind a full listing view. Most public methods start one request through the
 * application's shared apiService, and the callback writes the outcome into a matching LiveData
 * that the view observes. On error most callbacks set their LiveData to null, so observers must
 * treat null as a failed load. The add and remove user-item calls instead set a failure flag: true
 * on error, false on success. Scheduled tours come from a repository inside viewModelScope. The
 * two listing loaders also register a mobileListingViewed event after a successful load.
 */
package com.galdavo.mobile.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.ApiUser
import com.galdavo.mobile.api.data.CommuteRequest
import com.galdavo.mobile.api.data.CommuteRoutes
import com.galdavo.mobile.api.data.CommuteTimes
import com.galdavo.mobile.api.data.GaldaVoLocation
import com.galdavo.mobile.api.data.Listing
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.MaloneIdInfo
import com.galdavo.mobile.api.data.scheduled_tour.ScheduledTour
import com.galdavo.mobile.api.repository.ScheduledTourRepository
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.util.StringTool
import logging.Logger
import kotlinx.coroutines.launch

class FullViewViewModel : ViewModel() {

    companion object {
        /**
         * Passed as an argument to getListingByAlias, getListingByMaloneLotID,
         * getSimilarListingsByAlias and getNearbyPortfolioProperties.
         */
        private val activityName = "activity.FullViewActivity"
    }

    /**
     * Written only by getProfileInfoBasedOnUvl. It becomes null on error and keeps its previous
     * value when a successful response has no credentials.
     */
    var apiUser: MutableLiveData<ApiUser> = MutableLiveData<ApiUser>()

    /**
     * Shared by both listing loaders, so if both run, whichever callback arrives last decides the
     * value.
     */
    var listing: MutableLiveData<Listing> = MutableLiveData<Listing>()
    var similarListings: MutableLiveData<List<ListingPreview>> = MutableLiveData<List<ListingPreview>>()

    var commuteTimes: MutableLiveData<CommuteTimes> = MutableLiveData<CommuteTimes>()
    var commuteRoutes: MutableLiveData<CommuteRoutes> = MutableLiveData<CommuteRoutes>()
    var commuteLocation: MutableLiveData<GaldaVoLocation> = MutableLiveData<GaldaVoLocation>()

    /**
     * Unset until the first add result arrives. These callbacks assign through setValue, which
     * LiveData only allows on the main thread, unlike the postValue used for scheduled tours.
     */
    var addUserItemFailure: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var removeUserItemFailure: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    var nearbyPortfolioProperties: MutableLiveData<List<ListingPreview>> =
            MutableLiveData<List<ListingPreview>>()

    /**
     * Backing field kept private so observers only get the read-only LiveData returned by
     * getScheduledToursList.
     */
    private val _scheduledToursList = MutableLiveData<List<ScheduledTour>>()
    /**
     * Errors are logged through StringTool.errorLogMap before the flag is raised. Success resets
     * the flag to false, so a later success clears an earlier failure.
     */
    fun addUserItem(listing: Listing, userItemType: UserItemType) {
        GaldaVoApplication.getInstance().apiService.addUserItem(
                listing,
                userItemType,
                object : ApiCallback<Unit> {
                    override fun handleErrors(errors: Map<String, String>) {
                        StringTool.errorLogMap(errors, Logger.getLogTagWithMethod())
                        addUserItemFailure.value = true
                    }

                    override fun handleSuccess(data: Unit) {
                        Logger.logInfo(Logger.getLogTagWithMethod(), userItemType.label + " Item added")
                        addUserItemFailure.value = false
                    }
                })
    }

    /**
     * Routes and times are independent requests that write separate LiveData, so callers wanting
     * both must call this method and getCommuteTimeInfo.
     */
    fun getCommuteRoutesInfo(commuteRequest: CommuteRequest) {
        GaldaVoApplication.getInstance().apiService.getCommuteRoutesInfo(
                commuteRequest,
                object : ApiCallback<CommuteRoutes> {
                    override fun handleErrors(errors: Map<String, String>) {
                        commuteRoutes.value = null
                    }

                    override fun handleSuccess(data: CommuteRoutes) {
                        commuteRoutes.value = data
                    }
                })
    }

    fun getCommuteTimeInfo(commuteRequest: CommuteRequest) {
        GaldaVoApplication.getInstance().apiService.getCommuteTimeInfo(
                commuteRequest,
                object : ApiCallback<CommuteTimes> {
                    override fun handleErrors(errors: Map<String, String>) {
                        commuteTimes.value = null
                    }

                    override fun handleSuccess(data: CommuteTimes) {
                        commuteTimes.value = data
                    }
                })
    }

    /**
     * The callback type is nullable, so a successful response can also leave commuteLocation null,
     * the same as an error.
     */
    fun getDefaultCommuteLocation(areaId: String) {
        GaldaVoApplication.getInstance().apiService.getDefaultCommuteLocation(
                areaId,
                object : ApiCallback<GaldaVoLocation?> {
                    override fun handleErrors(errors: Map<String, String>) {
                        commuteLocation.value = null
                    }

                    override fun handleSuccess(data: GaldaVoLocation?) {
                        commuteLocation.value = data
                    }
                })
    }

    /**
     * A null alias is passed through to getListingByAlias unchanged.
     */
    fun getListingBasedOnListingAlias(listingAlias: String?) {
        Logger.logDebug(
                Logger.getLogTagWithMethod(),
                "getListingBasedOnListingAlias() - listingAlias: $listingAlias")
        GaldaVoApplication.getInstance().apiService.getListingByAlias(
                listingAlias,
                activityName,
                object : ApiCallback<Listing> {
                    override fun handleErrors(errors: Map<String, String>) {
                        Logger.logError(Logger.getLogTagWithMethod(), "getListingDetails() - error: ")
                        listing.value = null
                    }

                    override fun handleSuccess(data: Listing) {
                        Logger.logDebug(
                                Logger.getLogTagWithMethod(),
                                "getListingBasedOnListingAlias() - listingAlias: $listingAlias")
                        listing.value = data
                        // The view event uses the loaded listing's aliasEncoded, not the
                        // listingAlias argument. The event is sent only after a successful load.
                        GaldaVoApplication.getInstance().apiService.registerListingEvent(
                                GaldaVoGlobalConstants.EventType.mobileListingViewed,
                                data.aliasEncoded)
                    }
                })
    }

    /**
     * Mirrors getListingBasedOnListingAlias, but looks up the listing by MaloneIdInfo plus
     * listingTypes and writes the result into the same listing LiveData.
     */
    fun getListingBasedOnMaloneId(maloneIdInfo: MaloneIdInfo?, listingTypes: String?) {
        GaldaVoApplication.getInstance().apiService.getListingByMaloneLotID(
                maloneIdInfo,
                listingTypes,
                activityName,
                object : ApiCallback<Listing> {
                    override fun handleErrors(errors: Map<String, String>) {
                        Logger.logError(Logger.getLogTagWithMethod(), "getListingBasedOnMaloneId() - error: ")
                        listing.value = null
                    }

                    override fun handleSuccess(data: Listing) {
                        Logger.logDebug(Logger.getLogTagWithMethod(), "getListingBasedOnMaloneId() - success")
                        listing.value = data
                        GaldaVoApplication.getInstance().apiService.registerListingEvent(
                                GaldaVoGlobalConstants.EventType.mobileListingViewed,
                                data.aliasEncoded)
                    }
                })
    }

    fun getProfileInfoBasedOnUvl(maloneIdInfo: MaloneIdInfo?, requestTAG: String?) {
        // The safe call sends a null uvl when maloneIdInfo is null instead of throwing.
        GaldaVoApplication.getInstance().apiService.getUserProfileInfoWithUvl(
                maloneIdInfo?.uvl,
                requestTAG,
                object : ApiCallback<ApiUser> {
                    override fun handleErrors(errors: Map<String, String>) {
                        apiUser.value = null
                    }

                    override fun handleSuccess(data: ApiUser) {
                        // A response without credentials is rejected. It is only logged, and no
                        // value is set, so observers get no update for that call.
                        if (data.credentials != null) {
                            apiUser.value = data
                        } else {
                            Logger.logError(Logger.getLogTagWithMethod(), "getProfileInfoBasedOnUvl() - error: ")
                        }
                    }
                })
    }

    /**
     * Tied to viewModelScope, so the request is cancelled when the ViewModel is cleared. A new
     * repository is created on every call.
     */
    fun getScheduledTour() {
        viewModelScope.launch {
            val scheduledTourRepository = ScheduledTourRepository()
            val response = scheduledTourRepository.getScheduledTours()
            // Only a non-empty list is posted. A null response, null data or an empty list leaves
            // the previous value in place, so observers never receive an empty list. Here
            // postValue is used rather than direct assignment.
            if (response?.data != null && response.data?.scheduledTours != null && response.data!!.scheduledTours!!.isNotEmpty()) {
                _scheduledToursList.postValue(response.data?.scheduledTours)
            }
        }
    }

    fun getScheduledToursList(): LiveData<List<ScheduledTour>> {
        return _scheduledToursList
    }

    /**
     * Requires a non-null encoded alias, typically listing.value's aliasEncoded; an error clears
     * similarListings to null.
     */
    fun getSimilarListingsByAlias(aliasEncoded: String) {
        GaldaVoApplication.getInstance().apiService.getSimilarListingsByAlias(
                aliasEncoded,
                activityName,
                object : ApiCallback<List<ListingPreview>> {
                    override fun handleErrors(errors: Map<String, String>) {
                        similarListings.value = null
                    }

                    override fun handleSuccess(data: List<ListingPreview>) {
                        similarListings.value = data
                    }
                })
    }

    /**
     * Plain pass-through with no callback, so its result is not reflected in any LiveData here.
     */
    fun registerListingEvent(eventType: GaldaVoGlobalConstants.EventType, listingAlias: String) {
        GaldaVoApplication.getInstance().apiService.registerListingEvent(eventType, listingAlias)
    }

    /**
     * Takes only the encoded alias rather than a full Listing, unlike addUserItem. Its outcome
     * goes to the separate removeUserItemFailure flag.
     */
    fun removeUserItem(aliasEncoded: String, userItemType: UserItemType) {
        GaldaVoApplication.getInstance().apiService.removeUserItem(
                aliasEncoded,
                userItemType,
                object : ApiCallback<Unit> {
                    override fun handleErrors(errors: Map<String, String>) {
                        StringTool.errorLogMap(errors, Logger.getLogTagWithMethod())
                        removeUserItemFailure.value = true
                    }

                    override fun handleSuccess(data: Unit) {
                        Logger.logInfo(Logger.getLogTagWithMethod(), userItemType.label + " Item removed")
                        removeUserItemFailure.value = false
                    }
                })
    }

    /**
     * Same pattern as getSimilarListingsByAlias, writing nearbyPortfolioProperties: the list on
     * success, null on error.
     */
    fun getNearbyPortfolioProperties(aliasEncoded: String) {
        GaldaVoApplication.getInstance().apiService.getNearbyPortfolioProperties(
                aliasEncoded,
                activityName,
                object : ApiCallback<List<ListingPreview>> {
                    override fun handleErrors(errors: Map<String, String>) {
                        nearbyPortfolioProperties.value = null
                    }

                    override fun handleSuccess(data: List<ListingPreview>) {
                        nearbyPortfolioProperties.value = data
                    }
                })
    }
}
