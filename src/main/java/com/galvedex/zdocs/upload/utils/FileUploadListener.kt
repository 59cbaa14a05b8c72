/*
 * Callbacks for one file's upload: start and byte progress must be implemented, while completion
 * and error default to doing nothing.
 */
package com.galvedex.zdocs.upload.utils

import android.net.Uri
import com.galvedex.zdocs.upload.models.client.UploadResult

interface FileUploadListener {
    fun onFileStarted(fileUri: Uri)
    fun onFileProgress(fileUri: Uri, bytesWritten: Long, contentLength: Long)
    fun onFileUploaded(fileUri: Uri, result: UploadResult) {}
    fun onUploadError(e: Throwable, vararg fileUri: Uri) {}
}
