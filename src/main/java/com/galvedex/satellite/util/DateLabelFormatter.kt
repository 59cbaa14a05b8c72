/*
 * Turns epoch-millisecond timestamps into inbox display strings: clock times, day headers and
 * labels that depend on age. Every pattern uses Locale.US in the zone from Satellite.timeProvider.
 * Parse or argument failures are logged remotely and give an empty string instead of throwing.
 */
package com.galvedex.satellite.util

import android.text.format.DateUtils
import satellite.Satellite
import satellite.StringResources
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

/**
 * Formats message timestamps to a corresponding date label string.
 */
object DateLabelFormatter {
    /**
     * A null stamp gives an empty string; 13:05 comes out as 01:05 PM.
     */
    fun formatTime(dateTimeStamp: Long?): String = formatPattern(dateTimeStamp, "hh:mm a")

    fun formatDateLabel(dateTimeStamp: Long?): String =
        dateTimeStamp?.let {
            when {
                DateUtils.isToday(it) -> Satellite.app.getString(StringResources.today)
                // Adding one day tests for yesterday: a message at 23:00 yesterday moves to 23:00
                // today. DateUtils checks this in the device default zone, not in
                // timeProvider.zone.
                DateUtils.isToday(it + MILLIS_PER_DAY) -> Satellite.app.getString(StringResources.yesterday)
                else -> formatPattern(it, "EEEE, MMM d")
            }
        } ?: ""

    /**
     * Unlike formatDateLabel, this never gives Today or Yesterday labels and takes no null.
     */
    fun formatRelativeTime(messageTimeStamp: Long): String {
        return try {
            val timeProvider = Satellite.timeProvider
            // Elapsed time, not calendar days, picks the pattern. A message 25 hours old shows its
            // weekday even if it was sent yesterday. A future stamp gives a negative difference
            // and takes the clock pattern.
            val timeDifference = timeProvider.now().toEpochMilli() - messageTimeStamp
            val formatter =
                when {
                    timeDifference < MILLIS_PER_DAY -> "hh:mm a" // Within a day
                    timeDifference < MILLIS_PER_WEEK -> "EEEE" // Within a week
                    else -> "MMM dd" // Older
                }
            val date = LocalDateTime.ofInstant(Instant.ofEpochMilli(messageTimeStamp), timeProvider.zone)
            DateTimeFormatter.ofPattern(formatter, Locale.US).format(date)
        } catch (e: DateTimeParseException) {
            currentCallerLocation().logToRemote("Error parsing date: ${e.message}")
            ""
        } catch (e: IllegalArgumentException) {
            currentCallerLocation().logToRemote("Illegal argument: ${e.message}")
            ""
        }
    }

    /**
     * Compares two timestamps and returns true if they occur on the same day (in the current time zone).
     *
     * @param prev The first timestamp in milliseconds.
     * @param curr The second timestamp in milliseconds.
     * @return true if both timestamps occur on the same day; false otherwise.
     */

    fun isSameDay(
        prev: Long?,
        curr: Long?,
    ): Boolean {
        // A null stamp counts as epoch 0, so two nulls compare as the same day.
        val prevDate = Instant.ofEpochMilli(prev ?: 0).atZone(Satellite.timeProvider.zone).toLocalDate()
        val currDate = Instant.ofEpochMilli(curr ?: 0).atZone(Satellite.timeProvider.zone).toLocalDate()
        return prevDate.isEqual(currDate)
    }

    private fun formatPattern(
        dateTimeStamp: Long?,
        pattern: String,
    ): String {
        return try {
            if (dateTimeStamp == null) {
                ""
            } else {
                val formatter = DateTimeFormatter.ofPattern(pattern, Locale.US)
                val timeProvider = Satellite.timeProvider
                val date = LocalDateTime.ofInstant(Instant.ofEpochMilli(dateTimeStamp), timeProvider.zone)
                date.format(formatter)
            }
        } catch (e: DateTimeParseException) {
            currentCallerLocation().logToRemote("Error parsing date: ${e.message}")
            ""
        } catch (e: IllegalArgumentException) {
            currentCallerLocation().logToRemote("Illegal argument: ${e.message}")
            ""
        }
    }

    private const val MILLIS_PER_DAY = 1000L * 60 * 60 * 24 // 86,400,000
    private const val MILLIS_PER_WEEK = MILLIS_PER_DAY * 7 // 604,800,000
}
