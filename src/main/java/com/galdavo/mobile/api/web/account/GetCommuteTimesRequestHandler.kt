/*
 * Builds commute-times query parameters from a CommuteRequest and parses the reply into
 * CommuteTimes with the origin, per-mode durations and destination coordinates. The parameters
 * follow the same pattern as the routes request: listing coordinates under indexed lat/lon keys,
 * an optional origin, a mode string and an optional time-of-day value. All of them are skipped
 * when there are no listings or more than ten. parseResponse fills the result in stages, and each
 * stage runs only when its JSON section is present.
 */
package com.galdavo.mobile.api.web.account

import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.data.CommuteModeTime
import com.galdavo.mobile.api.data.CommuteRequest
import com.galdavo.mobile.api.data.CommuteTimes
import com.galdavo.mobile.api.data.LatLong
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.util.toCommuteTypeString
import logging.Logger
import org.json.JSONObject

class GetCommuteTimesRequestHandler(
    commuteRequest: CommuteRequest,
    callback: ApiCallback<CommuteTimes>
) : GaldaVoApiRequestHandler<CommuteTimes>(GaldaVoApiMethod.GET_COMMUTE_TIMES_V2, callback) {
    init {
        val apiParams = HashMap<String, String>()
        // Null or more than ten listing coordinates leave params unchanged, so nothing below is
        // sent either.
        if (commuteRequest.listingLatLong == null ||
            commuteRequest.listingLatLong!!.size > 10
        ) {
            // if listings LatLong is null or the list contains more than 10, no params are added
        } else {
            // Keys are numbered by position, so three listings yield lat0 to lat2 and lon0 to
            // lon2.
            commuteRequest.listingLatLong?.forEachIndexed { index, it ->
                apiParams["lat$index"] =
                    it.latitude.toString()
                apiParams["lon$index"] =
                    it.longitude.toString()
            }

            // The origin is sent only when both coordinates are non-null.
            commuteRequest.originLat?.let { originLat ->
                commuteRequest.originLong?.let { originLon ->
                    apiParams.run {
                        put("originLat", originLat.toString())
                        put("originLon", originLon.toString())
                    }
                }
            }
            // Missing or empty commuteModes means every CommuteModeType entry is requested.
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

            params.apply {
                putAll(apiParams)
            }
        }
    }

    override fun parseResponse(response: JSONObject): CommuteTimes? {
        Logger.log("${javaClass.simpleName}", "response - $response")

        var commuteTimes: CommuteTimes? = null

        // A data object alone creates the result, so CommuteTimes can be non-null with only
        // default fields when origin is absent.
        response.optJSONObject("data")?.let { data ->

            commuteTimes = CommuteTimes()

            // Durations and destinations are read only inside this origin block, so without an
            // origin they are skipped even if the response holds them.
            data.optJSONObject("origin")?.let { origin ->
                val originLatitude = origin.getDouble("lat")
                val originLongitude = origin.getDouble("lon")
                commuteTimes?.originLatitude = originLatitude
                commuteTimes?.originLongitude = originLongitude

                data.optJSONArray("commuteTimes")?.let { commuteTimesJson ->
                    val commuteTimesArr = ArrayList<CommuteModeTime>()
                    // The list is flat, with one entry per mode key found in each element: two
                    // elements holding two mode keys each give four entries, in element order and
                    // then enum order.
                    for (commuteTimeIndex in 0 until commuteTimesJson.length()) {
                        commuteTimesJson.optJSONObject(commuteTimeIndex)
                            ?.let { commuteTimeJson ->
                                for (commuteMode in CommuteModeType.entries) {
                                    // The duration is kept as the raw string; elements that are
                                    // not objects are skipped by optJSONObject.
                                    if (commuteTimeJson.has(commuteMode.name)) {
                                        val commuteModeTime = CommuteModeTime()
                                        commuteModeTime.apply {
                                            modeType = commuteMode.name
                                            durationTime = commuteTimeJson.getString(commuteMode.name)
                                        }
                                        commuteTimesArr.add(commuteModeTime)
                                    }
                                }
                            }
                    }
                    commuteTimes?.commuteTimes = commuteTimesArr
                }

                data.optJSONArray("destinations")?.let { destinationsJson ->
                    val commuteLatLongsArr = ArrayList<LatLong>()
                    for (destinationIndex in 0 until destinationsJson.length()) {
                        // Destination lat and lon are read as strings and then parsed, so a
                        // missing key or unparseable text throws.
                        destinationsJson.optJSONObject(destinationIndex)
                            ?.let { destinationJson ->
                                commuteLatLongsArr.add(
                                    LatLong(
                                        latitude = destinationJson.getString("lat").toDouble(),
                                        longitude = destinationJson.getString("lon").toDouble()
                                    )
                                )
                            }
                    }
                    // Destinations keep array order and are not linked to individual entries of
                    // the flat duration list.
                    commuteTimes?.commuteLatLongs = commuteLatLongsArr
                }
            }
        }

        return commuteTimes
    }
}
