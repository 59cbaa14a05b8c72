package com.galvedex.zdocs.upload.utils

import android.net.Uri
import com.galvedex.zdocs.common.utils.UriResolver
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Source
import okio.source

/**
 * RequestBody for uploading local file by file uri
 * @param fileUri - uri to file and its stream
 * @param listener - listener to emit uploading progress
 */
internal class UriRequestBody(
    private val fileUri: Uri,
    private val uriUtils: UriResolver,
    private val listener: FileUploadListener? = null
) : RequestBody() {

    /**
     * Resolved on first access and cached. A value that cannot be parsed throws instead of sending
     * no content type.
     */
    private val contentTypeLazy = lazy {
        (uriUtils.getDisplayName(fileUri) ?: "*/*").let {
            it.toMediaTypeOrNull() ?: throw Exception("Unable to parse contentType $it")
        }
    }

    /**
     * Queried from the resolver once and reused for both contentLength and the progress math.
     */
    private val contentLengthLazy = lazy { uriUtils.getSize(fileUri) }
    private val fileSize: Long by contentLengthLazy
    private val mimeType: MediaType by contentTypeLazy

    companion object {
        /**
         * shl binds looser than *, so this is (8 * 1) shl 10 = 8192 bytes per read.
         */
        const val DEFAULT_BUFFER_SIZE = 8 * 1 shl 10
    }

    override fun contentLength() = fileSize

    override fun contentType() = mimeType

    /**
     * Reports file upload progress changes
     */
    private fun updateProgress(
        totalBytesRead: Long, listener: FileUploadListener, lastProgressPercentUpdate: Float = 0f
    ): Float {
        // Reports only on changes over one percent, plus the first report and a complete read. For
        // a 1,000,000-byte file, each 8192-byte read adds about 0.82%, so roughly every second
        // read is reported.
        val progressPercentage = (totalBytesRead.toFloat() / fileSize) * 100
        val percentageChanged = progressPercentage - lastProgressPercentUpdate > 1
        return if (lastProgressPercentUpdate == 0f || percentageChanged || totalBytesRead >= fileSize) {
            listener.onFileProgress(fileUri, totalBytesRead, fileSize)
            progressPercentage
        } else {
            lastProgressPercentUpdate
        }
    }

    @Throws(IOException::class)
    private fun writeWithProgress(sink: BufferedSink, source: Source) {
        val buffer = sink.buffer
        var totalBytesRead = 0L
        var progressPercentage = 0f
        while (true) {
            // Reads straight into the sink's own buffer, so no separate copy is made.
            val read = source.read(buffer, DEFAULT_BUFFER_SIZE.toLong())
            if (read == -1L) break
            totalBytesRead += read
            sink.emitCompleteSegments() // flush segment to http request
            listener?.let {
                progressPercentage = updateProgress(totalBytesRead, it, progressPercentage)
            }
        }
        listener?.let {
            // The default last value of 0 forces one closing report with the final byte count.
            updateProgress(totalBytesRead, it)
        }
    }

    /**
     * Writes file stream (or part of it) to [sink] buffer, then will
     * be flushed by segments to http request stream
     */
    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // A fresh stream is opened on every call, and use closes it even when writing throws.
        uriUtils.openStream(fileUri).source().use { source ->
            writeWithProgress(sink, source)
        }
    }
}
