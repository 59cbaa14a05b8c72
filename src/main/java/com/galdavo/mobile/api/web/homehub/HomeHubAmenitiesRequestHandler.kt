/*
 * Requests the home hub amenities method and turns its JSON reply into a list of HomeHubAmenity
 * values for the callback passed to the base handler. parseResponse writes the JSONObject back to
 * text and maps it onto HomeHubAmenityResponse with Gson. When the reply is null or unsuccessful,
 * it records a keyed entry in the inherited errors map and returns null.
 */
package com.galdavo.mobile.api.web.homehub

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.data.homehub.HomeHubAmenity
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import org.json.JSONObject

class HomeHubAmenitiesRequestHandler(callback: ApiCallback<List<HomeHubAmenity>>) :
    GaldaVoApiRequestHandler<List<HomeHubAmenity>>(
        GaldaVoApiMethod.HOME_HUB_AMENITIES,
        callback
    ) {

    protected override fun parseResponse(response: JSONObject): List<HomeHubAmenity>? {
        val amenityResponse =
            Gson().fromJson(response.toString(), HomeHubAmenityResponse::class.java)

        if (amenityResponse == null) {
            errors.put("response", "no response")
            return null
        }
        // A reply without a success key keeps the default false, so it counts as a failure. The
        // data list is returned only after this check, and it may still be null.
        if (!amenityResponse.isSuccess) {
            errors.put("success", "unsuccessful api call")
            return null
        }

        return amenityResponse.homeHubAmenityList
    }

    data class HomeHubAmenityResponse(
        @SerializedName("status") var status: String? = null,
        @SerializedName("loggedIn") var isLoggedIn: Boolean = false,
        @SerializedName("data") var homeHubAmenityList: List<HomeHubAmenity>? = null,
        @SerializedName("success") var isSuccess: Boolean = false
    )
}
