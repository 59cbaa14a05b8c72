/*
 * Fetches scheduled tours from the shared Retrofit API; any exception is caught, so failure
 * reaches callers only as null.
 */
package com.galdavo.mobile.api.repository

import com.galdavo.mobile.api.RetrofitInstance
import com.galdavo.mobile.api.data.scheduled_tour.ScheduledTourResponse

class ScheduledTourRepository() {
    suspend fun getScheduledTours(): ScheduledTourResponse? {
        return try {
            RetrofitInstance.api.getScheduledTour()
        } catch (_: Exception) {
            null
        }
    }
}
