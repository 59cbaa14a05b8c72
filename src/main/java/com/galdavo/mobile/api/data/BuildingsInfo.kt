/*
 * Holds listing and building counts with building and listing-preview lists, read from JSON by
 * Gson; each field is nullable with a null default, so any absent key stays null.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

/**
 * Two property names differ from their JSON keys: numTotal reads numListingsAvailable and
 * totalIncluded reads numListingsIncluded.
 */
data class BuildingsInfo (
    @field:SerializedName("numListingsAvailable")
    @JvmField
    var numTotal : Int ?= null,

    @field:SerializedName("numListingsIncluded")
    @JvmField
    var totalIncluded : Int ?= null,

    @field:SerializedName("numBuildingsAvailable")
    @JvmField
    var numBuildingsAvailable : Int ?= null,

    @field:SerializedName("numBuildingsIncluded")
    @JvmField
    var numBuildingsIncluded : Int ?= null,

    @field:SerializedName("numUnits")
    @JvmField
    var numUnits : Int ?= null,

    @field:SerializedName("buildings")
    @JvmField
    var buildings : List<Building>?= null,

    @field:SerializedName("listingPreviews")
    @JvmField
    var listingPreviews : List<ListingPreview>?= null
)
