/*
 * Turns a content-type function that takes an item into one that takes an index, by applying it to
 * items[index].
 */
package com.galdavo.mobile.fragment.compose.screens

class SparseAreaContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
