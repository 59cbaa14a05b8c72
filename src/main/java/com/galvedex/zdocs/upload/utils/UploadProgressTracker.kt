/*
 * Turns per-file upload callbacks into group callbacks for a fixed list of Uris and ignores events
 * for any other Uri. A started file gets a progress entry, and each progress event reports totals
 * over the entries present so far, so the total size grows as more files start. Results are stored
 * per Uri, and once every listed file has one, they are merged into a single UploadResult for the
 * group listener.
 */
package com.galvedex.zdocs.upload.utils

import android.net.Uri
import com.galvedex.zdocs.upload.models.client.UploadResult

internal class UploadProgressTracker(
    private val fileUris: List<Uri>,
    private val mergeListener: FilesUploadListener? = null
) :
    FileUploadListener {

    // Map[FileUri; FileProgress(uploaded bytes, file size)]
    private val fileProgress = mutableMapOf<Uri, FileProgress>()
    private val uploadResults = mutableMapOf<Uri, UploadResult>()

    private fun getTotalContentSize() = fileProgress.map { it.value.contentSize }.sum()
    private fun getTotalBytesWritten() = fileProgress.map { it.value.bytesWritten }.sum()

    private class FileProgress(var bytesWritten: Long = 0, var contentSize: Long = 0)

    override fun onFileStarted(fileUri: Uri) {
        // onMergeStarted fires only for the first listed file to start, because fileProgress is
        // empty only then.
        if (fileProgress.isEmpty() && fileUris.contains(fileUri)) {
            mergeListener?.onMergeStarted(fileUris)
        }
        if (fileUris.contains(fileUri)) {
            fileProgress[fileUri] = FileProgress()
        }
    }

    override fun onFileProgress(fileUri: Uri, bytesWritten: Long, contentLength: Long) {
        // A progress event may arrive for a file that has no entry yet; register the file first
        if (fileUris.contains(fileUri)) {
            val progress = fileProgress[fileUri]
            if (progress != null) {
                progress.bytesWritten = bytesWritten
                progress.contentSize = contentLength
                mergeListener?.onMergeProgress(fileUris, getTotalBytesWritten(), getTotalContentSize())
            } else {
                onFileStarted(fileUri)
                onFileProgress(fileUri, bytesWritten, contentLength)
            }
        }
    }

    override fun onFileUploaded(fileUri: Uri, result: UploadResult) {
        if (fileUris.contains(fileUri)) {
            uploadResults[fileUri] = result
        }

        // Checked after every result, so a repeated result after completion reports completion
        // again; with an empty fileUris, the first call completes.
        if (uploadResults.keys.containsAll(fileUris)) {
            mergeListener?.onUploadComplete(fileUris, uploadResults.values.toList().mergeUploadResults())
        }
    }

    override fun onUploadError(e: Throwable, vararg fileUri: Uri) {
        mergeListener?.onError(e)
    }
}
