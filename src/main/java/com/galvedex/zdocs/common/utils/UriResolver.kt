/*
 * Abstracts what the app reads from a content Uri: its display name, byte size, MIME type, an
 * input stream and a thumbnail of a requested width and height.
 */
package com.galvedex.zdocs.common.utils

import android.graphics.Bitmap
import android.net.Uri
import java.io.InputStream

interface UriResolver {
    fun getDisplayName(uri: Uri): String?
    fun getSize(uri: Uri): Long
    fun getMimeType(uri: Uri): String
    fun openStream(uri: Uri): InputStream
    fun getThumbnail(uri: Uri, width: Int, height: Int): Bitmap?
}
