package com.galdavo.mobile.api.data

/**
 * Gathers what types of instant tour are available.
 */
data class InstantTourProvider(
        val inPersonProvider: InPersonProvider?,
        val liveVideoProvider: LiveVideoProvider?,
        val selfGuidedProvider: SelfGuidedProvider?
) {

    /**
     * @return The number of instant tour types available, 0 means none is available.
     */
    fun isInstantTourAvailable(): Int {
        // Each non-null provider adds one, so the result is 0 to 3, and anything above 0 means
        // some tour type exists.
        var availableChoices = 0
        if (inPersonProvider != null) {
            availableChoices += 1
        }
        if (liveVideoProvider != null) {
            availableChoices += 1
        }
        if (selfGuidedProvider != null) {
            availableChoices += 1
        }
        return availableChoices
    }
}
