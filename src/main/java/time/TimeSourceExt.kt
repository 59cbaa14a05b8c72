package time

import app.time.TimeSource
import java.time.LocalDateTime

/** The source's current date and time in its zone. */
fun currentLocalDateTime(timeSource: TimeSource): LocalDateTime =
    timeSource.localDateTime(timeSource.zone)
