/*
 * Moshi adapter for Date values tagged with DateFromSeconds. In JSON the value is a count of
 * seconds relative to the current clock. Reading adds that offset to now, and writing measures the
 * distance from now back to the date.
 */
package com.galvedex.zdocs.common.utils.moshi.adapters

import android.text.format.DateUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.galvedex.zdocs.common.utils.moshi.qualifiers.DateFromSeconds
import java.util.Calendar
import java.util.Date

/**
 * Converts between a number of seconds from now and the matching [Date].
 */
class SecondsToDateAdapter {

    @FromJson
    @DateFromSeconds
    fun fromJson(
        number: Long
    ): Date {
        val calendar = Calendar.getInstance().apply {
            add(Calendar.SECOND, number.toInt())
        }
        return calendar.time
    }

    @ToJson
    fun toJson(
        @DateFromSeconds date: Date
    ): Long {
        val calendar = Calendar.getInstance()
        // The integer division truncates toward zero, so a date 1500 ms ahead gives 1, and a past
        // date gives a negative count.
        return (date.time - calendar.timeInMillis) / DateUtils.SECOND_IN_MILLIS
    }
}
