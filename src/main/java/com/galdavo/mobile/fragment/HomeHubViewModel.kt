/*
 * Loads the data for a home hub screen and publishes each piece through its own MutableLiveData
 * for observers to watch. Every public method starts one asynchronous call on the application's
 * apiService and fills its LiveData from the callback. A failed call logs each error entry and
 * sets the value to null, and most success paths also store null when the result carries nothing
 * usable, so null means there is nothing to show. The methods share no state beyond these fields
 * and can be called in any order. Nearby areas take a two-step path: when the filter has no areaId
 * an area is resolved first, then the private overload fetches the cities around it.
 */
package com.galdavo.mobile.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.BuildingGroup
import com.galdavo.mobile.api.data.BuildingsInfo
import com.galdavo.mobile.api.data.RecentSearch
import com.galdavo.mobile.api.data.homehub.HomeHubAmenity
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.account.UserItemsRequestHandler
import com.galdavo.mobile.enums.AreaType
import com.galdavo.mobile.enums.Sort
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.util.StringTool

import logging.Logger

class HomeHubViewModel() : ViewModel() {

    companion object {
        private val TAG = HomeHubViewModel::class.java.simpleName

        /**
         * The last-viewed request always asks for the first page, from index 0 with a page size of
         * 10.
         */
        private const val LAST_VIEWED_PAGE_SIZE = 10
        private const val LAST_VIEWED_START_INDEX = 0

        /**
         * Number of nearby city areas requested around one area.
         */
        private const val NEARBY_AREA_LIST_SIZE = 5
    }

    /**
     * These fields are var, and observers attach to the current LiveData object, so assigning a
     * new MutableLiveData to a field leaves existing observers on the old instance; the callbacks
     * below change only the value.
     */
    var userLocation = MutableLiveData<Area>()

    var recentSearch = MutableLiveData<RecentSearch>()

    var homeHubCollectionBuildingGroups = MutableLiveData<List<BuildingGroup>>()

    var lastViewedHomeHubCollection = MutableLiveData<List<BuildingGroup>>()

    var nearbyAreasList = MutableLiveData<List<Area>>()

    var amenitiesList = MutableLiveData<List<HomeHubAmenity>>()

    /**
     * Stores the server's collection list as given, with no emptiness check, so an empty list
     * reaches observers as an empty list rather than as null.
     */
    fun getHomHubCollections() {
        Logger.debug(TAG, "getHomeHubCollections")

        GaldaVoApplication.getInstance().apiService.getHomeHubCollections(object: ApiCallback<List<BuildingGroup>>{
            override fun handleSuccess(result: List<BuildingGroup>) {
                Logger.debug(TAG, "getHomeHubCollections success")
                homeHubCollectionBuildingGroups.value = result
            }

            override fun handleErrors(errorMap: Map<String, String>) {
                Logger.error(TAG, "getHomeHubCollections error")
                // Each error entry is logged as "key: value" before the value is cleared, and
                // every handler in this class follows the same pattern.
                for(key in errorMap.keys){
                    Logger.info(TAG, key + ": " + errorMap[key])
                }
                homeHubCollectionBuildingGroups.value = null
            }
        })
    }

    fun getLastViewedListings() {
        Logger.debug(TAG, "getLastViewedListings")
        // Requests viewed user items ordered by Sort.USER_ITEM_VIEWED_DEFAULT, limited to the
        // first page defined by the constants above.
        GaldaVoApplication.getInstance().apiService.getUserItems(LAST_VIEWED_START_INDEX, LAST_VIEWED_PAGE_SIZE, UserItemType.VIEWED, Sort.USER_ITEM_VIEWED_DEFAULT, null, object: ApiCallback<UserItemsRequestHandler.UserItemsRequestHandlerResult>{
            override fun handleSuccess(result: UserItemsRequestHandler.UserItemsRequestHandlerResult) {
                Logger.debug(TAG, "getLastViewedListings success")
                // Whether there is anything to show is judged from result.listings, while the
                // buildings placed in the group come from result.userItemsInfo.buildings; a null
                // or empty listings list publishes null.
                if(result.listings != null && !result.listings.isEmpty()) {
                    var buildingGroup = BuildingGroup()
                    // Wraps the viewed buildings in one BuildingGroup with a fixed type and title
                    // and publishes it as a one-element list, the same shape as the groups in
                    // homeHubCollectionBuildingGroups.
                    buildingGroup.collectionType = "lastViewed"
                    buildingGroup.title = "Your last viewed homes"
                    var buildingsInfo = BuildingsInfo()
                    buildingsInfo.buildings = result.userItemsInfo.buildings

                    buildingGroup.buildingsInfo = buildingsInfo
                    var buildingGroupList = ArrayList<BuildingGroup>()
                    buildingGroupList.add(buildingGroup)
                    lastViewedHomeHubCollection.value = buildingGroupList
                } else {
                    lastViewedHomeHubCollection.value = null
                }
            }

            override fun handleErrors(errorMap: Map<String, String>) {
                Logger.error(TAG, "getLastViewedListings error")
                for(key in errorMap.keys){
                    Logger.info(TAG, key + ": " + errorMap[key])
                }
                lastViewedHomeHubCollection.value = null
            }
        })
    }

