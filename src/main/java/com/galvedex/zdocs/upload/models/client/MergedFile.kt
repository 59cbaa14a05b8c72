/*
 * Holds the name, error message, token and retry flag of one merged file, and can be passed
 * between Android components as a Parcelable. sourceUris is kept out of JSON by @Transient but
 * still travels in the parcel. writeToParcel and CREATOR must write and read the fields in the
 * same order.
 */
package com.galvedex.zdocs.upload.models.client

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MergedFile(
    val fileName: String,
    val errorMessage: String? = null,
    @Transient val sourceUris: List<Uri> = emptyList(),
    val messageToken: String? = null,
    val isRetriable: Boolean = true
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(errorMessage)
        // The count goes first so createFromParcel knows how many Uri entries follow.
        parcel.writeInt(sourceUris.size)
        sourceUris.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(messageToken)
        // Stored as 1 or 0; createFromParcel reads any nonzero int as true.
        parcel.writeInt(if (isRetriable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MergedFile> {
        override fun createFromParcel(parcel: Parcel): MergedFile {
            val fileName = parcel.readString()
            val errorMessage = parcel.readString()
            val size = parcel.readInt()
            val sourceUris = ArrayList<Uri?>(size)
            for (i in 0 until size) {
                sourceUris.add(parcel.readParcelable<Uri>(MergedFile::class.java.classLoader))
            }
            val messageToken = parcel.readString()
            val isRetriable = parcel.readInt() != 0
            @Suppress("UNCHECKED_CAST")
            return MergedFile(fileName!!, errorMessage, sourceUris as List<Uri>, messageToken, isRetriable)
        }

        override fun newArray(size: Int): Array<MergedFile?> {
            return arrayOfNulls(size)
        }
    }
}
