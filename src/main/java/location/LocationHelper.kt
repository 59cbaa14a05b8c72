/*
 * Wraps the fused location provider for screens. In the one-shot reads a null fix, a failed task
 * and an exception thrown while asking all go through fail, which logs under the caller's tag and
 * calls onLocationFailed. Continuous updates use a caller-owned LocationCallback, removed by
 * passing that same instance to stopLocationUpdates.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import logging.Logger

/**
 * One place for the fused location calls of the screens (ListingMapViewActivity and others). The
 * callers check the location permission first; a missing permission or an unavailable provider
 * comes back as a failure.
 */
object LocationHelper {

    interface Callback {
        fun onLocationReceived(location: Location)
        fun onLocationFailed(exception: Exception)
    }

    /** A fresh fix at high accuracy; a null fix is a failure. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getCurrentLocation(context: Context, callback: Callback, tag: String) {
        // Catches exceptions raised while the request is being sent, so they reach the callback
        // like a failed task.
        try {
            // The null cancellation token means this request cannot be cancelled from here.
            LocationServices.getFusedLocationProviderClient(context)
                .getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener { location -> deliver(location, callback, tag) }
                .addOnFailureListener { e -> fail(e, callback, tag) }
        } catch (e: Exception) {
            fail(e, callback, tag)
        }
    }

    /** The last known fix; a null fix is a failure. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun fetchLastLocation(context: Context, callback: Callback, tag: String) {
        try {
            // lastLocation can succeed with null when the provider holds no cached fix; deliver
            // turns that into a failure.
            LocationServices.getFusedLocationProviderClient(context).lastLocation
                .addOnSuccessListener { location -> deliver(location, callback, tag) }
                .addOnFailureListener { e -> fail(e, callback, tag) }
        } catch (e: Exception) {
            fail(e, callback, tag)
        }
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    @JvmOverloads
    fun startLocationUpdates(
        context: Context,
        locationCallback: LocationCallback,
        interval: Long,
        fastestInterval: Long,
        priority: Int,
        tag: String,
        onFailure: (Exception) -> Unit = {}
    ) {
        // Built outside the try, so an invalid interval or priority throws to the caller. Example:
        // interval 10000 and fastestInterval 5000 ask for a fix about every 10 s but accept one as
        // often as every 5 s.
        val request = LocationRequest.Builder(priority, interval).setMinUpdateIntervalMillis(fastestInterval).build()
        try {
            // The main looper makes the callback run on the main thread.
            LocationServices.getFusedLocationProviderClient(context)
                .requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
                .addOnFailureListener { e ->
                    Logger.error(tag, "location updates failed: " + e.message)
                    // onFailure defaults to a no-op; @JvmOverloads gives Java a version without
                    // it.
                    onFailure(e)
                }
        } catch (e: Exception) {
            Logger.error(tag, "location updates failed: " + e.message)
            onFailure(e)
        }
    }

    @JvmStatic
    fun stopLocationUpdates(context: Context, locationCallback: LocationCallback, tag: String) {
        Logger.debug(tag, "stopLocationUpdates()")
        // Removal matches the callback instance, so it must be the one given to
        // startLocationUpdates.
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback)
    }

    private fun deliver(location: Location?, callback: Callback, tag: String) {
        if (location == null) fail(IllegalStateException("no location available"), callback, tag)
        else callback.onLocationReceived(location)
    }

    private fun fail(e: Exception, callback: Callback, tag: String) {
        Logger.error(tag, "location failed: " + e.message)
        callback.onLocationFailed(e)
    }
}
