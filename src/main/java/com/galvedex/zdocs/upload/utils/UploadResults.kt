/*
 * Concatenates every result's success and failure lists in order; an empty input gives empty
 * lists.
 */
package com.galvedex.zdocs.upload.utils

import com.galvedex.zdocs.upload.models.client.UploadResult

fun List<UploadResult>.mergeUploadResults(): UploadResult {
    val successfulFiles = map { it.successfulFiles }.flatten()
    val failedFiles = map { it.failedFiles }.flatten()
    return UploadResult(successfulFiles, failedFiles)
}
