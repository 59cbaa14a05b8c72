/*
 * Lets the user pick one or more PDFs or images through the system content picker, then turns the
 * returned intent into a list of URIs. launch starts the picker with request code 42.
 * handlesRequestCode matches that same code, so the caller can route the activity result here
 * before calling selectedUris.
 */
package file.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import upload.UploadOption

internal class FilePickerHandler : UploadOption {

    override fun title() = "Choose file"

    private val mimeType = "*/*"

    private val mimeTypes = arrayOf(
        "application/pdf",
        "image/*"
    )

    override fun launch(activity: Activity) {

        // The broad type is narrowed by the EXTRA_MIME_TYPES list.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = mimeType
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        // Request code identifying this picker's result
        activity.startActivityForResult(
            intent,
            42
        )
    }

    override fun handlesRequestCode(requestCode: Int): Boolean {

        return requestCode == 42
    }

    override fun selectedUris(intent: Intent): List<Uri> {

        // Multiple picks arrive in clipData, while a single pick may set only data; if neither is
        // present, the result is an empty list.
        return if (intent.clipData != null) {
            val clipData = intent.clipData!!
            (0 until clipData.itemCount).map {
                clipData.getItemAt(it).uri
            }
        } else {
            intent.data?.let { listOf(it) } ?: emptyList()
        }
    }

    companion object
}
