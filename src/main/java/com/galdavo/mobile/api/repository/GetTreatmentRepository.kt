/*
 * Fetches treatments through the shared Retrofit API, sending the constructor's request object on
 * each call; any exception is caught and turned into a null result.
 */
package com.galdavo.mobile.api.repository

import com.galdavo.mobile.api.RetrofitInstance
import com.galdavo.mobile.api.data.treatments.GetTreatmentsRequest
import com.galdavo.mobile.api.data.treatments.GetTreatmentsResponse

class GetTreatmentRepository(private val getTreatmentsRequest: GetTreatmentsRequest) {
    suspend fun getTreatments(): GetTreatmentsResponse? {
        return try {
            RetrofitInstance.api.getTreatments(getTreatmentsRequest)
        } catch (e: Exception) {
            null
        }
    }
}
