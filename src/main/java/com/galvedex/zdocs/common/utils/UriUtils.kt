/*
 * Joins the name that getMimeType returns for each URI, separated by commas.
 */
package com.galvedex.zdocs.common.utils

import android.net.Uri

fun Array<out Uri>.combinedFileNames(uriUtils: UriResolver): String {
    return this.joinToString { uriUtils.getMimeType(it) }
}
