package com.galdavo.mobile.fragment.compose.domain.usecases

import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.enums.Sort
import com.galdavo.mobile.filter.MobileListingFilter
import logging.Logger

/**
 * Use case for managing filter operations.
 *
 * Responsibilities:
 * - Calculate active filter count
 * - Validate filter state
 * - Apply filter changes
 * - Reset filters
 * - Switch filters to select areas
 */
class FilterManagementUseCase {

    /**
     * Every log line from this class uses the simple class name as its tag.
     */
    private val TAG = FilterManagementUseCase::class.java.simpleName

    /**
     * Calculate the number of active filters applied.
     *
     * @param filter The MobileListingFilter to analyze
     * @return Number of active filters
     */
    fun calculateActiveFilters(filter: MobileListingFilter): Int {
        // This count and hasActiveRestrictions both read numberOfFilterChanges, so they always
        // agree.
        val count = filter.numberOfFilterChanges
        Logger.debug(TAG, "calculateActiveFilters - filter.numberOfFilterChanges: $count")
        return count
    }

    /**
     * Calculate active filters from request string (excluding default values).
     *
     * Checks for:
     * - minPrice, maxPrice > 0
     * - minBeds, maxBeds > 0
     * - minBaths, maxBaths > 0
     * - pets = true
     * - areas specified
     * - listingTypes specified
     * - amenities specified
     * - keywords specified
     *
     * @param filter The MobileListingFilter to analyze
     * @return Number of active filters (excluding defaults)
     */
    fun calculateActiveFiltersFromRequestString(filter: MobileListingFilter): Int {
        // Counts by scanning the serialized request, so the result follows toRequestString's key
        // names and value formats.
        val requestString = filter.toRequestString()
        Logger.debug(TAG, "calculateActiveFilters - requestString: $requestString")
        var numFilters = 0

        // Price filters
        if (requestString.contains("minPrice=") && !requestString.contains("minPrice=0")) {
            numFilters++
            Logger.debug(TAG, "  +1 for minPrice")
        }
        if (requestString.contains("maxPrice=") && !requestString.contains("maxPrice=0")) {
            numFilters++
            Logger.debug(TAG, "  +1 for maxPrice")
        }

        // Bedroom filters
        if (requestString.contains("minBeds=") && !requestString.contains("minBeds=0")) {
            numFilters++
            Logger.debug(TAG, "  +1 for minBeds")
        }
        if (requestString.contains("maxBeds=") && !requestString.contains("maxBeds=0")) {
            numFilters++
            Logger.debug(TAG, "  +1 for maxBeds")
        }

        // Bath filters
        if (requestString.contains("minBaths=") && !requestString.contains("minBaths=0")) {
            numFilters++
            Logger.debug(TAG, "  +1 for minBaths")
        }
        if (requestString.contains("maxBaths=") && !requestString.contains("maxBaths=0")) {
            numFilters++
            Logger.debug(TAG, "  +1 for maxBaths")
        }

        // Property types
        if (requestString.contains("propertyTypes=")) {
            val match = "propertyTypes=([^&]+)".toRegex().find(requestString)
            if (match != null && match.groupValues[1].isNotEmpty()) {
                numFilters++
                Logger.debug(TAG, "  +1 for propertyTypes")
            }
        }

        // Pets
        if (requestString.contains("pets=true")) {
            numFilters++
            Logger.debug(TAG, "  +1 for pets")
        }

        // Areas
        if (requestString.contains("areas=")) {
            // "[^&]+" needs at least one character, so "areas=&pets=true" has no match and areas
            // is not counted. Only the first occurrence in the string is examined.
            val match = "areas=([^&]+)".toRegex().find(requestString)
            if (match != null && match.groupValues[1].isNotEmpty()) {
                numFilters++
                Logger.debug(TAG, "  +1 for areas")
            }
        }

        // Listing types
        if (requestString.contains("listingTypes=")) {
            val match = "listingTypes=([^&]+)".toRegex().find(requestString)
            if (match != null && match.groupValues[1].isNotEmpty()) {
                numFilters++
                Logger.debug(TAG, "  +1 for listingTypes")
            }
        }

        // Amenities
        if (requestString.contains("amenities=")) {
            val match = "amenities=([^&]+)".toRegex().find(requestString)
            if (match != null && match.groupValues[1].isNotEmpty()) {
                numFilters++
                Logger.debug(TAG, "  +1 for amenities")
            }
        }

        // Keywords
        if (requestString.contains("keywords=")) {
            val match = "keywords=([^&]+)".toRegex().find(requestString)
            if (match != null && match.groupValues[1].isNotEmpty()) {
                numFilters++
                Logger.debug(TAG, "  +1 for keywords")
            }
        }

        Logger.debug(TAG, "Calculated $numFilters active filters from request string")
        return numFilters
    }

