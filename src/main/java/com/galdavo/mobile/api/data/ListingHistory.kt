/*
 * Groups a listing's lifecycle times as TimeInfo values and its last price as a string; every
 * entry is optional and stays null when its key is missing.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

data class ListingHistory(
    @SerializedName("lastUpdated")
    var lastUpdated: TimeInfo? = null,
    @SerializedName("created")
    var created: TimeInfo? = null,
    @SerializedName("activated")
    var activated: TimeInfo? = null,
    @SerializedName("lastSynced")
    var lastSynced: TimeInfo? = null,
    @SerializedName("deactivated")
    var deactivated: TimeInfo? = null,
    @SerializedName("lastPrice")
    var lastPrice: String? = null
)
