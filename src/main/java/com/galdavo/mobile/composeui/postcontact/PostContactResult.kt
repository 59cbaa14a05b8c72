package com.galdavo.mobile.composeui.postcontact

import com.galdavo.mobile.api.data.ListingPreview

/**
 * Result of loading the post contact listings.
 */
sealed class PostContactResult {

    /** Loading state while data loads */
    object LoadingResult : PostContactResult()

    /** Error state when load failed */
    data class ErrorResult(val message: String) : PostContactResult()

    /**
     * Holds no data, so unlike Success it carries no listings, selected aliases or favorites.
     */
    object DismissedResult : PostContactResult()

    /** Loaded listings; by default every listing with an alias is selected */
    data class SuccessResult(
        val listings: List<ListingPreview>,
        val selectedAliases: Set<String> = listings.mapNotNull { it.alias }.toSet(),
        val favorites: Set<String> = emptySet()
    ) : PostContactResult()
}
