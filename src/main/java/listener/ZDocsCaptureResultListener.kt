package listener

import android.net.Uri

/** Hears how a document scan ended: a PDF and/or the first page's image, a cancel, or no usable result. */
interface ZDocsCaptureResultListener {
    fun onResult(pdfUri: Uri?, thumbnailImageUri: Uri?)

    fun onCancelled()

    fun onEmpty()
}
