package upload

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * A source of files for the upload screen (file picker, document scan): it starts its own screen
 * for a result and turns that result into file URIs.
 */
interface UploadOption {
    fun title(): String

    fun launch(activity: Activity)

    fun handlesRequestCode(requestCode: Int): Boolean

    fun selectedUris(intent: Intent): List<Uri>

    /** Called with the URIs once they are uploaded. */
    fun onUploadComplete(uris: List<Uri>) {}
}
