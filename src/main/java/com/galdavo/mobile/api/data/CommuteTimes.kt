/*
 * Holds per-mode commute durations with their coordinates and the origin, filled from JSON by
 * Gson; every field is nullable and stays null when its key is absent.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

data class CommuteTimes(
    @field:SerializedName("commuteTimes")
    var commuteTimes : ArrayList<CommuteModeTime> ?= null,

    // Stores {lat, lng} pairs
    @field:SerializedName("commuteLatLongs")
    var commuteLatLongs : ArrayList<LatLong> ?= null,

    // Stores lat and long of origin
    @field:SerializedName("originLatitude")
    var originLatitude : Double ?= null,

    @field:SerializedName("originLongitude")
    var originLongitude :Double ?= null
)
