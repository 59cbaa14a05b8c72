/*
 * Resolves file URIs through java.io.File. The type comes from the URL's extension and the name is
 * the last path segment, while stream, size and thumbnail read the file directly.
 */
package com.galvedex.zdocs.common.utils

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import java.io.FileInputStream
import java.util.Locale

class FileUriResolver : UriResolver {
    override fun getDisplayName(uri: Uri): String? {
        // With an empty or unknown extension, getMimeTypeFromExtension returns null.
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())

        return MimeTypeMap
            .getSingleton()
            .getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
    }

    override fun getMimeType(uri: Uri): String {
        return uri.lastPathSegment
            ?: throw Exception("Filename cannot be inferred because no lastPathSegment was found for URI $uri")
    }

    override fun openStream(uri: Uri) = FileInputStream(uri.toFile())

    /**
     * For a missing file, File.length returns 0 rather than throwing.
     */
    override fun getSize(uri: Uri) = uri.toFile().length()

    override fun getThumbnail(uri: Uri, width: Int, height: Int): Bitmap? = uri.decodeThumbnail(this, width.toDouble())
}
