/*
 * Holds several map link variants deserialized by Gson and carries them across a Parcel as four
 * nullable strings. writeToParcel writes url, signedUrl, mobile and desktop in that order, and
 * CREATOR reads them back in the same order, so both sides must change together.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GoogleMapsUrl (
    @SerializedName("url") var url: String? = null,
    @SerializedName("signedUrl") var signedUrl: String? = null,
    @SerializedName("mobile") var mobile: String? = null,
    @SerializedName("desktop") var desktop: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoogleMapsUrl> {
            override fun createFromParcel(parcel: Parcel): GoogleMapsUrl {
                val url = parcel.readString()
                val signedUrl = parcel.readString()
                val mobile = parcel.readString()
                val desktop = parcel.readString()
                return GoogleMapsUrl(url,signedUrl,mobile,desktop)
            }

            override fun newArray(size: Int): Array<GoogleMapsUrl?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents() = 0

    /**
     * No presence flags are needed, because writeString accepts null and readString returns it
     * back unchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(signedUrl)
        dest.writeString(mobile)
        dest.writeString(desktop)

    }
}
