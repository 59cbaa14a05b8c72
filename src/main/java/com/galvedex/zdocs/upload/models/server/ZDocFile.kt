/*
 * Holds one file entry from the server, where the JSON key for errorMessage is "message".
 * writeToParcel writes fileName, errorMessage and messageToken as strings in that order, and
 * CREATOR reads them back in the same order, so the two must change together.
 */
package com.galvedex.zdocs.upload.models.server

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZDocFile(
    /**
     * The name of the file.
     */
    val fileName: String,
    /**
     * An error message if a failure occurred with the file.
     */
    @Json(name = "message")
    val errorMessage: String? = null,
    /**
     * The message token of the file, if any.
     */
    val messageToken: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(fileName)
            writeString(errorMessage)
            writeString(messageToken)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZDocFile> {
            override fun createFromParcel(parcel: Parcel): ZDocFile {
                // fileName is asserted non-null, so a parcel whose first string is null throws
                // here.
                return ZDocFile(
                    fileName = parcel.readString()!!,
                    errorMessage = parcel.readString(),
                    messageToken = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ZDocFile?> {
                return Array<ZDocFile?>(size) { null }
            }
        }
    }
}
