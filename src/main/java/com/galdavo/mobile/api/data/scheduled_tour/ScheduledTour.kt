/*
 * Models one scheduled tour whose start and end times arrive as ISO date-time strings. The two
 * local-date getters parse those strings and shift them to the device's default zone. Formatting,
 * the past-hour checks and duration all build on those getters rather than on the raw strings.
 */
package com.galdavo.mobile.api.data.scheduled_tour

import androidx.annotation.Keep
import com.galdavo.mobile.util.StringTool

import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@Keep
data class ScheduledTour(
    val brand: String,
    val created: String,
    val endTime: String,
    val feedModelId: String,
    val listingAlias: String,
    val remoteLeadId: String,
    val schedulingStatus: String,
    val startTime: String,
    val supportsCancel: Boolean,
    val tourId: String,
    val tourType: String,
    val userId: String,
    val zoneId: String
) {

    fun getEndLocalDate(): ZonedDateTime? {
        val dtf = DateTimeFormatter.ISO_DATE_TIME
        val atLocalZone = ZoneId.systemDefault()

        // An empty end time returns null before parsing, but non-empty text that is not ISO
        // date-time makes parse throw.
        if (StringTool.isEmpty(endTime)) return null

        val zoneAtthePast = ZonedDateTime.parse(endTime, dtf)

        return zoneAtthePast.withZoneSameInstant(atLocalZone)
    }

    fun getStartLocalDate(): ZonedDateTime? {
        val dtf = DateTimeFormatter.ISO_DATE_TIME
        val atLocalZone = ZoneId.systemDefault()

        if (StringTool.isEmpty(startTime)) return null

        val zoneAtthePast = ZonedDateTime.parse(startTime, dtf)

        return zoneAtthePast.withZoneSameInstant(atLocalZone)
    }

    fun getFormattedTourStartDate(): String? {
        val tourStartDate = getStartLocalDate()

        return tourStartDate?.format(DateTimeFormatter.ofPattern("EEEE, d MMMM h:mm a", Locale.ENGLISH))
    }

    /**
     * Whole minutes from now until the start, truncated toward zero: a start 30 minutes ago gives
     * -30, so true; 90 minutes ago gives -90, false; 30 seconds ago gives 0, false.
     */
    fun setIsPastLessThanOrEqualToHour(): Boolean {
        val now = ZonedDateTime.now()
        val journeyMins: Long = Duration.between(now, getStartLocalDate()).toMinutes()

        return (journeyMins >= -60 && journeyMins < 0)
    }

    fun setIsPastMoreThanHour(): Boolean {
        val now = ZonedDateTime.now()
        val journeyMins: Long = Duration.between(now, getStartLocalDate()).toMinutes()

        // Exactly -60 belongs to the check above, so the two checks never both return true.
        return journeyMins < -60
    }

    /**
     * Null when either time is empty; a 9:00 to 10:30 tour gives 90 minutes.
     */
    fun tourDuration(): Duration? {
        val endDate = getEndLocalDate()
        val startTime = getStartLocalDate()
        if (endDate == null || startTime == null) return null

        return Duration.between(startTime, endDate)
    }
}
