/*
 * Lists the tour scheduling message types, each paired with its string value.
 */
package com.galvedex.satellite.ui.conversation

// Tour scheduling message types
@kotlin.Suppress("EnumEntryName")
internal enum class TourSchedulingMessageType(val value: kotlin.String) {
    /**
     * Each value is the entry name in camel case, so matching by value needs this exact spelling
     * and casing.
     */
    TOUR_CONFIRMED("tourConfirmed"),
    TOUR_REQUEST_QUICK("tourRequestQuick"),
    TOUR_INSTANT_BOOKED("tourInstantBooked"),
    TOUR_DECLINED("tourDeclined"),
    TOUR_CANCELED("tourCanceled"),
    TOUR_CANCELED_BY_RENTER("tourCanceledByRenter"),
    TOUR_REQUEST_CANCELED_BY_RENTER("tourRequestCanceledByRenter"),
    TOUR_RESCHEDULED_INSTANT("tourRescheduledInstant"),
    TOUR_RESCHEDULED_REVIEW("tourRescheduledReview"),
    TOUR_RESCHEDULED_CONFIRMED("tourRescheduledConfirmed"),
    TOUR_REQUEST_EXPIRED("tourRequestExpired");
}
