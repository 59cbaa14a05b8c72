/*
 * Maps a lazy-list index to a content type by applying contentType to the place at that index.
 */
package com.galdavo.mobile.composeui.neighborhood

import com.galdavo.mobile.api.data.GaldaVoPlace

class AutocompleteItemProvider(
    private val contentType: (Any?) -> Any?,
    private val items: List<GaldaVoPlace>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
