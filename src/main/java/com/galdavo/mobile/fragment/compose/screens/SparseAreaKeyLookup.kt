/*
 * Turns a key function that takes an item into one that takes an index, by applying it to
 * items[index].
 */
package com.galdavo.mobile.fragment.compose.screens

class SparseAreaKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
