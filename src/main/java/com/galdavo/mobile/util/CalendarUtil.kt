/*
 * Builds seven CustomDate entries for today and the six days after it. Each entry holds the full
 * weekday name, the day of month, the short month name and the 1-based month number, formatted in
 * the default locale.
 */
package com.galdavo.mobile.util

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("SimpleDateFormat")
fun getFutureDates(): MutableList<CustomDate> {
    val dates = mutableListOf<CustomDate>()
    val calendar = Calendar.getInstance()

    val monthFormatter = SimpleDateFormat("MMM")
    val dayFormatter = SimpleDateFormat("EEEE")

    // calendar.add rolls over month and year boundaries, so starting on 30 Dec gives days 30 and
    // 31 with monthValue 12, then 1 Jan with monthValue 1, and so on.
    repeat(7) {
        val dayName = dayFormatter.format(calendar.time)
        val dayNumber = calendar[Calendar.DAY_OF_MONTH].toString()
        val monthName = monthFormatter.format(calendar.time)
        val monthNumber = calendar[Calendar.MONTH] + 1 // Months are 0-based in Calendar

        dates.add(CustomDate(
                day = dayName,
                date = dayNumber,
                month = monthName,
                monthValue = monthNumber
            )
        )
        calendar.add(Calendar.DAY_OF_MONTH, 1)
    }

    return dates
}
