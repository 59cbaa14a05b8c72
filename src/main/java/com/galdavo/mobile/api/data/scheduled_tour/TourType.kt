/*
 * Maps tour-type codes to display labels.
 */
package com.galdavo.mobile.api.data.scheduled_tour

enum class TourType(val tourType: String, val displayName: String) {
    IN_PERSON("IN_PERSON", "in-person"),
    SELF_GUIDED("SELF_GUIDED", "self-guided"),
    LIVE_VIDEO("LIVE_VIDEO", "live-video");

    companion object {
        /**
         * Matching is exact, so an unknown or lower-case code such as "in_person" returns null.
         */
        fun from(tourType: String): TourType? = values().find { it.tourType == tourType }
    }
}
