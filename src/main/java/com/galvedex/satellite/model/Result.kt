/*
 * Models a request outcome as a sealed result (finished, data, API error with optional status, or
 * network failure) and sorts nullable HTTP status codes: 401, 403 and any 5xx are blocking errors
 * with a BlockedError type.
 */
package com.galvedex.satellite.model

sealed class Result<out T> {
    data object Finished : Result<Nothing>()
    data class Success<out T>(val data : T) : Result<T>()
    data class ApiError(val statusCode: Int?) : Result<Nothing>()
    data object NetworkError : Result<Nothing>()
}

private val SERVER_ERROR_RANGE = 500..599
private val SERVER_SUCCESS_RANGE = 200..299

fun Int?.forbiddenOrError() = (this?.let { this == 403 } ?: false) || (this?.let { this == 401 } ?: false) || (this.isServerError())
fun Int?.getErrorType() : BlockedError? {
    return when {
        this?.let { this == 401 } ?: false -> BlockedError.UNAUTHORIZED
        this?.let { this == 403 } ?: false -> BlockedError.FORBIDDEN
        else -> {
            if (this.isServerError()){
                BlockedError.SERVER_ERROR
            }else{
                null
            }
        }
    }
}
/**
 * Example: 404 gives true; null also gives true, because null is outside 200..299 and matches no
 * blocking code.
 */
fun Int?.notHandledError() = this !in SERVER_SUCCESS_RANGE && !this.forbiddenOrError()
private fun Int?.isServerError() : Boolean = this.let { it in SERVER_ERROR_RANGE }
