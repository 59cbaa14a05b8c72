/*
 * Carries a commute mode type and its encoded path as nullable strings that can travel through an
 * Android Parcel.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable

class CommuteModeRoute() : Parcelable {
    var modeType: String?= null
    var encodedPath: String?= null

    constructor(parcel: Parcel) : this() {
        // Reads must follow the order writeToParcel uses, modeType then encodedPath, or the two
        // values come back swapped.
        modeType = parcel.readString()
        encodedPath = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(modeType);
        dest.writeString(encodedPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommuteModeRoute> = object : Parcelable.Creator<CommuteModeRoute> {
            override fun createFromParcel(parcel: Parcel): CommuteModeRoute {
                return CommuteModeRoute(parcel)
            }

            override fun newArray(size: Int): Array<CommuteModeRoute?> {
                // Gives an array of nulls that the platform fills in afterwards.
                return arrayOfNulls(size)
            }
        }
    }
}
