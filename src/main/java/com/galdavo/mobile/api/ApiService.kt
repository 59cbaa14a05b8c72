/*
 * Declares three suspend Retrofit endpoints, with paths relative to the client's base URL. The
 * price histogram call sends the filter map as query parameters. getTreatments posts its request
 * object as the body, and the converter the client is built with serializes it.
 */
package com.galdavo.mobile.api

import com.galdavo.mobile.api.data.price_histogram.PriceHistogramResponse
import com.galdavo.mobile.api.data.scheduled_tour.ScheduledTourResponse
import com.galdavo.mobile.api.data.treatments.GetTreatmentsRequest
import com.galdavo.mobile.api.data.treatments.GetTreatmentsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService {

    @GET("api/v2/listing/priceHistogram")
    suspend fun getPriceHistogram(
        @QueryMap filterParams: Map<String, String>
    ): PriceHistogramResponse

    @GET("rentals-api/api/v3/hpTours/scheduledToursForUser")
    suspend fun getScheduledTour(): ScheduledTourResponse

    @POST("api/v2/experiment/getTreatments")
    suspend fun getTreatments(@Body getTreatmentsRequest: GetTreatmentsRequest): GetTreatmentsResponse
}
