/*
 * Pairs an optional area with its boundary as a JSON object, and lets the pair be passed in a
 * Parcel or built from a JSON response. The parcel constructor reads the area first and the
 * boundary second, which is the order writeToParcel writes them. The boundary travels as JSON text
 * and is parsed again on read. fromJson maps the optional "area" member with Gson and requires
 * "boundary".
 */
package com.galdavo.mobile.api.data.area

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.galdavo.mobile.api.data.Area
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

data class AreaBoundary(
        var area: Area? = null,
        var boundary: JSONObject? = null
): Parcelable {
    /**
     * Field reads must stay in the same order as writeToParcel, or the area and boundary values
     * would be misread.
     */
    @Throws(JSONException::class)
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(Area::class.java.classLoader),
            readBoundary(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(area, flags)
        // A null boundary writes a null string, which readBoundary turns back into null.
        parcel.writeString(boundary?.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val TAG = "AreaBoundary"

        @JvmField
        val CREATOR = object : Parcelable.Creator<AreaBoundary> {
            override fun createFromParcel(parcel: Parcel): AreaBoundary {
                return AreaBoundary(parcel)
            }

            override fun newArray(size: Int): Array<AreaBoundary?> {
                return arrayOfNulls(size)
            }
        }

        // A boundary that cannot be parsed is logged and read as null
        private fun readBoundary(parcel: Parcel): JSONObject? {
            return try {
                // A null string skips parsing and yields null without logging.
                parcel.readString()?.run {
                    JSONObject(this)
                }
            } catch (ex: JSONException) {
                Logger.i(TAG, "Unable to read boundary from parcel: ${ex.message}")
                null
            }
        }

        /**
         * Construct an [AreaBoundary] from an AreaBoundary JSON object
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(areaBoundaryJson: JSONObject) = AreaBoundary().apply {
            val gson = Gson()
            // A missing or non-object "area" leaves area null; otherwise the object is serialized
            // back to text so Gson can map it.
            areaBoundaryJson.optJSONObject("area")?.also {
                this.area = gson.fromJson(it.toString(), Area::class.java)
            }
            // getJSONObject throws JSONException when "boundary" is missing or not an object, so
            // no partly built result is returned.
            this.boundary = areaBoundaryJson.getJSONObject("boundary")
        }

    }
}