    /**
     * With filter.areaId set, this goes straight to the private overload; otherwise it first asks
     * getAreaByBestFit for the area that best fits the filter and then uses that area's id.
     */
    fun getNearbyAreas(filter : MobileListingFilter) {
        Logger.debug(TAG, "getLastViewedListings filter")
        val areaId = filter.areaId
        if (areaId == null){
            GaldaVoApplication.getInstance().apiService.getAreaByBestFit(filter, null, object : ApiCallback<Area> {
                override fun handleSuccess(result: Area) {
                    val cityId = result.id
                    // A null id clears the list, while a non-null id still has to pass the
                    // emptiness check below.
                    if (cityId != null){
                        // an empty id leaves the current list untouched
                        if (!StringTool.isEmpty(cityId)) {
                            getNearbyAreas(cityId)
                        }
                    } else {
                        nearbyAreasList.value = null
                    }
                }

                override fun handleErrors(errorMap: Map<String, String>) {
                    Logger.error(TAG, "getNearbyAreas filter error")
                    for(key in errorMap.keys){
                        Logger.info(TAG, key + ": " + errorMap[key])
                    }
                    nearbyAreasList.value = null
                }

            })
        } else {
            getNearbyAreas(areaId)
        }
    }

    /**
     * Requests NEARBY_AREA_LIST_SIZE areas of type CITY around areaId; an empty reply is published
     * as null, so this path never hands observers an empty list.
     */
    private fun getNearbyAreas(areaId : String){
        Logger.debug(TAG, "getLastViewedListings areaId")
        GaldaVoApplication.getInstance().apiService.getNearbyAreas(areaId, AreaType.CITY.value, NEARBY_AREA_LIST_SIZE, null, object: ApiCallback<List<Area>>{
            override fun handleSuccess(result: List<Area>) {
                Logger.debug(TAG, "getNearbyAreas areaId success")

                if(!result.isEmpty()){
                    nearbyAreasList.value = result
                } else {
                    nearbyAreasList.value = null
                }
            }

            override fun handleErrors(errorMap: Map<String, String>) {
                Logger.error(TAG, "getNearbyAreas areaId error")
                for(key in errorMap.keys){
                    Logger.info(TAG, key + ": " + errorMap[key])
                }
                nearbyAreasList.value = null
            }
        })

    }

    /**
     * Resolves the user's area from the IP address through getAreaByIPAddress.
     */
    fun getUsersLocation() {
        Logger.debug(TAG, "getUsersLocation")
        GaldaVoApplication.getInstance().apiService.getAreaByIPAddress(null, object : ApiCallback<Area>{
            override fun handleSuccess(result: Area) {
                Logger.debug(TAG, "getUsersLocation success")
                // An area without a state counts as no location, so observers receive null instead
                // of a partial area.
                if (result.state == null){
                    userLocation.value = null
                } else {
                    userLocation.value = result
                }
            }

            override fun handleErrors(errorMap: Map<String, String>) {
                Logger.error(TAG, "getUsersLocation error")
                for(key in errorMap.keys){
                    Logger.info(TAG, key + ": " + errorMap[key])
                }
                userLocation.value = null
            }

        })
    }

    fun getAmenitiesListFromApi() {
        Logger.debug(TAG, "getAmenitiesList")
        GaldaVoApplication.getInstance().apiService.getHomeHubAmenities(object : ApiCallback<List<HomeHubAmenity>>{
            override fun handleSuccess(result: List<HomeHubAmenity>) {
                Logger.debug(TAG, "getAmenitiesList success")
                // An empty amenity list is published as null, the same as a failed call.
                if (!result.isEmpty()){
                    amenitiesList.value = result
                } else {
                    amenitiesList.value = null
                }
            }

            override fun handleErrors(errorMap: Map<String, String>) {
                Logger.error(TAG, "getAmenitiesList error")
                for(key in errorMap.keys){
                    Logger.info(TAG, key + ": " + errorMap[key])
                }
                amenitiesList.value = null
            }

        })
    }

    fun getRecentSearchFromApi() {
        Logger.debug(TAG, "getRecentSearch()")
        GaldaVoApplication.getInstance().apiService.getRecentSearch(null, object : ApiCallback<RecentSearch>{
            override fun handleSuccess(result: RecentSearch) {
                Logger.debug(TAG, "getRecentSearch success")
                // A recent search missing either its area info or its filter is treated as no
                // recent search at all.
                if (result.areaInfo == null || result.filter == null){
                    recentSearch.value = null
                } else {
                    recentSearch.value = result
                }
            }

            override fun handleErrors(errorMap: Map<String, String>) {
                Logger.error(TAG, "getRecentSearch error")
                for(key in errorMap.keys){
                    Logger.info(TAG, key + ": " + errorMap[key])
                }
                recentSearch.value = null
            }
        })
    }
}
