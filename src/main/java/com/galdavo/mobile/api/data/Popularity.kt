/*
 * Holds listing popularity read from JSON: a summary of contact, favorite and view counts plus a
 * last-contacted time, with getters that turn each count into a fixed sentence.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

class Popularity {
    var summary: PopularitySummary? = null
    var lastContacted: TimeInfo? = null

    /**
     * Setters are private, so only Gson's field writes fill the counts, and a missing key leaves
     * 0.
     */
    class PopularitySummary {
        @SerializedName("from")
        private var timeFrame: TimeInfo? = null
        @SerializedName("inquiries")
        var numberOfContacts: Int = 0
            private set
        @SerializedName("favorites")
        var numberOfFavorites: Int = 0
            private set
        @SerializedName("viewed")
        var numberOfViews: Int = 0
            private set

        /**
         * For example, 3 contacts gives "Contacted 3 times in the past week."
         */
        val numberOfTimesContactedFormatted: String
            get() = "Contacted $numberOfContacts times in the past week."

        val numberOfTimesFavoritedFormatted: String
            get() = "Favorited $numberOfFavorites times in the past week."

        val numberOfTimesViewsFormatted: String
            get() = "Viewed $numberOfViews times in the past week."
    }
}
