/*
 * Sorts uploaded files into successes (non-empty messageToken) and failures (non-empty
 * errorMessage); a file may appear in both lists or in neither.
 */
package com.galvedex.zdocs.upload.utils

import com.galvedex.zdocs.upload.models.client.UploadResult
import com.galvedex.zdocs.upload.models.client.UploadedFile

fun List<UploadedFile>.toUploadResult(): UploadResult {
    return UploadResult(
        successfulFiles = filter { !it.messageToken.isNullOrEmpty() },
        failedFiles = filter { !it.errorMessage.isNullOrEmpty() }
    )
}
