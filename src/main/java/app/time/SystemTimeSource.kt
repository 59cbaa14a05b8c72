/*
 * Answers each TimeSource query straight from the JVM system clock through the matching java.time
 * now factory for the given zone. It holds no state, so every call reads the clock afresh and
 * separate readings may differ.
 */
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

class SystemTimeSource : TimeSource {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
    override fun instant(): Instant = Instant.now()
    override fun offsetTime(zoneId: ZoneId): OffsetTime = OffsetTime.now(zoneId)
    override fun localDate(zoneId: ZoneId): LocalDate = LocalDate.now(zoneId)
    /**
     * Read again on each call, so a later change to the JVM default zone shows up here.
     */
    override fun systemDefaultZone(): ZoneId = ZoneId.systemDefault()
    /**
     * Unlike the other methods, this returns a clock that keeps ticking rather than one fixed
     * reading.
     */
    override fun clock(zoneId: ZoneId): Clock = Clock.system(zoneId)
    override fun localTime(zoneId: ZoneId): LocalTime = LocalTime.now(zoneId)
    override fun yearMonth(zoneId: ZoneId): YearMonth = YearMonth.now(zoneId)
    override fun monthDay(zoneId: ZoneId): MonthDay = MonthDay.now(zoneId)
    override fun localDateTime(zoneId: ZoneId): LocalDateTime = LocalDateTime.now(zoneId)
    override fun zonedDateTime(zoneId: ZoneId): ZonedDateTime = ZonedDateTime.now(zoneId)
    override fun offsetDateTime(zoneId: ZoneId): OffsetDateTime = OffsetDateTime.now(zoneId)
    override fun year(zoneId: ZoneId): Year = Year.now(zoneId)
}
