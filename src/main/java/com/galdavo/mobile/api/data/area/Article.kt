/*
 * Carries an article's title and body with an optional area id, and flattens them to an Android
 * Parcel and rebuilds them in the same field order.
 */
package com.galdavo.mobile.api.data.area

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class Article(
    var areaId: Long? = null,
    var body: String = "",
    var title: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable id is written as a presence flag followed by the value.
        parcel.apply {
            val id = areaId
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id)
            }
            writeString(body)
            writeString(title)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Creator<Article> {
        /**
         * Reads in write order: the flag decides whether a long follows, then body and title come
         * next, and a null string read back throws through the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): Article {
            return Article(
                if (parcel.readInt() == 0) null else parcel.readLong()
                , parcel.readString()!!
                , parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }
}
