package app.scan

import com.galvedex.zdocs.capture.StyleIds
import com.galvedex.zdocs.common.utils.ResourceStrings
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Produces scan filenames.
 *
 * A single scan is stored as two files sharing the same base name:
 *   - `<base>.jpg`
 *   - `<base>_original.jpg` : the original image
 */
class ScanFileNamer(private val i18n: ResourceStrings) {

    private fun timestamp(): String {
        val now = Date()
        // Two-digit year, 24-hour time to the second, so names built within the same second are
        // equal.
        val formatter = SimpleDateFormat("yy-MM-dd HH:mm:ss")
        return formatter.format(now)
    }

    /** Builds a base name for a scan from the current timestamp, without any extension. */
    fun baseName(): String {
        return i18n.getString(StyleIds.scanFileName, arrayOf(timestamp()))
    }

    /** Name of a new scan file (`<base>.jpg`). */
    val jpegName: String get() = "${baseName()}.jpg"

    /** Replaces the extension of [fileName] with `_original.jpg`. */
    fun originalNameFrom(fileName: String?): String {
        // Text without a dot is kept whole. A null fileName gives a null stem, which the template
        // writes as "null_original.jpg".
        val stem = fileName?.substringBeforeLast('.')
        return "${stem}_original.jpg"
    }

    /** Replaces the extension of [fileName] with `.jpg`. */
    fun jpegNameFrom(fileName: String?): String {
        // Same stem rules as originalNameFrom, including "null.jpg" for null.
        val stem = fileName?.substringBeforeLast('.')

        return "${stem}.jpg"
    }

    companion object
}
