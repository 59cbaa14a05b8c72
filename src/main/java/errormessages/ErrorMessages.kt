package errormessages

import com.galdavo.mobile.R

/** String resources for the zDocs error codes; a code without one gets the server's own text. */
object ErrorMessages {
    private val byCode = mapOf(
        "file.upload.size.exceeded.custom" to R.string.zdocs_error_file_size_exceeded,
        "uploads.all.not.complete" to R.string.zdocs_error_uploads_not_complete
    )

    fun stringResFor(code: String): Int? = byCode[code]

    fun genericErrorRes(): Int = R.string.genericUploadError
}
