/*
 * Wraps the list of scheduled tours carried in a response's data field.
 */
package com.galdavo.mobile.api.data.scheduled_tour

import androidx.annotation.Keep

@Keep
data class Data(
    val scheduledTours: List<ScheduledTour>
)
