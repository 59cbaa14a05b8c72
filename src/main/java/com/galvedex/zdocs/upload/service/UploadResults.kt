package com.galvedex.zdocs.upload.service

import android.net.Uri
import com.galvedex.zdocs.upload.models.client.UploadResult

/**
 * Returns the first result listing sourceUri among its successes, or null. Several URIs can match
 * one result, repeating it.
 */
private fun List<UploadResult>.findResultForUri(sourceUri: Uri): UploadResult? =
        find { result -> result.successfulFiles.any { it.sourceUri == sourceUri } }

// If we can't find all of the matching uploads, return all successes we could find
fun List<UploadResult>.filterResultsByUris(uris: List<Uri>): List<UploadResult> =
        uris.mapNotNull(this::findResultForUri)
