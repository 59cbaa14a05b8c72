/*
 * Callbacks for a group of files uploaded together: merge start, combined byte progress, merge
 * result, upload result and errors, all defaulting to no-ops.
 */
package com.galvedex.zdocs.upload.utils

import android.net.Uri
import com.galvedex.zdocs.upload.models.client.MergeResult
import com.galvedex.zdocs.upload.models.client.UploadResult

interface FilesUploadListener {
    fun onMergeStarted(fileUris: List<Uri>) {}
    fun onMergeProgress(fileUris: List<Uri>, bytesWritten: Long, contentLength: Long) {}
    fun onMergeComplete(fileUris: List<Uri>, result: MergeResult) {}
    fun onUploadComplete(fileUris: List<Uri>, result: UploadResult) {}
    fun onError(e: Throwable) {}
}
