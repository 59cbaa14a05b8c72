package com.callano.networking.models

/**
 * Result of a network call, carrying the response headers where available.
 */
sealed class DetailedNetworkResponse<out T> {

    /**
     * Successful response with its headers, status code and body.
     */
    data class Content<out T: Any>(val headers: Map<String, List<String>>,
                                   val statusCode: Int,
                                   val body: T
    ) : DetailedNetworkResponse<T>()

    /**
     * Error response from the server with its headers, code and raw body.
     */
    data class ApiError(val headers: Map<String, List<String>>,
                        val code: Int,
                        val body: String?
    ) : DetailedNetworkResponse<Nothing>()


    /**
     * The call failed because of a network problem.
     */
    object NetworkError : DetailedNetworkResponse<Nothing>()

    /**
     * Any other failure, holding the error that caused it.
     */
    data class UnknownError(val error: Throwable) : DetailedNetworkResponse<Nothing>()
}
