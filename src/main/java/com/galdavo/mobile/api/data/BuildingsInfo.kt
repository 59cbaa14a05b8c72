package com.galdavo.mobile.api.data

import l9.c_2

/**
 * numTotal and totalIncluded hold listing counts under the numListings keys, not building counts;
 * every field stays null when absent.
 */
data class BuildingsInfo (
    @field:c_2("numListingsAvailable")
    @JvmField
    var numTotal : Int ?= null,

    @field:c_2("numListingsIncluded")
    @JvmField
    var totalIncluded : Int ?= null,

    @field:c_2("numBuildingsAvailable")
    @JvmField
    var numBuildingsAvailable : Int ?= null,

    @field:c_2("numBuildingsIncluded")
    @JvmField
    var numBuildingsIncluded : Int ?= null,

    @field:c_2("numUnits")
    @JvmField
    var numUnits : Int ?= null,

    @field:c_2("buildings")
    @JvmField
    var buildings : List<Building>?= null,

    @field:c_2("listingPreviews")
    @JvmField
    var listingPreviews : List<ListingPreview>?= null
)
