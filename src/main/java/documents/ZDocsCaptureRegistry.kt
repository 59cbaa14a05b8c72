package documents

import com.galvedex.zdocs.capture.ZDocsCapture
import upload.ZDocsUploader

/** Holds the capture and upload instances that the messaging library set up, as one pair. */
object ZDocsCaptureRegistry {
    var capture: ZDocsCapture? = null
        private set
    var uploader: ZDocsUploader? = null
        private set

    fun bind(capture: ZDocsCapture, uploader: ZDocsUploader) {
        this.capture = capture
        this.uploader = uploader
    }
}
