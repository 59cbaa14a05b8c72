package com.galvedex.zdocs.common.utils

import android.content.ContentResolver
import android.net.Uri

/**
 * The resolver the upload code uses: file:// URIs (local captures) go to [utils], every other URI
 * (content:// from pickers) to [helper].
 */
class StorageHelper(
    private val helper: ContentUriResolver,
    private val utils: FileUriResolver
) : UriResolver {
    private fun resolverFor(uri: Uri): UriResolver =
        if (uri.scheme == ContentResolver.SCHEME_FILE) utils else helper

    override fun getDisplayName(uri: Uri) = resolverFor(uri).getDisplayName(uri)

    override fun getSize(uri: Uri) = resolverFor(uri).getSize(uri)

    override fun getMimeType(uri: Uri) = resolverFor(uri).getMimeType(uri)

    override fun openStream(uri: Uri) = resolverFor(uri).openStream(uri)

    override fun getThumbnail(uri: Uri, width: Int, height: Int) = resolverFor(uri).getThumbnail(uri, width, height)
}
