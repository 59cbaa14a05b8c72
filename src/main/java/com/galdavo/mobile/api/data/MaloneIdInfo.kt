/*
 * Carries four optional string identifiers that Gson fills from keys of the same names. It can
 * pass between Android components as a Parcelable.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MaloneIdInfo(
    @SerializedName("maloneId")
    var maloneId: String? = null,
    @SerializedName("urlSuffix")
    var urlSuffix: String? = null,
    @SerializedName("unitId")
    var unitId: String? = null,
    @SerializedName("uvl")
    var uvl: String? = null
): Parcelable {

    /**
     * Reads the strings in the exact order writeToParcel writes them: maloneId, urlSuffix, unitId,
     * uvl.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Null values are written as well, so the reader gets null back at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(maloneId)
        parcel.writeString(urlSuffix)
        parcel.writeString(unitId)
        parcel.writeString(uvl)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<MaloneIdInfo> {
                override fun createFromParcel(parcel: Parcel): MaloneIdInfo {
                    return MaloneIdInfo(parcel)
                }

                override fun newArray(size: Int): Array<MaloneIdInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
