package com.galdavo.mobile.composeui.neighborhood

class DestinationSetIndexedContentType(
    private val items: List<NeighborhoodModeUiModel>,
) : (Int) -> Any? {
    // Every mode item has a null content type
    override fun invoke(index: Int): Any? {
        // The result is discarded, but an out-of-range index still throws here.
        items[index]
        return null
    }
}
