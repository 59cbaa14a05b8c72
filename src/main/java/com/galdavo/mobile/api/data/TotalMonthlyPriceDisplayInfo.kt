package com.galdavo.mobile.api.data

import l9.c_2

/**
 * Both fields default to null, so an absent key stays null; tooltipTexts is a mutable map.
 */
data class TotalMonthlyPriceDisplayInfo(
        @c_2("tooltipTexts")
        val tooltipTexts: MutableMap<String, String>? = null,
        @c_2("descriptionText")
        val descriptionText: String? = null
)
