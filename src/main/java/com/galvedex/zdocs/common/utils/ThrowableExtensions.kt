/*
 * Decides which errors to retry and turns errors into user-facing text. shouldRetry refuses only
 * client errors marked not retriable and HTTP 4xx codes other than 409. friendlyError builds its
 * text from an HTTP error body, using a localized message per API error code or else that error's
 * detail, and otherwise falls back to a generic message.
 */
package com.galvedex.zdocs.common.utils

import com.squareup.moshi.Moshi
import com.galvedex.zdocs.common.error.ZdocsApiErrors
import com.galvedex.zdocs.common.error.ZdocsClientError
import errormessages.ErrorMessages
import retrofit2.HttpException
import java.io.IOException

private val conflictStatusCodes = listOf(
    409 // HTTP Conflict
)

fun Throwable.shouldRetry(): Boolean {
    return when (this) {
        is HttpException -> this.isRetryableHttpError()
        is ZdocsClientError -> this.isRetriable
        else -> true // Default: retry on unknown exceptions
    }
}

fun HttpException.isRetryableHttpError(): Boolean {
    val statusCode = this.getStatusCode()

    // For example, 409 gives true, 404 gives false and 503 gives true.
    return when (statusCode) {
        null -> true  // If status code is unknown, retry by default
        in 400..499 -> statusCode in conflictStatusCodes  // Only retry 409
        else -> true  // Retry for 1XX, 2XX, 3XX, 5XX
    }
}

/**
 * Returns null for non-HTTP errors or when no response is attached.
 */
fun Throwable.getStatusCode(): Int? {
    return (this as? HttpException)?.response()?.code()
}

@Throws(IOException::class)
fun Throwable.friendlyError(i18n: ResourceStrings, moshi: Moshi? = null): String {
    return when (this) {
        is ZdocsClientError -> this.describe(i18n)
        is HttpException -> {
            if (moshi != null) {
                // Malformed JSON makes fromJson throw out of this function. Only a null body, a
                // null parse result or a null error list reaches the generic message.
                val stringError: String? = this.response()?.errorBody()?.string()
                stringError?.let { errorStringBody ->
                    val zdocsErrors = moshi.adapter(ZdocsApiErrors::class.java).fromJson(errorStringBody)
                    // Messages are joined with spaces, and an empty error list yields an empty
                    // string, which is returned as is.
                    zdocsErrors?.errors?.joinToString(" ") { error ->
                        val messageRes = ErrorMessages.stringResFor(error.code)
                        messageRes?.let { i18n.getString(messageRes) }
                            ?: error.detail
                    }
                }?.let { errors ->
                    return@friendlyError errors
                }
            }
            // reached when moshi is missing or the error body could not be converted
            i18n.getString(ErrorMessages.genericErrorRes())
        }
        else -> i18n.getString(ErrorMessages.genericErrorRes())
    }
}
