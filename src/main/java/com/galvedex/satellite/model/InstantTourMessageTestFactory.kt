/*
 * Provides three tour-status message fixtures that differ only in message text and title. Each
 * starts from a new base() message and uses apply to set sender "Rentwise" and the LOW_PRIORITY
 * treatment, stored by its value.
 */
package com.galvedex.satellite.model

import com.galvedex.satellite.ui.conversation.UiTreatmentType

object InstantTourMessageTestFactory {
    fun instantTourCanceledMessage() = base().apply {
        senderName = "Rentwise"
        uiTreatmentType = UiTreatmentType.LOW_PRIORITY.value
        message = "You have canceled your tour."
        title = "Tour canceled"
    }

    fun instantTourRescheduledMessage() = base().apply {
        senderName = "Rentwise"
        uiTreatmentType = UiTreatmentType.LOW_PRIORITY.value
        message = "You have rescheduled your tour."
        title = "Tour rescheduled"
    }

    fun instantTourScheduledMessage() = base().apply {
        senderName = "Rentwise"
        uiTreatmentType = UiTreatmentType.LOW_PRIORITY.value
        message = "You have booked a tour."
        title = "Tour scheduled"
    }
}
