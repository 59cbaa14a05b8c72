package com.galvedex.zdocs.common.error

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen pairs this with ApiErrorJsonAdapter, and all three fields are required.
 */
@JsonClass(generateAdapter = true)
data class ApiError(
    val status: Int,
    val code: String,
    val detail: String
)
