package com.galvedex.zdocs.upload.models.client

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * An uploaded file record, with an addition of the source [Uri] of the file.
 */
@JsonClass(generateAdapter = true)
data class UploadedFile(
    /**
     * The name of this file record
     */
    val fileName: String,

    /**
     * The error message if upload this file failed
     */
    val errorMessage: String? = null,

    /**
     * Whether the file is retriable. If this is false, the file should not be retried with
     * uploading.
     */
    val isRetriable: Boolean = true,

    /**
     * The source of the [UploadedFile], can be null if it has gone through JSON serialization
     */
    @Transient
    val sourceUri: Uri? = null,

    /**
     * The message token of this file record, if any
     */
    val messageToken: String? = null
) : Parcelable {
    /**
     * No file descriptors or other special objects are written, so the contents flags are zero.
     */
    override fun describeContents() = 0

    /**
     * Field order here must match the read order in CREATOR. isRetriable is written as an int, 1
     * for true and 0 for false, because no boolean is written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(fileName)
            writeString(errorMessage)
            writeInt(if (isRetriable) 1 else 0)
            writeParcelable(sourceUri, flags)
            writeString(messageToken)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UploadedFile> {
            override fun createFromParcel(parcel: Parcel): UploadedFile {
                // Reads fields in the same order writeToParcel wrote them. fileName is never
                // written as null, so the non-null assertion holds for parcels this class
                // produced.
                return UploadedFile(
                    fileName = parcel.readString()!!,
                    errorMessage = parcel.readString(),
                    isRetriable = parcel.readInt() != 0,
                    sourceUri = parcel.readParcelable(UploadedFile::class.java.classLoader),
                    messageToken = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<UploadedFile?> {
                return Array<UploadedFile?>(size) { null }
            }
        }
    }
}
