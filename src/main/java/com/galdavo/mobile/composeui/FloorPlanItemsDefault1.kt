package com.galdavo.mobile.composeui

import kotlin.jvm.internal.Lambda

// Default content type: no item has one
object FloorPlanItemsDefault1 : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    /**
     * One shared instance; every input, null included, maps to null.
     */
    override fun invoke(it: Any?): Nothing? = null
}
