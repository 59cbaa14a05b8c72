/*
 * Holds a Gson-mapped group of buildings with its filter, title and count of new results; the two
 * predicates sort it by collectionType, ignoring case.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

/**
 * Class to hold info for a group of buildings.
 */
class BuildingGroup {
    var collectionType: String? = null
    @SerializedName("name")
    var savedSearchName: String? = null

    @SerializedName("buildingGroupDtos")
    var buildingsInfo: BuildingsInfo? = null

    var filter: Filter? = null

    var title: String? = null

    var numOfNewResults: Int = 0

    /**
     * Both checks use !! on collectionType, so they throw if it was never set.
     */
    fun isLastViewedCollection(): Boolean {
        return collectionType!!.equals("lastViewed", ignoreCase = true)
    }

    fun isSavedSearchCollection(): Boolean {
        return collectionType!!.equals("savedSearch", ignoreCase = true)
    }
}
