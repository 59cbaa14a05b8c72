/*
 * Formats dates for display, giving an empty string for null input, and computes the date one week
 * back.
 */
package com.galdavo.mobile.util

import android.text.format.DateFormat
import java.util.Calendar
import java.util.Date

object DateTool {
  const val MILLISECONDS_IN_DAY = 24L * 60 * 60 * 1000
  const val MILLISECONDS_IN_HOUR = 60L * 60 * 1000
  const val MILLISECONDS_IN_MINUTE = 60L * 1000

  @JvmStatic
  fun getMMMDDYYYY(date: Date?) = if (date == null) "" else DateFormat.format("MMM dd, yyyy", date)

  @JvmStatic
  fun getMddYYYY(date: Date?) = if (date == null) "" else DateFormat.format("MM/dd/yyyy", date)

  @JvmStatic
  fun getDateOneWeekAgo(): Date {
    val calendar = Calendar.getInstance()
    // Calendar rolls across month and year boundaries and keeps the time of day, e.g. March 3
    // becomes February 24 in a non-leap year.
    calendar.add(Calendar.DAY_OF_MONTH, -7)
    return calendar.time
  }
}
