/*
 * Holds how an area ranks within a study area and writes it to a Parcel by hand. writeToParcel and
 * Creator.createFromParcel handle the five fields in the same order, so any field change must be
 * made on both sides. outOfCount is stored with a presence flag so that null survives a round
 * trip.
 */
package com.galdavo.mobile.api.data.area

import android.os.Parcel
import android.os.Parcelable

data class Ranking(
        var inStudyAreaName: String? = null,
        var inStudyAreaType: String? = null,
        var outOfCount: Int? = null,
        var rankedAreaType: String? = null,
        var rankedNumber: String? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(inStudyAreaName)
            it.writeString(inStudyAreaType)
            // Presence flag, followed by the value only when present
            val outOfCount = outOfCount
            if (outOfCount == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(outOfCount)
            }
            it.writeString(rankedAreaType)
            it.writeString(rankedNumber)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ranking> = Creator()
    }

    class Creator : Parcelable.Creator<Ranking> {
        override fun createFromParcel(parcel: Parcel): Ranking {
            parcel.let {
                val inStudyAreaName = it.readString()
                val inStudyAreaType = it.readString()
                // A flag of 0 means null with no value after it; for example, 1 followed by 12
                // reads back as 12.
                val outOfCount: Int? = if (it.readInt() == 0) null else it.readInt()
                val rankedAreaType = it.readString()
                val rankedNumber = it.readString()
                return Ranking(inStudyAreaName, inStudyAreaType, outOfCount, rankedAreaType, rankedNumber)
            }
        }

        override fun newArray(size: Int): Array<Ranking?> {
            return arrayOfNulls(size)
        }

    }
}