    /**
     * Get the initial list sort preference from filter or persisted state.
     *
     * Priority:
     * 1. Persisted sort
     * 2. Filter sort if valid SEARCH sort
     * 3. Default: Sort.RECOMMENDED
     *
     * @param filter The MobileListingFilter to check
     * @param persistedSort The previously persisted sort (if any)
     * @return The sort to use for initial list load
     */
    fun getInitialListSort(filter: MobileListingFilter, persistedSort: Sort?): Sort {
        // Branch order sets priority. A persisted sort outside SEARCH_SORT_VALUES falls through to
        // the filter's sort, then to RECOMMENDED.
        val sort = when {
            // If we have a persisted sort, use it
            persistedSort != null && Sort.SEARCH_SORT_VALUES.contains(persistedSort) -> persistedSort

            // If filter has a sort that's a valid SEARCH sort, use it
            Sort.SEARCH_SORT_VALUES.contains(filter.sort) -> filter.sort ?: Sort.RECOMMENDED

            // Default to RECOMMENDED
            else -> Sort.RECOMMENDED
        }
        return sort
    }

    /**
     * Check if filters are in restrictive state (more than 0 filters applied).
     *
     * Note: This checks if any filters are CHANGED from default, not if user
     * has made restrictive choices.
     *
     * @param filter The MobileListingFilter to check
     * @return true if any filters have been modified from defaults
     */
    fun hasActiveRestrictions(filter: MobileListingFilter): Boolean {
        // True as soon as one change from the defaults is recorded, whatever its value.
        return filter.numberOfFilterChanges > 0
    }

    /**
     * Reset the filter in place.
     *
     * @param filter The MobileListingFilter to reset
     */
    fun resetFiltersKeepLocation(filter: MobileListingFilter) {
        Logger.debug(TAG, "resetFiltersKeepLocation")
        // Mutates the caller's filter; nothing is returned.
        filter.resetFilter()
        Logger.debug(TAG, "resetFiltersKeepLocation - complete")
    }

    /**
     * Switch filter to a specific area.
     *
     * @param filter The MobileListingFilter to copy
     * @param area The new area to switch to
     * @return New filter instance (for immutable pattern)
     */
    fun switchToArea(filter: MobileListingFilter, area: Area): MobileListingFilter {
        Logger.debug(TAG, "switchToArea: ${area.name}")
        // The area is set on the result of copy(), not on the filter passed in, and that result is
        // returned.
        val newFilter = filter.copy()
        newFilter.setBoundingBoxBasedOnArea(area)
        return newFilter
    }

