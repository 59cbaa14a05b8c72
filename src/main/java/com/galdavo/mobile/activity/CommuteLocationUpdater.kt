/*
 * Callback that takes a looked-up place, stamps it with the display texts captured at
 * construction, and has the activity store and then apply it.
 */
package com.galdavo.mobile.activity

import com.galdavo.mobile.api.data.GaldaVoPlace

internal class CommuteLocationUpdater(private val primaryText: String?, private val secondaryText: String?, private val activity: CommuteDetailsActivity) : (GaldaVoPlace?) -> Unit {
    fun updateCommutePlace(place: GaldaVoPlace?) {
        // A null place is ignored, so nothing is stored or applied.
        if (place != null) {
            place.primaryText = primaryText
            place.secondaryText = secondaryText
            activity.setSelectedPlaceFromListener(place)
            activity.applySelectedPlaceFromListener(activity.getSelectedPlace())
        }
    }

    override fun invoke(place: GaldaVoPlace?) {
        updateCommutePlace(place);
    }
}
