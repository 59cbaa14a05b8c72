/*
 * Pages through the latest conversations from messageAPI, stores each successful batch and records
 * its load time, and turns the first failure into a Result.ApiError. Control stays in one loop: an
 * unsuccessful response body, an HttpException, an IOException or an IllegalStateException ends
 * it. Result.Finished is returned only when a page arrives with hasNextPage false.
 */
package com.galvedex.satellite.data

import com.galvedex.satellite.model.Result
import com.galvedex.satellite.model.moshi.addMessage.GetLatestResponse
import retrofit2.HttpException
import java.io.IOException

/**
 * Gets latest conversations including new messages.
 * While hasNextPage is set to true in the response, the offset is advanced by 20
 * so additional batches can be fetched until no more pages are left.
 */
suspend fun SatelliteRepository.getRemoteLatestConversations(): Result<*> {

    var offset = 0
    var response: Result<*> = Result.Finished

    while (true) {
        try {
            // Taken per page, so each loadTime covers the request plus the insert; for example, a
            // start of 1000 and an end of 1350 reports 350.
            val start = now()
            val fetchResponse = messageAPI.getLatestConversations(offset)
            if (!fetchResponse.success) {
                response = handleApiError(fetchResponse)
                break
            }
            handleSuccessfulResponse(fetchResponse, start)
            // The offset moves past the page just stored before hasNextPage is checked, so
            // requests read offsets 0, 20, 40 and so on.
            offset += 20
            if (!fetchResponse.response.hasNextPage) {
                break
            }
        } catch (e: HttpException) {
            response = handleHttpError(e)
            break
        } catch (e: IOException) {
            response = handleNetworkError(e)
            break
        } catch (e: IllegalStateException) {
            response = handleNetworkError(e)
            break
        }
    }

    return response
}

private fun SatelliteRepository.handleApiError(response: GetLatestResponse): Result.ApiError {
    logGetLatestApiError(response)
    // Uses the status carried in the response body, because no exception was thrown.
    return Result.ApiError(response.httpStatus)
}

private fun SatelliteRepository.handleHttpError(e: HttpException): Result.ApiError {
    logGetLatestFailure(e)
    // 403 Forbidden: report the user as blocked
    if (e.code() == 403) {
        logBlockedUser(e)
    }
    return Result.ApiError(e.code())
}

private fun SatelliteRepository.handleNetworkError(e: Throwable): Result.ApiError {
    logGetLatestFailure(e)
    // A null code tells callers that no HTTP status was received.
    return Result.ApiError(null)
}

private suspend fun SatelliteRepository.handleSuccessfulResponse(response: GetLatestResponse, start: Long) {
    val conversations = response.response.conversations
    insertConversations(conversations)
    telemetryListener?.trackEvent(SuccessEvent.GET_LATEST_SUCCESS.value, mapOf("loadTime" to (now() - start)))
}
