/*
 * Sends repository outcomes to the optional telemetryListener as named success or failure events,
 * each with a one-entry map of loadTime, failureMessage or httpStatus. Most failure loggers also
 * pass the error to reportError, while API error bodies are only tracked as events.
 * logRequestOutcome and logUnexpectedError also write a remote log line tagged with the caller's
 * location. When telemetryListener is null, only those logToRemote calls have any effect.
 */
package com.galvedex.satellite.data

import com.galvedex.satellite.model.moshi.addMessage.GetLatestResponse
import com.galvedex.satellite.model.moshi.addMessage.UpdateStatusResponse
import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.logToRemote

internal fun SatelliteRepository.logAddMessageFailure(throwable: Throwable) {
    telemetryListener?.trackEvent(
        FailureEvent.ADD_MESSAGE_FAIL.value,
        mapOf("failureMessage" to throwable.message)
    )
}

fun SatelliteRepository.logRequestOutcome(
    success: Boolean?,
    statusCode: Int?,
    startTime: Long,
    eventPair: Pair<SuccessEvent, FailureEvent>
) {
    // A null success counts as failure, so the else branch runs for both false and null.
    if (success == true) {
        telemetryListener?.trackEvent(eventPair.first.value, mapOf("loadTime" to (now() - startTime)))
    } else {
        logToRemote(
            currentCallerLocation(),
            "Error: " + statusCode
        )

        // statusCode may be null, in which case the map holds a null httpStatus.
        telemetryListener?.trackEvent(eventPair.second.value, mapOf("httpStatus" to statusCode))
    }
}

fun SatelliteRepository.logBlockedUser(e: Throwable) {
    telemetryListener?.trackEvent("RachelSatellite.blockedUser", mapOf("failureMessage" to e.message))
}

fun SatelliteRepository.logUnexpectedError(e: Throwable) {
    logToRemote(
        currentCallerLocation(),
        "Throwable ${e.message}"
    )
    telemetryListener?.reportError(e)
}

fun SatelliteRepository.logGetAllFailure(error: String) {
    telemetryListener?.trackEvent(
        FailureEvent.GET_ALL_FAIL.value, mapOf("failureMessage" to error)
    )
    // The string is wrapped in an Exception so that it reaches reportError like the
    // Throwable-based failures.
    telemetryListener?.reportError(Exception(error))
}

internal fun SatelliteRepository.logGetLatestFailure(e: Throwable) {
    telemetryListener?.trackEvent(
        FailureEvent.GET_LATEST_FAIL.value, mapOf("failureMessage" to e.message)
    )
    telemetryListener?.reportError(e)
}

fun SatelliteRepository.logGetLatestApiError(response: GetLatestResponse) {
    telemetryListener?.trackEvent(
        FailureEvent.GET_LATEST_FAIL.value,
        mapOf("failureMessage" to (response.error?.message + " with code " + response.error?.code))
    )
}

fun SatelliteRepository.logUpdateStatusFailure(e: Throwable) {
    telemetryListener?.trackEvent(
        FailureEvent.UPDATE_STATUS_FAIL.value,
        mapOf("failureMessage" to e.message)
    )
    telemetryListener?.reportError(e)
}

fun SatelliteRepository.logUpdateStatusApiError(updateStatusResponse: UpdateStatusResponse) {
    telemetryListener?.trackEvent(
        FailureEvent.UPDATE_STATUS_FAIL.value,
        mapOf("httpStatus" to updateStatusResponse.error?.code)
    )
}

fun SatelliteRepository.logGetAllSuccess(start: Long) {
    telemetryListener?.trackEvent(
        SuccessEvent.GET_ALL_SUCCESS.value,
        mapOf("loadTime" to (now() - start))
    )
}
