package com.galdavo.mobile.api.data

import l9.c_2

/**
 * All six fields default to null, so a no-argument construction is valid.
 */
data class ListingHistory(
    @c_2("lastUpdated")
    var lastUpdated: TimeInfo? = null,
    @c_2("created")
    var created: TimeInfo? = null,
    @c_2("activated")
    var activated: TimeInfo? = null,
    @c_2("lastSynced")
    var lastSynced: TimeInfo? = null,
    @c_2("deactivated")
    var deactivated: TimeInfo? = null,
    @c_2("lastPrice")
    var lastPrice: String? = null
)
