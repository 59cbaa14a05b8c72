package com.galvedex.zdocs.upload.models.client

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Data class representing the progress of a single file upload
 *
 * @property fileUri the file URI of the file being uploaded
 * @property fileName the name of the file being uploaded
 * @property state the state of the file upload
 * @property progress the progress of the file upload as a double
 * @property messageToken the message token that this file upload is associated with
 * @property errorMessage the error message if the file upload failed
 * @property isRetriable indicates whether to retry the upload
 * @property id the identifier of this file upload
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class UploadProgress(
    @Transient
    val fileUri: List<Uri> = listOf(),
    val fileName: String,
    val state: State = State.NOT_STARTED,
    val progress: Double = 0.0,
    val messageToken: String? = null,
    val errorMessage: String? = null,
    val isRetriable: Boolean = true,
    @Transient
    val id: String = ""
) : Parcelable {
    enum class State { NOT_STARTED, IN_PROGRESS, PROCESSING, SUCCESS, ERROR }
}
