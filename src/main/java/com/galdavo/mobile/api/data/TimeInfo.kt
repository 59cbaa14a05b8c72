/*
 * Holds a timestamp and Gson-read "ago" text, and renders the timestamp as formatted dates or a
 * relative phrase in the default locale; each formatter returns null when date is null.
 */
package com.galdavo.mobile.api.data

import java.text.SimpleDateFormat
import java.util.Locale

import com.google.gson.annotations.SerializedName

data class TimeInfo(
    @SerializedName("date")
    var date: Long? = null,
    @SerializedName("ago")
    var agoText: String? = null
) {
    fun getFormattedMonthDayYear() =
            date?.let { SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(it) }

    val formattedMonthDayYearWithSlashes get() =
            date?.let { SimpleDateFormat("M/d/yyyy", Locale.getDefault()).format(it) }

    val formattedMonthYear get() =
            date?.let { SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(it) }

    fun getTimeAgo(): String? {
        date?.let {
            //convert seconds to milliseconds if date entered in seconds instead
            val date = if (it < 1000000000000L) it * 1000 else it
            val now = System.currentTimeMillis()
            // Future or non-positive timestamps give null instead of a phrase.
            if (date > now || date <= 0) return null

            // calculate difference in millis
            val diff = now - date
            // Buckets use integer division, so a diff of 130 minutes gives "2 hours ago", while 50
            // through 89 minutes all read "an hour ago"; past 30 days the absolute date is shown.
            return when {
                diff < MINUTE_MILLIS -> "just now"
                diff < 2 * MINUTE_MILLIS -> "a minute ago"
                diff < 50 * MINUTE_MILLIS -> "${diff / MINUTE_MILLIS} minutes ago"
                diff < 90 * MINUTE_MILLIS -> "an hour ago"
                diff < 24 * HOUR_MILLIS -> "${diff / HOUR_MILLIS} hours ago"
                diff < 48 * HOUR_MILLIS -> "yesterday"
                // The L keeps 30 days (2,592,000,000 ms) from overflowing Int.
                diff < 30L * DAY_MILLIS -> "${diff / DAY_MILLIS} days ago"
                else -> SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(date)
            }
        }
        return null
    }

    companion object {
        private const val SECOND_MILLIS = 1000
        private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
        private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
        private const val DAY_MILLIS = 24 * HOUR_MILLIS
    }
}
