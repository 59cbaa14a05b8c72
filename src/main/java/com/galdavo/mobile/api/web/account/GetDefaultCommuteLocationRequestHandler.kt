/*
 * Fetches the default commute location for an area id and returns it as a GaldaVoLocation with a
 * name and, when the response has them, coordinates.
 */
package com.galdavo.mobile.api.web.account

import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.data.GaldaVoLocation
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import logging.Logger
import org.json.JSONObject

class GetDefaultCommuteLocationRequestHandler(
    areaId: String,
    callback: ApiCallback<GaldaVoLocation>
) : GaldaVoApiRequestHandler<GaldaVoLocation>(
    GaldaVoApiMethod.GET_DEFAULT_COMMUTE_LOCATION_V2,
    callback
) {
    init {
        // The area id is the only request parameter.
        params["areaId"] = areaId
    }

    override fun parseResponse(response: JSONObject): GaldaVoLocation? {
        Logger.log("${javaClass.simpleName}", "response - $response")

        var defaultLocation: GaldaVoLocation? = null

        // Without a data object the result is null; with one, locationName is required, and
        // getString throws if it is missing.
        response.optJSONObject("data")?.let { data ->
            defaultLocation = GaldaVoLocation()
            val neighborhoodName = data.getString("locationName")
            defaultLocation?.locationName = neighborhoodName
            // Coordinates are set only when defaultLocation is present; otherwise latitude and
            // longitude keep the values GaldaVoLocation starts with.
            data.optJSONObject("defaultLocation")?.let { location ->
                val lat = location.getDouble("lat")
                val lon = location.getDouble("lon")
                defaultLocation?.latitude = lat
                defaultLocation?.longitude = lon
            }
        }
        return defaultLocation
    }
}
