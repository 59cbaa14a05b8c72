/*
 * Parses the JSON shape of the buildings list into Building objects with Gson, takes the first
 * nested listing and checks the getters that the card uses. These getters turn raw fields such as
 * userItemTypes, address and models into flags and display text.
 */
package com.galdavo.mobile.api.data

import com.galdavo.mobile.util.ui.ScrollKeyUtils
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A similar listing parsed from the buildings list as its handler reads "data", then read as the post-contact card does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ListingPreviewJsonTest {

    @Test
    fun similarListingParsedFromBuildingsReadsAsCard() {
        val data = """[{"lotIdEncoded":"lot9","listings":[{"aliasEncoded":"a1","propertyType":"condo","listingType":"rental",
            "address":{"street":" ","city":"Austin","state":"TX","zip":"78701"},"userItemTypes":["favorite","viewed"],
            "models":[{"numBeds":2,"lowPrice":1500,"availabilityDate":"May 1"}]}]}]"""
        // A listing is reached only through its parent Building, and the !! holds because this
        // JSON gives the building a listings array.
        val listing = Gson().fromJson(data, Array<Building>::class.java)[0].listings!![0]

        assertEquals("a1", listing.alias)
        assertTrue(listing.isFavorite)
        assertTrue(listing.isViewed)
        assertFalse(listing.isHidden)
        assertTrue(ScrollKeyUtils.getKey(listing, 0, "similar").startsWith("similar_alias_a1_0_"))
        // A street of a single space counts as missing, so the text falls back to city, state and
        // zip.
        assertEquals("Austin, TX, 78701", listing.streetAddressOrDefault())
        // The model's numBeds of 2 becomes "2 beds", and its availabilityDate follows after a
        // middle dot.
        assertEquals("2 beds · Available: May 1", listing.bedsAndAvailability())
        assertEquals("Condo", listing.fallbackTitle())

        // A local toggle wins over the server's userItemTypes.
        listing.isFavorite = false
        assertFalse(listing.isFavorite)
    }
}
