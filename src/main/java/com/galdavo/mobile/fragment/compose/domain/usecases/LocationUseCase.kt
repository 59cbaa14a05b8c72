/*
 * Turns the device position into listing filter data in up to three steps. First it reads the
 * fused client's last known location, after a permission check. Then it reverse geocodes through
 * the API, bridging the API's callback into a suspend call. Last it copies the found Area into a
 * MobileListingFilter. Both suspend methods report outcomes as Result instead of throwing, so
 * callers can chain them: the LatLng coordinates feed reverseGeocode, and its Area feeds
 * updateFilterWithLocation. The class holds no mutable state of its own beyond the injected API
 * service and location client.
 */
package com.galdavo.mobile.fragment.compose.domain.usecases

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng
import com.galdavo.mobile.api.GaldaVoApiService
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.services.location.ReverseGeocodeResult
import logging.Logger
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.resume

/**
 * Use case for location-related operations.
 * Handles getting current location, reverse geocoding and updating filter with area data.
 */
class LocationUseCase(
    private val api: GaldaVoApiService,
    private val fusedLocationClient: FusedLocationProviderClient
) {

    /**
     * Simple class name, used as the log tag and also passed to api.reverseGeocode.
     */
    private val TAG = LocationUseCase::class.java.simpleName


    // ====================
    // LOCATION OPERATIONS
    // ====================

    /**
     * Get current device location.
     * Requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission.
     *
     * @return Result with LatLng coordinates, or failure if location unavailable/permission denied
     */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(context: Context): Result<LatLng> {
        Logger.log(TAG, "getCurrentLocation")

        // Checked before touching the location client; a denial becomes a
        // LocationPermissionException so callers can tell it apart from an unavailable fix.
        if (!hasLocationPermission(context)) {
            Logger.i(TAG, "getCurrentLocation - no location permission")
            return Result.failure(LocationPermissionException("Location permission not granted"))
        }

        return try {
            // await suspends until the task finishes and throws if it fails, which the catch below
            // turns into a failure; a completed task can still yield null when no fix is cached.
            val location = fusedLocationClient.lastLocation.await()
            if (location != null) {
                Logger.log(TAG, "getCurrentLocation - success: ${location.latitude}, ${location.longitude}")
                Result.success(LatLng(location.latitude, location.longitude))
            } else {
                Logger.i(TAG, "getCurrentLocation - location is null")
                Result.failure(Exception("Location is null"))
            }
        } catch (e: Exception) {
            Logger.e(TAG, "getCurrentLocation - failed", e)
            Result.failure(e)
        }
    }

    /**
     * Either permission is enough, so coarse alone returns true.
     */
    fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
               ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }


    // ====================
    // GEOCODING OPERATIONS
    // ====================

    /**
     * Reverse geocode coordinates to find the corresponding area.
     */
    suspend fun reverseGeocode(lat: Double, lon: Double): Result<Area> {
        // Each callback path resumes the continuation once with a Result, so API errors and empty
        // answers come back as failures rather than exceptions.
        return suspendCancellableCoroutine { continuation ->
            Logger.log(TAG, "reverseGeocode: $lat, $lon")

            api.reverseGeocode(lat, lon, TAG, object : ApiCallback<ReverseGeocodeResult> {
                override fun handleErrors(errors: Map<String, String>) {
                    Logger.d(TAG, "reverseGeocode - handleErrors: $errors")
                    continuation.resume(Result.failure(Exception("API error: $errors")))
                }

                override fun handleSuccess(result: ReverseGeocodeResult) {
                    Logger.log(TAG, "reverseGeocode - handleSuccess()")
                    // A null area ends in a failure, just as an error map does.
                    val area = result.getMostSpecificArea()
                    if (area != null) {
                        Logger.log(TAG, "reverseGeocode - area: ${area.name} (${area.id})")
                        continuation.resume(Result.success(area))
                    } else {
                        Logger.i(TAG, "reverseGeocode - no area found")
                        continuation.resume(Result.failure(Exception("No area found")))
                    }
                }
            })
        }
    }

    fun updateFilterWithLocation(filter: MobileListingFilter, area: Area) {
        // Mutates the filter in place; relatedArea keeps the whole Area alongside its copied id
        // and names.
        filter.setBoundingBoxBasedOnArea(area)
        filter.areaId = area.id
        filter.areaName = area.nameFormatted
        filter.areaSecondaryName = area.secondaryName
        filter.relatedArea = area
        Logger.log(TAG, "updateFilterWithLocation - updated filter with area: ${area.name} (${area.id})")
    }
}
