/*
 * Sorts merged files into successes (non-empty messageToken) and failures (non-empty
 * errorMessage); a file may appear in both lists or in neither.
 */
package com.galvedex.zdocs.upload.utils

import com.galvedex.zdocs.upload.models.client.MergeResult
import com.galvedex.zdocs.upload.models.client.MergedFile

fun List<MergedFile>.toMergeResult(): MergeResult {
    return MergeResult(
        successfulFiles = filter { !it.messageToken.isNullOrEmpty() },
        failedFiles = filter { !it.errorMessage.isNullOrEmpty() }
    )
}
