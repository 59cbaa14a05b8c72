/*
 * A key function that returns null for every item, whatever the item is.
 */
package com.galdavo.mobile.fragment.compose.screens

object SparseAreaDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
