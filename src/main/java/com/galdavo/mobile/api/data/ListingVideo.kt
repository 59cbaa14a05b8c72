/*
 * Describes one listing video by URL, label and preview image URL. Gson reads it from JSON, and it
 * can pass between Android components as either Serializable or Parcelable.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class ListingVideo(
    @SerializedName("url") val url: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("imageUrl") var imageUrl: String? = null
): Serializable, Parcelable {

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one side alone
     * would swap fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(label)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the URL, or an empty string when it is null, in place of the data class's generated
     * text.
     */
    override fun toString(): String {
        return url ?: ""
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListingVideo> {
            override fun createFromParcel(parcel: Parcel): ListingVideo {
                return ListingVideo(parcel)
            }

            override fun newArray(size: Int): Array<ListingVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
