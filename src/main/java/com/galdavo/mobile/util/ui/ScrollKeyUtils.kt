package com.galdavo.mobile.util.ui

import com.galdavo.mobile.api.data.ListingPreview

/**
 * Utility object for creating unique scroll keys for ListingPreview items.
 */
object ScrollKeyUtils {
    
    /**
     * Creates a unique key for scrolling purposes.
     * 
     * The key combines identifying properties with the list index, checked in this order:
     * - Alias (if not blank)
     * - Title + activated timestamp (if title is not blank and activated is set)
     * - LotIdEncoded (if not blank)
     * - Fallback using hash codes of title, address and first model's low price
     * 
     * Always appends index and the item's identity hash code.
     * 
     * @param listing The ListingPreview to generate a key for
     * @param index The position of this listing in the current list
     * @param listName The name of the list this listing belongs to
     * @return A String key for use in LazyColumn scrolling
     */
    fun getKey(listing: ListingPreview, index: Int, listName: String): String {
        // Identity hash code of this particular item instance
        val itemHashCode = System.identityHashCode(listing)
        
        // Branch order decides the key. A listing with an alias always gets the alias key, even if
        // title and activated are also set. The index and identity hash keep duplicate aliases
        // apart. A new instance of an equal listing, or the same listing at another index, gets a
        // new key.
        return when {
            // Primary: Use alias if available
            !listing.alias.isNullOrBlank() -> {
                "${listName}_alias_${listing.alias}_${index}_$itemHashCode"
            }
            
            // Secondary: Use title + activated timestamp
            !listing.title.isNullOrBlank() && listing.activated != null -> {
                "${listName}_title_activated_${listing.title}_${listing.activated}_${index}_$itemHashCode"
            }
            
            // Tertiary: Use lotIdEncoded
            !listing.lotIdEncoded.isNullOrBlank() -> {
                "${listName}_lot_${listing.lotIdEncoded}_${index}_$itemHashCode"
            }
            
            // Fallback: Use hash codes of individual properties
            else -> {
                // Null fields hash to 0. A listing with none of them gives a key of
                // "<list>_fallback_<index>_0_0_0_<identity>".
                val titleHash = listing.title?.hashCode() ?: 0
                val addressHash = listing.address?.toString()?.hashCode() ?: 0
                val lowPriceHash = listing.models?.firstOrNull()?.lowPrice?.hashCode() ?: 0
                "${listName}_fallback_${index}_${titleHash}_${addressHash}_${lowPriceHash}_$itemHashCode"
            }
        }
    }
}
