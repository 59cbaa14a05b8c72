/*
 * Records a user's actions on listings (viewed, favorite, hidden) and saves recent searches
 * through the API service. Each listing action first sets the flag on the local ListingPreview,
 * then calls the API. Synchronous methods turn a thrown exception into a failed Result instead of
 * letting it escape. updateRecentSearch instead suspends until the service's callback reports
 * success or errors.
 */
package com.galdavo.mobile.fragment.compose.domain.usecases

import com.galdavo.mobile.api.GaldaVoApiService
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.filter.MobileListingFilter
import logging.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Use case for user actions on listings (viewed, favorites, hidden).
 */
class UserActionUseCase(private val api: GaldaVoApiService) {

    /**
     * Used as the log tag and also passed as the first argument to api.updateRecentSearch.
     */
    private val TAG = UserActionUseCase::class.java.simpleName

    /**
     * Mark a listing as viewed
     */
    fun markAsViewed(listing: ListingPreview): Result<Unit> {
        Logger.debug(TAG, "markAsViewed: ${listing.alias}")
        return try {
            // The flag is set before the API call, so if the call throws, the listing stays marked
            // viewed locally while a failure is returned.
            listing.isViewed = true
            api.addUserItemWithPreview(listing, UserItemType.VIEWED, null)
            Result.success(Unit)
        } catch (e: Exception) {
            Logger.error(TAG, "markAsViewed error", e)
            Result.failure(e)
        }
    }

    /**
     * Mark multiple properties as viewed
     * @param listings List of listings to mark as viewed
     * @return Result with count of successfully marked listings
     */
    fun markMultipleAsViewed(listings: List<ListingPreview>): Result<Int> {
        Logger.debug(TAG, "markMultipleAsViewed: ${listings.size} listings")
        var successCount = 0
        for (listing in listings) {
            try {
                listing.isViewed = true
                api.addUserItemWithPreview(listing, UserItemType.VIEWED, null)
                // Counted only when the call returns without throwing; a failing listing is logged
                // at info level and the loop moves on.
                successCount++
            } catch (e: Exception) {
                Logger.info(TAG, "Failed to mark listing ${listing.alias} as viewed: ${e.message}")
            }
        }
        Logger.debug(TAG, "markMultipleAsViewed: marked $successCount of ${listings.size}")
        // Always a success, whatever fails: three listings with one throwing give success(2), and
        // an empty list gives success(0).
        return Result.success(successCount)
    }

    /**
     * Toggle favorite status for a listing
     */
    fun toggleFavorite(listing: ListingPreview, isFavorite: Boolean): Result<Unit> {
        Logger.debug(TAG, "toggleFavorite: ${listing.alias} -> $isFavorite")
        return try {
            // Set before the call, as in markAsViewed, so the local flag changes even when the API
            // call throws.
            listing.isFavorite = isFavorite
            if (isFavorite) {
                api.addUserItemWithPreview(listing, UserItemType.FAVORITE, null)
            } else {
                // Removal is keyed by alias alone, unlike adding, which sends the whole preview.
                api.removeUserItem(listing.alias, UserItemType.FAVORITE, null)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Logger.error(TAG, "toggleFavorite error", e)
            Result.failure(e)
        }
    }

    /**
     * Toggle hidden status for a listing
     */
    fun toggleHidden(listing: ListingPreview, isHidden: Boolean): Result<Unit> {
        Logger.debug(TAG, "toggleHidden: ${listing.alias} -> $isHidden")
        return try {
            listing.isHidden = isHidden
            if (isHidden) {
                api.addUserItemWithPreview(listing, UserItemType.HIDDEN, null)
            } else {
                api.removeUserItem(listing.alias, UserItemType.HIDDEN, null)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Logger.error(TAG, "toggleHidden error", e)
            Result.failure(e)
        }
    }

    /**
     * Set the favorite flag on the listings whose alias matches (ignoring case).
     * Returns a new list holding the same listings.
     */
    fun updateFavoriteInList(
        listings: List<ListingPreview>,
        listingAlias: String,
        isFavorite: Boolean
    ): List<ListingPreview> {
        Logger.verbose(TAG, "updateFavoriteInList: $listingAlias -> $isFavorite")
        // Flags are changed on the same listing objects, so any other holder of the input list
        // sees the update. A listing with a null alias never matches.
        return listings.map { listing ->
            if (listing.alias?.equals(listingAlias, ignoreCase = true) == true) {
                listing.isFavorite = isFavorite
            }
            listing
        }
    }

    /**
     * Update recent search on server
     */
    suspend fun updateRecentSearch(filter: MobileListingFilter): Result<Boolean> = suspendCancellableCoroutine { cont ->
        Logger.debug(TAG, "updateRecentSearch")
        // The mobile filter is converted to the API's filter type before sending; the coroutine
        // resumes only when one of the two callbacks below runs.
        api.updateRecentSearch(TAG, filter.convertToFilter(), object : ApiCallback<Boolean> {
            override fun handleSuccess(result: Boolean) {
                Logger.debug(TAG, "updateRecentSearch: success $result")
                cont.resume(Result.success(result))
            }

            override fun handleErrors(errors: Map<String, String>) {
                Logger.warn(TAG, "updateRecentSearch: handleErrors")
                // The error map is folded into the exception message, so callers get a single
                // Exception rather than the individual field errors.
                cont.resume(Result.failure(Exception("API error: $errors")))
            }
        })
    }
}
