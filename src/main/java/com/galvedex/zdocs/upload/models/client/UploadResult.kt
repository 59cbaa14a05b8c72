package com.galvedex.zdocs.upload.models.client

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Data class representing the result of the upload operation.
 *
 * @property successfulFiles files that were uploaded successfully
 * @property failedFiles files that failed to upload
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class UploadResult(
    val successfulFiles: List<UploadedFile> = listOf(),
    val failedFiles: List<UploadedFile> = listOf(),
) : Parcelable
