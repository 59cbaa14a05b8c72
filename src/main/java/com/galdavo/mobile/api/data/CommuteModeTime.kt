package com.galdavo.mobile.api.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommuteModeTime (
    @field:SerializedName("modeType")
    var modeType : String ?= null,

    @field:SerializedName("durationTime")
    var durationTime : String ?= null
) :Parcelable  {

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<CommuteModeTime> = Creator()
    }

    /**
     * Computed on every read and never parceled; only the raw durationTime is written.
     */
    val formattedDurationTime: String
        get() = formatDurationTime(durationTime)

    /**
     * Given the time representing a duration, returns it formatted when sensible or "--" to denote unavailable.
     * @param durationTime a whole number of minutes, or a text such as "mode not supported" or one containing ">"
     * @return e.g. "1h 30m"
     */
    private fun formatDurationTime(durationTime: String?): String {
        if (durationTime==null || durationTime.isEmpty()) {
            return "--"
        }
        val dt = durationTime!!;
        if (dt.equals("mode not supported", ignoreCase = true)) {
            return "--"
        }
        // Any text containing ">" becomes ">2h", whatever number it holds.
        return if (dt.contains(">")) {
            ">2h"
        } else hmFormat(dt)
    }

    /**
     * Formats a number of minutes as #h ##m.
     * @param durationTime whole minutes as a String
     * @return min formatted into hm format, or "--" if it cannot be parsed
     */
    private fun hmFormat(durationTime: String): String {
        // Examples: "90" gives "1h 30m", "120" gives "2h", "45" gives "45m". "0" or a negative
        // value gives an empty string, not "--".
        var min = 0
        try {
            // Text that is not a whole number, such as "12.5", returns "--".
            min = durationTime.toInt()
        } catch (nfe: NumberFormatException) {
            return "--"
        }
        val hour = min / 60
        min %= 60
        val sb = StringBuilder()
        if (hour > 0) {
            sb.append(hour)
            sb.append("h ")
        }
        if (min > 0) {
            sb.append(min)
            sb.append("m ")
        }
        return sb.toString().trim()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(modeType)
        dest.writeString(durationTime)
    }

    class Creator : Parcelable.Creator<CommuteModeTime> {
        /**
         * The read order must match writeToParcel: modeType, then durationTime.
         */
        override fun createFromParcel(parcel: Parcel): CommuteModeTime {
            return CommuteModeTime(
                modeType = parcel.readString(),
                durationTime = parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<CommuteModeTime?> {
            return arrayOfNulls(i)
        }
    }
}
