package com.galdavo.mobile.composeui

import kotlin.jvm.internal.Lambda

/**
 * index must lie in 0 until items.size, or items[index] throws.
 */
class FloorPlanItemsDefault3(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Int) -> Any? {
    // Content type of the item at the given index

    override fun invoke(index: Int): Any? = contentType(items[index])
}
