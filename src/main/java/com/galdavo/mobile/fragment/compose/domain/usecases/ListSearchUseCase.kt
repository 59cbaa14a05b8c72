/*
 * Turns callback-based API searches into suspend functions that resume with a Result, and adds
 * helpers that edit listing lists by alias. loadNearbyAreas fetches nearby areas, then
 * loadListingsForNearbyAreas sends one small search per area and counts the callbacks under a lock
 * until it can resume the shared continuation exactly once. checkWidenArea and performListSearch
 * each send a single search and turn the response into a result object. API errors never throw:
 * they resume with Result.failure carrying the error map.
 */
package com.galdavo.mobile.fragment.compose.domain.usecases

import com.galdavo.mobile.api.GaldaVoApiService
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler.SearchListingsRequestHandlerResult
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.compose.screens.NearbyAreaData
import com.galdavo.mobile.fragment.compose.screens.SparseAreaData
import logging.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Core use case for list search operations in Compose architecture.
 * Handles API calls, data fetching, and business logic for list search screen.
 */
class ListSearchUseCase(
    private val api: GaldaVoApiService
) {
    /**
     * Used as the log tag and also passed as the request tag on every API call.
     */
    private val TAG = ListSearchUseCase::class.java.simpleName

    /**
     * Load up to 5 listings for each of the first [maxNearbyAreasToLoad] nearby areas.
     * Resumes [continuation] once with a SparseAreaData holding the NearbyAreaData
     * (area, listings, totals, and hasMoreHiddenListings) of the areas that had listings.
     */
    private fun loadListingsForNearbyAreas(
        sparseArea: Area,
        listingFilter: MobileListingFilter,
        nearbyAreas: List<Area>,
        maxNearbyAreasToLoad: Int,
        continuation: CancellableContinuation<Result<SparseAreaData>>
    ) {
        // This list is also the lock that guards completedCount and isResumed, because the
        // callbacks may finish in any order.
        val areaDataList = mutableListOf<NearbyAreaData>()
        var completedCount = 0
        var isResumed = false

        // Several paths can reach the completion threshold, and resuming a CancellableContinuation
        // twice throws IllegalStateException, so the isResumed flag lets only the first call
        // through.
        fun resumeOnce() {
            synchronized(areaDataList) {
                if (!isResumed) {
                    isResumed = true
                    continuation.resume(Result.success(SparseAreaData(sparseArea, areaDataList)))
                }
            }
        }

        // The two threshold checks below amount to completedCount reaching areasToLoad.size. For
        // example, 30 areas with a max of 3 means 3 loads, and 2 areas with a max of 3 means 2
        // loads.
        val areasToLoad = nearbyAreas.take(maxNearbyAreasToLoad)

        areasToLoad.forEach { area ->
            val hasListings = if (listingFilter.isRental) {
                area.numberOfRentals > 0
            } else {
                area.numberOfForSale > 0
            }

            // An area with no rentals (or no sales, when the filter is not for rentals) counts as
            // finished without sending a request.
            if (!hasListings) {
                synchronized(areaDataList) {
                    completedCount++
                    if (completedCount >= maxNearbyAreasToLoad || completedCount >= nearbyAreas.size) {
                        resumeOnce()
                    }
                }
                return@forEach
            }

            // Each request gets its own filter copy, narrowed to this area's bounding box.
            val nearbyAreaFilter = listingFilter.copy()
            nearbyAreaFilter.setBoundingBoxBasedOnArea(area)

            // Offset 0 and limit 5, so at most five listings are fetched per area.
            api.listingSearchByCoordsWithOffsetAndLimit(
                nearbyAreaFilter,
                0,
                5,
                TAG,
                object : ApiCallback<SearchListingsRequestHandlerResult> {
                    override fun handleSuccess(result: SearchListingsRequestHandlerResult) {
                        synchronized(areaDataList) {
                            val listings = result.listings
                            if (listings.isNotEmpty()) {
                                // If numTotal is 12, totalListings is 12 and hasMoreHiddenListings
                                // is true. If it is 5 or null, the flag is false.
                                val totalListings = result.buildingsInfo.numTotal ?: 0
                                val hasMoreHiddenListings = (result.buildingsInfo.numTotal ?: 0) > 5

                                areaDataList.add(
                                    NearbyAreaData(
                                        area,
                                        listings,
                                        totalListings,
                                        hasMoreHiddenListings
                                    )
                                )
                            }

                            // Every response counts as finished, even an empty one. Entries go
                            // into areaDataList in the order responses arrive, not in area order.
                            completedCount++
                            if (completedCount >= maxNearbyAreasToLoad || completedCount >= nearbyAreas.size) {
                                resumeOnce()
                            }
                        }
                    }

                    // A failed area is logged and counted as finished, so one error cannot stall
                    // the continuation. That area is simply left out of the result.
                    override fun handleErrors(errors: Map<String, String>) {
                        synchronized(areaDataList) {
                            Logger.info(TAG, "Error loading listings for area: ${area.name}")
                            completedCount++
                            if (completedCount >= maxNearbyAreasToLoad ||
                                completedCount >= nearbyAreas.size
                            ) {
                                resumeOnce()
                            }
                        }
                    }
                }
            )
        }

        // Resume immediately if no areas to load
        synchronized(areaDataList) {
            // Covers the case where the loop sent nothing, because nearbyAreas is empty or
            // maxNearbyAreasToLoad is 0 or less: 0 >= 0 holds, so the result resumes with an empty
            // list. If every area was already skipped, resumeOnce ignores this second call.
            if (completedCount >= maxNearbyAreasToLoad || completedCount >= nearbyAreas.size) {
                resumeOnce()
            }
        }
    }

    /**
     * Fetch up to 30 areas near [sparseArea] and load listings for the first [maxAreas] of them.
     */
    suspend fun loadNearbyAreas(
        sparseArea: Area,
        filter: MobileListingFilter,
        maxAreas: Int = 3
    ): Result<SparseAreaData> = suspendCancellableCoroutine { continuation ->
        Logger.debug(TAG, "loadNearbyAreas for area: ${sparseArea.name} (${sparseArea.id})")

        // Asks for up to 30 nearby areas. On success, the continuation passes to
        // loadListingsForNearbyAreas, which resumes it.
        api.getNearbyAreas(
            sparseArea.id,
            sparseArea.type,
            30,
            TAG,
            object : ApiCallback<List<Area>> {
                override fun handleSuccess(result: List<Area>) {
                    loadListingsForNearbyAreas(sparseArea,
                        filter,
                        result,
                        maxAreas, continuation
                    )
                }
                override fun handleErrors(errors: Map<String, String>) {
                    Logger.error(TAG, "getNearbyAreas error: $errors")
                    continuation.resume(Result.failure(Exception("API error: $errors")))
                }
            }
        )
    }

    /**
     * Search again without the area restriction.
     * Returns the number of buildings available in that wider search (0 if unknown).
     */
    suspend fun checkWidenArea(filter: MobileListingFilter): Result<WidenAreaResult> =
        suspendCancellableCoroutine { continuation ->
            val widenFilter = filter.copy()
            // Clearing areaId drops only the area restriction. Every other criterion of the copied
            // filter still applies.
            widenFilter.areaId = null

            api.listingSearchByCoordsWithOffset(
                widenFilter,
                0,
                TAG,
                object : ApiCallback<SearchListingsRequestHandlerResult> {
                    override fun handleSuccess(result: SearchListingsRequestHandlerResult) {
                        // A missing buildingsInfo or a null count both give 0.
                        val numResultsExpandedSearch = result.buildingsInfo
                            ?.numBuildingsAvailable ?: 0

                        continuation.resume(
                            Result.success(
                                WidenAreaResult(
                                    numResultsExpandedSearch
                                )
                            )
                        )
                    }

                    override fun handleErrors(errors: Map<String, String>) {
                        continuation.resume(Result.failure(Exception("API error: $errors")))
                    }
                }
            )
        }


    /**
     * Process search results and deduplicate with existing listings.
     * Returns filtered new listings that aren't duplicates.
     */
    fun deduplicateListings(
        existing: List<ListingPreview>,
        new: List<ListingPreview>
    ): List<ListingPreview> {
        // Aliases are matched exactly. Null aliases in existing add no key, and new listings with
        // a null alias always pass the filter.
        val existingKeys = existing.mapNotNull { it.alias }.toSet()
        return new.filter { listing -> listing.alias !in existingKeys }
    }

    /**
     * Perform list search with given filter and offset.
     * Returns ListSearchData with all computed values.
     */
    suspend fun performListSearch(
        filter: MobileListingFilter,
        offset: Int,
        existingListings: List<ListingPreview>
    ): Result<ListSearchData> = suspendCancellableCoroutine { continuation ->
        Logger.debug(TAG, "performListSearch: offset=$offset")

        api.listingSearchByCoordsWithOffset(
            filter,
            offset,
            TAG,
            object : ApiCallback<SearchListingsRequestHandlerResult> {
                override fun handleSuccess(result: SearchListingsRequestHandlerResult) {
                    // Builds the same alias set as deduplicateListings, but inline and against
                    // existingListings.
                    val fullListings: List<ListingPreview> = result.listings ?: emptyList()

                    // Calculate new listings (not duplicates)
                    val existingKeys = existingListings.mapNotNull { it.alias }.toSet()
                    val nonDupeListings = fullListings.filter { listing ->
                        listing.alias !in existingKeys
                    }

                    val buildingsInfo = result.buildingsInfo
                    // Prefers numUnits, then falls back to numTotal, then 0. For example, numUnits
                    // null and numTotal 42 gives 42.
                    val close = buildingsInfo.numUnits ?: (buildingsInfo.numTotal ?: 0)
                    val totalAreaSize = fullListings.size
                    // A page of 30 or more listings is treated as having more to load. For
                    // example, 30 gives true and 18 gives false.
                    val moreNearbyQueuedOrAvailable = totalAreaSize >= 30

                    // Commute times are requested only when a commute filter is set and this page
                    // returned at least one listing.
                    val hasCommute = filter.isCommuteFilterSet() && fullListings.isNotEmpty()

                    // isEmpty is true only when nothing was loaded before and this page adds no
                    // listing that isn't a duplicate.
                    val listSearchData = ListSearchData(
                        newListings = nonDupeListings,
                        allListings = fullListings,
                        numResults = close,
                        hasMore = moreNearbyQueuedOrAvailable,
                        needsCommuteTime = hasCommute,
                        isEmpty = existingListings.isEmpty() && nonDupeListings.isEmpty()
                    )
                    continuation.resume(Result.success(listSearchData))
                }

                override fun handleErrors(errors: Map<String, String>) {
                    Logger.info(TAG, "performListSearch - error: $errors")
                    // A failure is logged at info level and passed back as Result.failure, so the
                    // caller decides how to show it.
                    continuation.resume(Result.failure(Exception("Search failed: $errors")))
                }
            }
        )
    }

    /**
     * Update favorite status in a list of listings.
     * Returns new list with updated favorite status.
     */
    fun updateFavoriteInListings(
        listings: List<ListingPreview>,
        listingAlias: String,
        isFavorite: Boolean
    ): List<ListingPreview> = listings.map { listing ->
        if (listing.alias == listingAlias) {
            // The matching listing object is changed in place. The returned list holds the same
            // instances, so the change also shows through the input list.
            listing.isFavorite = isFavorite
        }
        listing
    }

    /**
     * Update hidden status - remove hidden listing from list.
     * Returns new list with "hidden" listing removed (if hidden == true).
     */
    fun updateHiddenInListings(
        listings: List<ListingPreview>,
        listingAlias: String,
        isHidden: Boolean
    ): List<ListingPreview> {
        // Only remove the listing if it's being hidden, not if it's being unhidden
        return if (isHidden) {
            // Removes every listing whose alias matches, not just the first one.
            listings.filter { listing -> listing.alias != listingAlias }
        } else {
            // Unhiding never adds a listing back. The input list is returned as it is.
            listings
        }
    }

}
