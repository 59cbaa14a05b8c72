/*
 * Builds query parameters for a commute-routes request from a CommuteRequest, then parses the
 * reply into CommuteRoutes with the origin and one encoded path per commute mode. The init block
 * fills params before the request is sent. parseResponse reads only the first entry of
 * encodedRoutes, and keeps only the modes that entry holds.
 */
package com.galdavo.mobile.api.web.account

import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.data.CommuteModeRoute
import com.galdavo.mobile.api.data.CommuteRequest
import com.galdavo.mobile.api.data.CommuteRoutes
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.util.toCommuteTypeString
import logging.Logger
import org.json.JSONObject

class GetCommuteRoutesRequestHandler(
    commuteRequest: CommuteRequest,
    callback: ApiCallback<CommuteRoutes>
) : GaldaVoApiRequestHandler<CommuteRoutes>(GaldaVoApiMethod.GET_COMMUTE_ROUTES_V2, callback) {
    init {
        val apiParams = HashMap<String, String>()
        // With no listing coordinates, or more than ten, params is left untouched, so the origin,
        // mode and time-of-day values below are not sent either.
        if (commuteRequest.listingLatLong == null ||
            commuteRequest.listingLatLong!!.size > 10
        ) {
            // if listings LatLong is null or the list contains more than 10, no params are added
        } else {
            // Keys are numbered by position, so two listings give lat0, lon0, lat1 and lon1.
            commuteRequest.listingLatLong?.forEachIndexed { index, it ->
                apiParams["lat$index"] =
                    it.latitude.toString()
                apiParams["lon$index"] =
                    it.longitude.toString()
            }

            // The origin is added only when both its latitude and longitude are non-null.
            commuteRequest.originLat?.let { originLat ->
                commuteRequest.originLong?.let { originLon ->
                    apiParams.run {
                        put("originLat", originLat.toString())
                        put("originLon", originLon.toString())
                    }
                }
            }
            // An absent or empty mode set falls back to every CommuteModeType entry.
            val commuteType =
                if (commuteRequest.commuteModes.isNullOrEmpty()) CommuteModeType.entries
                    .toCommuteTypeString()
                else (
                    commuteRequest.commuteModes?.toList()?.toCommuteTypeString()
                        ?: CommuteModeType.entries.toCommuteTypeString()
                    )

            apiParams.put("commuteType", commuteType)

            commuteRequest.commuteTimeOfDay?.let { commuteTimeOfDay ->
                commuteTimeOfDay.value?.let { value ->
                    apiParams.put("commuteTimeMode", value)
                }
            }

            // The collected values are merged into params in one step, and any key already present
            // there is overwritten.
            params.apply {
                putAll(apiParams)
            }
        }
    }

    override fun parseResponse(response: JSONObject): CommuteRoutes? {
        Logger.log("${javaClass.simpleName}", "response - $response")

        var commuteRoutes: CommuteRoutes? = null

        // The result stays null unless both data and its origin are JSON objects; a missing lat or
        // lon in origin makes getDouble throw.
        response.optJSONObject("data")?.let { data ->
            data.optJSONObject("origin")?.let { origin ->
                commuteRoutes = CommuteRoutes()
                commuteRoutes?.apply {
                    originLatitude = origin.getDouble("lat")
                    originLongitude = origin.getDouble("lon")
                }
                data.optJSONArray("encodedRoutes")?.let { encodedRoutes ->
                    if (encodedRoutes.length() > 0) {
                        // Only the first encodedRoutes object is read; it maps mode names to
                        // encoded paths.
                        encodedRoutes.optJSONObject(0)?.let { commuteRoute ->
                            commuteRoutes?.routes = CommuteModeType.entries.map { commuteMode ->
                                var commuteModeRoute: CommuteModeRoute? = null
                                // Modes missing from that object become null and are dropped by
                                // mapNotNull. The routes list therefore follows CommuteModeType
                                // declaration order and can be empty.
                                if (commuteRoute.has(commuteMode.name)) {
                                    commuteModeRoute = CommuteModeRoute()
                                    commuteModeRoute.modeType = commuteMode.name
                                    commuteModeRoute.encodedPath = commuteRoute.getString(
                                        commuteMode.name
                                    )
                                }
                                commuteModeRoute
                            }.mapNotNull { it }.toCollection(ArrayList())
                        }
                    }
                }
            }
        }

        return commuteRoutes
    }
}
