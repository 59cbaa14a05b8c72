package app.time

import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.MonthDay
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.Year
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime

/** Source of the current time, so callers can be given a fixed clock. */
interface TimeSource {
    fun currentTimeMillis(): Long
    fun instant(): Instant
    fun offsetTime(zoneId: ZoneId): OffsetTime
    fun localDate(zoneId: ZoneId): LocalDate
    fun systemDefaultZone(): ZoneId
    fun clock(zoneId: ZoneId): Clock
    fun localTime(zoneId: ZoneId): LocalTime
    fun yearMonth(zoneId: ZoneId): YearMonth
    fun monthDay(zoneId: ZoneId): MonthDay
    fun localDateTime(zoneId: ZoneId): LocalDateTime
    fun zonedDateTime(zoneId: ZoneId): ZonedDateTime
    fun offsetDateTime(zoneId: ZoneId): OffsetDateTime
    fun year(zoneId: ZoneId): Year

    fun now(): Instant = instant()

    /** The zone dates are shown in: the system default. */
    val zone: ZoneId get() = systemDefaultZone()
}
