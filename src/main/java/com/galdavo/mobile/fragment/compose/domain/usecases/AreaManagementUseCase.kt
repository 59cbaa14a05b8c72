package com.galdavo.mobile.fragment.compose.domain.usecases

import com.galdavo.mobile.api.GaldaVoApiService
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.area.AreaBoundary
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.util.StringTool
import logging.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * UseCase for managing area operations
 * 
 * This UseCase handles:
 * - Fetching area boundaries by ID
 * - Fetching area details by ID
 * - Getting best-fit area for a filter
 * - Getting nearby areas
 * - Updating filter with area data
 */
class AreaManagementUseCase (
    private val api: GaldaVoApiService
) {
    /**
     * Used both as the log tag and as the tag passed with every API request below.
     */
    private val TAG: String = AreaManagementUseCase::class.java.simpleName
    
    /**
     * Fetch area boundary for a specific area ID
     * 
     * @param areaId The area ID to fetch boundary for
     * @return Result containing AreaBoundary or error
     */
    suspend fun fetchAreaBoundary(areaId: String): Result<AreaBoundary> = 
        suspendCancellableCoroutine { continuation ->
            Logger.debug(TAG, "fetchAreaBoundary: $areaId")
            // Each callback branch resumes the continuation exactly once, which turns the callback
            // API into a suspending call that returns a Result instead of throwing.
            api.getAreaBoundaryById(areaId, TAG, object : ApiCallback<AreaBoundary> {
                override fun handleSuccess(result: AreaBoundary) {
                    Logger.debug(TAG, "fetchAreaBoundary - handleSuccess")
                    continuation.resume(Result.success(result))
                }
                
                // An error map becomes a failed Result whose message embeds the map's text.
                // Callers inspect the Result rather than catching an exception.
                override fun handleErrors(errors: Map<String, String>) {
                    Logger.error(TAG, "fetchAreaBoundary error: $errors")
                    val errorMsg = "API error: $errors"
                    continuation.resume(Result.failure(Exception(errorMsg)))
                }
            })
        }
    
    /**
     * Fetch area details for a specific area ID
     * 
     * @param areaId The area ID to fetch
     * @return Result containing Area or error
     */
    suspend fun fetchAreaById(areaId: String): Result<Area> = 
        suspendCancellableCoroutine { continuation ->
            Logger.debug(TAG, "fetchAreaById: $areaId")
            api.getAreaByAreaId(areaId, TAG, object : ApiCallback<Area> {
                override fun handleSuccess(result: Area) {
                    Logger.debug(TAG, "fetchAreaById - handleSuccess()")
                    // A successful response with an empty formatted name is still reported as a
                    // failure, so a success here always carries a displayable name.
                    if (!StringTool.isEmpty(result.nameFormatted)) {
                        continuation.resume(Result.success(result))
                    } else {
                        Logger.info(TAG, "fetchAreaById - invalid result")
                        continuation.resume(Result.failure(Exception("Invalid area result")))
                    }
                }
                
                override fun handleErrors(errors: Map<String, String>) {
                    Logger.error(TAG, "fetchAreaById - handleErrors: $errors")
                    val errorMsg = "API error: $errors"
                    continuation.resume(Result.failure(Exception(errorMsg)))
                }
            })
        }
    
    /**
     * Get best-fit area for a listing filter
     * 
     * This finds the most appropriate area based on the filter's criteria
     * 
     * @param filter The listing filter containing search criteria
     * @return Result containing Area or error
     */
    suspend fun fetchBestFitArea(filter: MobileListingFilter): Result<Area> = 
        suspendCancellableCoroutine { continuation ->
            Logger.debug(TAG, "fetchBestFitArea()")
            api.getAreaByBestFit(filter, TAG, object : ApiCallback<Area> {
                override fun handleSuccess(result: Area) {
                    Logger.debug(TAG, "fetchBestFitArea - handleSuccess()")
                    // This follows the same empty-name rule as fetchAreaById, but the failure
                    // message here is "No area found".
                    if (!StringTool.isEmpty(result.nameFormatted)) {
                        Logger.debug(TAG, "fetchBestFitArea - area: ${result.name} (${result.id})")
                        continuation.resume(Result.success(result))
                    } else {
                        Logger.info(TAG, "fetchBestFitArea - invalid result")
                        continuation.resume(Result.failure(Exception("No area found")))
                    }
                }
                
                override fun handleErrors(errors: Map<String, String>) {
                    Logger.error(TAG, "fetchBestFitArea - handleErrors: $errors")
                    val errorMsg = "API error: $errors"
                    continuation.resume(Result.failure(Exception(errorMsg)))
                }
            })
        }
    
    /**
     * Update filter with area data
     * 
     * This updates the filter with area name and ID information
     * Performs business logic like title formatting
     * 
     * @param filter The listing filter to update
     * @param area The area to apply to the filter
     * @param useAreaText Whether to use the area name with area text as title
     */
    fun updateFilterWithArea(
        filter: MobileListingFilter, 
        area: Area,
        useAreaText: Boolean = false
    ) {
        
        // Update area name logic
        val title = if (useAreaText) {
            area.nameFormattedWithAreaText
        } else {
            area.nameFormatted
        }
        
        // The secondary name and related area are set the same way whichever title is chosen. Only
        // the display title depends on useAreaText.
        filter.areaName = title
        filter.areaSecondaryName = area.secondaryName
        filter.relatedArea = area
        
        // The area ID is written only for plain titles with a non-empty ID. Otherwise the filter
        // keeps whatever area ID it already held, which the log line below reports.
        if (!useAreaText && !StringTool.isEmpty(area.id)) {
            filter.areaId = area.id
        }
        
        Logger.debug(TAG, "updateFilterWithArea - title: '$title', areaId: '${filter.areaId}'")
     }
     
     /**
      * Get areas near a given area
      * 
      * @param areaId The area ID
      * @param areaType The type of area
      * @param limit Maximum number of areas to return (default 30)
      * @return Result containing List<Area> or error
      */
    suspend fun getNearbyAreas(
         areaId: String,
         areaType: String,
         limit: Int = 30
     ): Result<MutableList<Area>> = suspendCancellableCoroutine { continuation ->
         Logger.debug(TAG, "getNearbyAreas: areaId=$areaId, type=$areaType, limit=$limit")
         api.getNearbyAreas(areaId, areaType, limit, TAG, object : ApiCallback<MutableList<Area>> {
             // An empty list still counts as success. The limit is forwarded as given and not
             // checked here.
             override fun handleSuccess(result: MutableList<Area>) {
                 Logger.debug(TAG, "getNearbyAreas - found ${result.size} areas")
                 continuation.resume(Result.success(result))
             }
             
             override fun handleErrors(errors: Map<String, String>) {
                 Logger.error(TAG, "getNearbyAreas - handleErrors: $errors")
                 val errorMsg = "API error: $errors"
                 continuation.resume(Result.failure(Exception(errorMsg)))
             }
         })
     }
 }
