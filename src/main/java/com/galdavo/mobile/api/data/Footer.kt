/*
 * Holds a footer's image URL and text content, filled from JSON by Gson through the serialized
 * names, and can be written to and restored from an Android Parcel.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Footer(
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("content") var content: String? = null
): Parcelable {
    /**
     * Field order here must match createFromParcel, which reads imageUrl first and content second.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Footer> {
        override fun createFromParcel(parcel: Parcel): Footer {
            return Footer(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Footer?> {
            return arrayOfNulls(size)
        }
    }
}
