package com.galdavo.mobile.api.data

/**
 * A place picked as a commute destination: from Places autocomplete (placeId, texts, address),
 * from a fetched place (coordinates) or from a saved user point (placeType 1 with its
 * userPointCommuteId). Stored in preferences and intents as Gson JSON.
 */
class GaldaVoPlace {
    var placeId: String? = null
    var primaryText: String? = null
    var secondaryText: String? = null
    var address: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var userPointCommuteId: Long = 0L
    var placeType: Int = 0
}
