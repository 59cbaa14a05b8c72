/*
 * Resolves content URIs through a ContentResolver to a name, a type string, an input stream, a
 * byte size and a thumbnail. Before reading a document URI's name or size, the class asks for a
 * persistable read grant. Name lookup tries the document id first, then the display-name query,
 * then the last path segment, and only that last step can throw.
 */
package com.galvedex.zdocs.common.utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.util.Size
import logging.Logger

class ContentUriResolver(
    private val contentResolver: ContentResolver,
    private val context: Context,
) : UriResolver {

    companion object {
        private const val PERSISTABLE_URI_FLAG = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }

    /**
     * Returns a name, not a MIME type. For example, the document id "primary:Docs/a.pdf" yields
     * "Docs/a.pdf", because the tail after the last colon contains a dot.
     */
    override fun getMimeType(uri: Uri): String {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            try {
                takePersistablePermission(uri)
                val documentId = DocumentsContract.getDocumentId(uri)
                // For a document id like "image:1234", "1234" is not used because it has no dot.
                // A tail without a dot falls through to the query.
                if (documentId.contains(":")) {
                    val extension = documentId.substringAfterLast(":")
                    if (extension.isNotEmpty() && extension.contains(".")) {
                        return extension
                    }
                }
            } catch (e: Exception) {
                Logger.error(e, "Error getting fileName from document URI")
            }
        }

        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        try {
            contentResolver.query(uri, projection, null, null, null)?.use {
                // If the cursor is empty, getString throws, and the catch turns that into the
                // path-segment fallback.
                it.moveToFirst()
                val name = it.getString(0)
                if (!name.isNullOrEmpty()) return name
            }
        } catch (e: Exception) {
            Logger.error(e, "Error getting fileName from URI, falling back to manual parsing")
        }

        return uri.lastPathSegment
            ?: throw Exception("Filename cannot be inferred because no lastPathSegment was found for URI $uri")
    }

    /**
     * Failures are only logged, so the caller goes on without a persisted grant.
     */
    private fun takePersistablePermission(uri: Uri) {
        try {
            contentResolver.takePersistableUriPermission(uri, PERSISTABLE_URI_FLAG)
        } catch (e: Exception) {
            Logger.error(e, "Error taking persistable URI permission")
        }
    }

    /**
     * Returns the resolver's type string for the URI, or null when it has none.
     */
    override fun getDisplayName(uri: Uri): String? {
        return contentResolver.getType(uri)
    }

    override fun openStream(uri: Uri) = contentResolver.openInputStream(uri)
        ?: throw Exception("InputStream is null for URI $uri")

    /**
     * A null descriptor gives 0, and statSize is -1 when the size is unknown.
     */
    override fun getSize(uri: Uri): Long {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            takePersistablePermission(uri)
        }
        return contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0
    }

    /**
     * If loadThumbnail throws any exception, the code falls back to decodeThumbnail, which gets
     * only the width, as a Double.
     */
    override fun getThumbnail(uri: Uri, width: Int, height: Int): Bitmap? {
        return try {
            contentResolver.loadThumbnail(uri, Size(width, height), null)
        } catch (e: Exception) {
            uri.decodeThumbnail(this, width.toDouble())
        }
    }
}
