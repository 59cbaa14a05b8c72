package com.galdavo.mobile.api.data

import l9.c_2

/**
 * Every field stays null when its key is missing, including both origin coordinates.
 */
data class CommuteTimes(
    @field:c_2("commuteTimes")
    var commuteTimes : ArrayList<CommuteModeTime> ?= null,

    // Stores {lat, lng} pairs
    @field:c_2("commuteLatLongs")
    var commuteLatLongs : ArrayList<LatLong> ?= null,

    // Stores lat and long of origin
    @field:c_2("originLatitude")
    var originLatitude : Double ?= null,

    @field:c_2("originLongitude")
    var originLongitude :Double ?= null
)
