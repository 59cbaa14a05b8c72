/*
 * Requests listings from properties near a given listing and flattens them into one list. The
 * optional alias is put into the request params at construction. parseResponse then maps the JSON
 * onto the result wrapper, walks its buildings and joins each building's listings.
 */
package com.galdavo.mobile.api.web.search

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.data.ApiCredentials
import com.galdavo.mobile.api.data.Building
import com.galdavo.mobile.api.data.BuildingsInfo
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import org.json.JSONObject

class GetNearbyPortfolioProperties(listingAlias: String?, callback: ApiCallback<List<ListingPreview>>) :
    GaldaVoApiRequestHandler<List<ListingPreview>>(GaldaVoApiMethod.GET_NEARBY_PORTFOLIO_PROPERTIES, callback) {
    /**
     * Gson target for the top-level response; parseResponse reads only its success flag and its
     * data's buildings.
     */
    class GetNearbyPortfolioPropertiesResultWrapper {
        @SerializedName("data")
        val buildingsInfo: BuildingsInfo? = null

        @SerializedName("creds")
        val credentials: ApiCredentials? = null

        @SerializedName("loggedIn")
        val isLoggedIn: Boolean = false

        @SerializedName("success")
        val isSuccess: Boolean = false

        @SerializedName("status")
        val status: String? = null

        @SerializedName("validationStatus")
        val validationStatus: String? = null
    }

    init {
        // Without an alias the "alias" parameter is left out entirely.
        if (null != listingAlias) {
            params.put("alias", listingAlias)
        }
    }

    override fun parseResponse(response: JSONObject): List<ListingPreview> {
        val listingPreviews: MutableList<ListingPreview> =
            ArrayList<ListingPreview>()
        val wrapper: GetNearbyPortfolioPropertiesResultWrapper =
            Gson().fromJson<GetNearbyPortfolioPropertiesResultWrapper>(
                response.toString(),
                GetNearbyPortfolioPropertiesResultWrapper::class.java
            )

        // Both null checks are needed before iterating. Any failure yields an empty list plus an
        // "error" entry, so this method never returns null.
        if (wrapper.isSuccess && wrapper.buildingsInfo != null && wrapper.buildingsInfo.buildings != null) {
            for (building in wrapper.buildingsInfo.buildings as ArrayList<Building>) {
                val buildingListingPreviews: MutableList<ListingPreview> =
                    building.listings as ArrayList<ListingPreview>
                // Order follows buildings, then listings within each building. Buildings with 2
                // and 3 listings give 5 previews, with the first building's listings first, and
                // buildings without listings add nothing.
                if (!buildingListingPreviews.isEmpty()) {
                    listingPreviews.addAll(buildingListingPreviews)
                }
            }
        } else {
            errors.put("error", "No nearby portfolio properties to display")
        }

        return listingPreviews
    }
}