    /**
     * Update filter based on user action.
     *
     * @param filter The current filter
     * @param action The user action to apply
     */
    fun updateFilterFromUserAction(
        filter: MobileListingFilter,
        action: FilterAction
    ) {
        // Every branch mutates the passed filter in place.
        when (action) {
            is FilterAction.UpdateSort -> {
                filter.sort = action.sort
                Logger.debug(TAG, "updateFilterFromUserAction - updated sort to ${action.sort}")
            }

            is FilterAction.UpdateBounds -> {
                // Arguments are south lat, north lat, west lon, east lon, then the midpoint of
                // each pair. SW (40.0, -75.0) and NE (42.0, -73.0) give a center of (41.0, -74.0).
                filter.setBoundingBox(
                        action.bounds.southWest.latitude,
                        action.bounds.northEast.latitude,
                        action.bounds.southWest.longitude,
                        action.bounds.northEast.longitude,
                        (action.bounds.northEast.latitude + action.bounds.southWest.latitude) / 2,
                        (action.bounds.northEast.longitude + action.bounds.southWest.longitude) / 2
                )
                Logger.debug(TAG, "updateFilterFromUserAction - updated bounds")
            }

            // ClearAll goes through resetFiltersKeepLocation, so both paths reset the same way.
            FilterAction.ClearAll -> {
                resetFiltersKeepLocation(filter)
                Logger.debug(TAG, "updateFilterFromUserAction - cleared all filters")
            }

            is FilterAction.UpdateZoom -> {
                filter.setSuggestedZoom(action.zoom)
                Logger.debug(TAG, "updateFilterFromUserAction - updated zoom to ${action.zoom}")
            }

            is FilterAction.RemoveAreaId -> {
                // The name fields are cleared with the id so no label stays on screen for a
                // removed area.
                filter.areaId = null
                filter.areaName = null
                filter.areaSecondaryName = null
                Logger.debug(TAG, "updateFilterFromUserAction - removed areaId")
            }
        }
    }

    /**
     * Validate filter state and return validation errors.
     *
     * @param filter The MobileListingFilter to validate
     * @return Validation result with error messages (empty if valid)
     */
    fun validateFilter(filter: MobileListingFilter): FilterValidationResult {
        val errors = mutableListOf<String>()

        // Validate bounds
        if (filter.minLat == null || filter.maxLat == null || filter.minLon == null || filter.maxLon == null) {
            // Missing bounds are only logged; they add no error, so a filter without a location
            // can still pass.
            Logger.debug(TAG, "validateFilter - no location bounds set")
        }

        // Validate price range
        val lowPrice = filter.lowPrice
        val highPrice = filter.highPrice
        // Price is compared only when both ends are set; one open end never fails.
        if (lowPrice != null && highPrice != null && lowPrice > highPrice) {
            errors.add("Low price cannot be greater than high price")
        }

        // Validate beds range
        val minBeds = filter.minBedsInteger
        val maxBeds = filter.maxBedsInteger
        // minBedsInteger is compared with no null check; a null maxBeds skips the check.
        if (maxBeds != null && minBeds > maxBeds) {
            errors.add("Min beds cannot be greater than max beds")
        }

        // Validate baths range
        val minBaths = filter.minBaths
        val maxBaths = filter.maxBaths
        if (minBaths != null && maxBaths != null && minBaths > maxBaths) {
            errors.add("Min baths cannot be greater than max baths")
        }

        // Valid means no errors were collected; all three range checks run, so every failing range
        // is reported together.
        val isValid = errors.isEmpty()
        if (!isValid) {
            Logger.warn(TAG, "validateFilter - validation failed: $errors")
        } else {
            Logger.debug(TAG, "validateFilter - validation passed")
        }

        return FilterValidationResult(
            isValid = isValid,
            errors = errors
        )
    }

    /**
     * Widen search area by removing area ID constraint.
     *
     * @param filter The MobileListingFilter to copy
     * @return New filter with area ID removed
     */
    fun widenSearchArea(filter: MobileListingFilter): MobileListingFilter {
        Logger.debug(TAG, "widenSearchArea")
        // Only the area id is cleared here; the bounds are left as they are. The copy is returned,
        // not the filter passed in.
        val newFilter = filter.copy()
        newFilter.areaId = null
        return newFilter
    }
}
