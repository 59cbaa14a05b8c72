package com.callano.networking.models

/**
 * Result of a network call.
 */
sealed class NetworkResponse<out T> {

    /**
     * Successful response with its body.
     */
    data class Content<out T: Any>(
            val body: T
    ) : NetworkResponse<T>()

    /**
     * Error response from the server with its code and raw body.
     */
    data class ApiError(
            val code: Int,
            val body: String?
    ) : NetworkResponse<Nothing>()


    /**
     * The call failed because of a network problem.
     */
    object NetworkError : NetworkResponse<Nothing>()

    /**
     * Any other failure, holding the error that caused it.
     */
    data class UnknownError(val error: Throwable) : NetworkResponse<Nothing>()
}
