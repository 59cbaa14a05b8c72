package com.galdavo.mobile.api.data

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The photo viewers' list: the listing's photos, then its floor plans' images named after the plan, the same on every call. */
@RunWith(RobolectricTestRunner::class)
class ListingPhotosTest {
    @Test
    fun floorPlanImagesFollowThePhotosOnce() {
        val listing = Listing.fromJson(JSONObject("""{"aliasEncoded":"elm1","hasTotalMonthlyPrice":false,"costsAndFeesDisplayInfo":{},"totalMonthlyPriceDisplayInfo":{},"listingPhotos":[{"caption":"Front","large":{"url":"a"}}],
            "floorplans":[{"modelId":"m1","name":"The Birch","beds":"1","layouts":[{"large":{"url":"p"}}]}]}"""))
        repeat(2) {
            val photos = listing.getListingPhotosPlusMatchingFloorPlans(null)
            assertEquals(listOf("a", "p"), photos.map { it.imageUrl })
            assertEquals(listOf("Front", "The Birch"), photos.map { it.caption })
        }
    }
}
