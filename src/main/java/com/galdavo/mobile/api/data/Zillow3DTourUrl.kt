/*
 * Wraps one URL string so that it can move between components either as Serializable or through an
 * Android Parcel. The parcel holds only that string, and the nested Creator that CREATOR exposes
 * reads it back.
 */
package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class Zillow3DTourUrl(
  val url: String) : Serializable, Parcelable {

  override fun toString(): String {
    return url
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(url)
  }

  class Creator : Parcelable.Creator<Zillow3DTourUrl> {
    override fun createFromParcel(parcel: Parcel): Zillow3DTourUrl {
      // This reads back the single string that writeToParcel wrote. The !! throws if the parcel
      // holds null in that position.
      return Zillow3DTourUrl(parcel.readString()!!)
    }
    override fun newArray(size: Int): Array<Zillow3DTourUrl?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Zillow3DTourUrl> = Creator()
  }
}
