/*
 * Small collection helpers that Java can call statically.
 */
package com.galdavo.mobile.util

object CollectionTool {

    /**
     * Compares as sets, so order and duplicates are ignored: [1, 1, 2] equals [2, 1].
     */
    @JvmStatic
    fun <T> containSameElements(
        collection1: Collection<T>,
        collection2: Collection<T>
    ) = collection1.toSet() == collection2.toSet()

    /**
     * Returns true if at least one needle is in haystack, and false when needles is empty.
     */
    @JvmStatic
    fun containsAny(
        needles: Collection<*>,
        haystack: Collection<*>
    ) = needles.any { item ->
        haystack.contains(item)
    }

    /**
     * A null collection counts as empty.
     */
    @JvmStatic
    fun isEmpty(
        collection: Collection<*>?
    ) = collection?.isEmpty() ?: true
}
