/*
 * Turns the commute settings held in a listing filter into commute-time requests to the API
 * service, and turns its callback replies into suspending calls that return a Result. Both fetch
 * methods first check that the filter has a commute mode and origin, and answer success with an
 * empty value when it does not. They then build requests through createCommuteRequest, with the
 * filter's point as origin and listing coordinates as destinations. The single fetch writes the
 * mode and the time back onto its listing. The batch fetch writes only the mode and gathers times
 * in a map keyed by the locations the server returns.
 */
package com.galdavo.mobile.fragment.compose.domain.usecases

import com.galdavo.mobile.api.GaldaVoApiService
import com.galdavo.mobile.api.data.CommuteRequest
import com.galdavo.mobile.api.data.CommuteTimes
import com.galdavo.mobile.api.data.LatLong
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.filter.MobileListingFilter

import logging.Logger

import java.util.ArrayList

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class CommuteUseCase(
    private val api: GaldaVoApiService
) {
    /**
     * Log tag taken from the runtime class name and shared by every log call here.
     */
    private val TAG = this::class.java.simpleName
    /**
     * With 23 listings that all have coordinates, the batch fetch sends three requests holding 10,
     * 10 and 3 locations.
     */
    private val BATCH_SIZE = 10 // Max locations per API call

    /**
     * Suspends until the API callback answers for one listing. Missing filter data or missing
     * listing coordinates give success with null, not failure. API errors, and exceptions while
     * reading the reply, give failure.
     */
    suspend fun fetchCommuteTime(
        listing: ListingPreview,
        filter: MobileListingFilter
    ): Result<String?> = suspendCancellableCoroutine { continuation ->

        if (!filter.isCommuteFilterSet()) {
            Logger.debug(TAG, "fetchCommuteTime - commute filter not set")
            continuation.resume(Result.success(null))
            return@suspendCancellableCoroutine
        }

        // Read into locals so the null checks below smart-cast them for the request builder.
        val commuteMode = filter.commuteMode
        val commuteLats = filter.commuteLats
        val commuteLons = filter.commuteLons

        if (commuteMode == null || commuteLats == null || commuteLons == null) {
            Logger.debug(TAG, "fetchCommuteTime - missing commute data")
            continuation.resume(Result.success(null))
            return@suspendCancellableCoroutine
        }

        // The listing is the only destination, and the !! calls below rely on this check.
        if (listing.lat == null || listing.lon == null) {
            Logger.debug(TAG, "fetchCommuteTime - listing missing coordinates")
            continuation.resume(Result.success(null))
            return@suspendCancellableCoroutine
        }

        Logger.debug(TAG, "fetchCommuteTime - fetching for ${listing.alias}")
        // Set before the request is sent, so the listing carries the mode even if the call fails
        // or returns no time.
        listing.commuteMode = commuteMode

        // Create single-element list for this listing
        val latLongs = ArrayList<LatLong>()
        latLongs.add(LatLong(listing.lat!!, listing.lon!!))

        val commuteRequest = createCommuteRequest(latLongs, commuteLats, commuteLons, commuteMode)

        api.getCommuteTimeInfo(commuteRequest, object : ApiCallback<CommuteTimes> {
            override fun handleSuccess(res: CommuteTimes) {
                try {
                    val commuteTimes = res.commuteTimes
                    if (commuteTimes != null && commuteTimes.isNotEmpty()) {
                        // Only one destination was sent, so the first entry is taken as its time;
                        // a null duration is passed on as success with null.
                        val commuteTime = commuteTimes[0].durationTime
                        Logger.debug(TAG, "fetchCommuteTime - got time: $commuteTime")

                        // Update the listing object
                        listing.commuteTime = commuteTime

                        continuation.resume(Result.success(commuteTime))
                    } else {
                        Logger.i(TAG, "fetchCommuteTime - no commute times in response")
                        continuation.resume(Result.success(null))
                    }
                } catch (e: Exception) {
                    // Any exception while reading the reply is returned as a failure instead of
                    // escaping the callback.
                    Logger.e(TAG, "Error processing commute time: ${e.message}", e)
                    continuation.resume(Result.failure(e))
                }
            }

            override fun handleErrors(errors: Map<String, String>) {
                Logger.i(TAG, "Failed to load commute time: $errors")
                // The error map is folded into the message text of a plain Exception.
                continuation.resume(Result.failure(Exception("API error: $errors")))
            }
        })
    }


    /**
     * Sends the listings' coordinates in chunks of at most BATCH_SIZE and suspends until the
     * replies are in, returning times keyed by location. An empty list, or a filter without full
     * commute data, gives success with an empty map.
     */
    suspend fun fetchBatchCommuteTimes(
        listings: List<ListingPreview>,
        filter: MobileListingFilter
    ): Result<Map<LatLong, String>> = suspendCancellableCoroutine { continuation ->

        if (!filter.isCommuteFilterSet()) {
            continuation.resume(Result.success(emptyMap()))
            return@suspendCancellableCoroutine
        }

        val commuteMode = filter.commuteMode
        val commuteLats = filter.commuteLats
        val commuteLons = filter.commuteLons

        if (commuteMode == null || commuteLats == null || commuteLons == null) {
            continuation.resume(Result.success(emptyMap()))
            return@suspendCancellableCoroutine
        }

        // Filled by every reply callback and returned as is; each key is the location echoed in a
        // reply, not a listing.
        val commuteTimeMap = mutableMapOf<LatLong, String>()
        // Requests not yet answered, plus one for this loop until every request is sent
        var pending = 1

        // Collect all locations from listings
        val currentLatLongs = ArrayList<LatLong>()

        // The index detects the last listing even when it has no coordinates. For example, with 11
        // listings where only the last lacks coordinates, one request of 10 goes out at index 9,
        // and nothing is sent at index 10 because the list is empty by then.
        for ((index, listing) in listings.withIndex()) {
            val lat = listing.lat
            val lon = listing.lon

            if (lat != null && lon != null) {
                val latLong = LatLong(lat, lon)
                currentLatLongs.add(latLong)
                // Only listings whose coordinates go into a request get the mode set.
                listing.commuteMode = commuteMode
            }

            // Execute request when we hit batch size or reach end of list
            if (currentLatLongs.size == BATCH_SIZE || index == listings.size - 1) {
                if (currentLatLongs.isNotEmpty()) {
                    val commuteRequest = createCommuteRequest(
                        currentLatLongs,
                        commuteLats,
                        commuteLons,
                        commuteMode
                    )

                    // Counted before the asynchronous call is issued; each success answers one.
                    pending++

                    api.getCommuteTimeInfo(commuteRequest, object : ApiCallback<CommuteTimes> {
                        override fun handleSuccess(res: CommuteTimes) {
                            try {
                                val commuteTimes = res.commuteTimes
                                val commuteLatLongs = res.commuteLatLongs

                                // Times and locations are paired by position, so a reply is used
                                // only when both lists are present, non-empty and the same length.
                                // Otherwise its batch adds nothing but still counts as answered.
                                if (commuteTimes != null && commuteTimes.isNotEmpty() &&
                                    commuteLatLongs != null && commuteLatLongs.isNotEmpty() &&
                                    commuteTimes.size == commuteLatLongs.size) {

                                    for (i in commuteTimes.indices) {
                                        // Entries with no duration are left out of the map.
                                        val time = commuteTimes[i].durationTime ?: continue
                                        val location = commuteLatLongs[i]
                                        commuteTimeMap[location] = time
                                    }
                                }

                                // Only resume once every request has answered; a failed one never counts
                                if (--pending == 0) {
                                    // With two requests sent, pending reaches 3 by the end of the
                                    // loop. The two replies and the loop's own decrement bring it
                                    // to 0, and whichever of the three comes last resumes.
                                    continuation.resume(Result.success(commuteTimeMap))
                                }
                            } catch (e: Exception) {
                                Logger.i(TAG, "Error processing commute times: ${e.message}")
                                // The isActive check skips resuming once the continuation has
                                // already been resumed or cancelled.
                                if (continuation.isActive) continuation.resume(Result.failure(e))
                            }
                        }

                        override fun handleErrors(errors: Map<String, String>) {
                            Logger.i(TAG, "Failed to load commute times: $errors")
                            // A failed batch ends the call with a failure, and times already
                            // gathered from other batches are not returned.
                            if (continuation.isActive) continuation.resume(Result.failure(Exception("API error: $errors")))
                        }
                    })

                    currentLatLongs.clear()
                }
            }
        }
        // Nothing was sent, or every reply has come back already
        if (--pending == 0) continuation.resume(Result.success(commuteTimeMap))
    }

    /**
     * Builds one request with the given point as origin, the given coordinates as destinations and
     * the single mode wrapped in a one-element array.
     */
    private fun createCommuteRequest(
        latLongs: List<LatLong>,
        commuteLat: Double,
        commuteLong: Double,
        commuteMode: CommuteModeType
    ): CommuteRequest {
        val commuteRequest = CommuteRequest()
        commuteRequest.originLat = commuteLat
        commuteRequest.originLong = commuteLong
        commuteRequest.commuteModes = arrayOf(commuteMode)
        commuteRequest.listingLatLong = latLongs
        return commuteRequest
    }
}
