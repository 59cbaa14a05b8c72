/*
 * Holds the largest allowed single-file upload size and the time it was fetched. fetchedTime is
 * left out of JSON and set to the current time when the object is built. isExpired turns true once
 * 24 hours have passed, e.g. exactly 86,400,000 ms later.
 */
package com.galvedex.zdocs.upload.models.client

import com.squareup.moshi.JsonClass
import java.util.concurrent.TimeUnit

/**
 * Data class to represent the upload limit
 */
@JsonClass(generateAdapter = true)
data class UploadLimit(
    val maxSingleFileUploadSize: Long,
    @Transient var fetchedTime: Long = System.currentTimeMillis()
) {
    fun isExpired(): Boolean {
        val oneDayInMillis = TimeUnit.DAYS.toMillis(1)
        val nowInMillis = System.currentTimeMillis()
        return (nowInMillis - fetchedTime >= oneDayInMillis)
    }

    companion object
}
