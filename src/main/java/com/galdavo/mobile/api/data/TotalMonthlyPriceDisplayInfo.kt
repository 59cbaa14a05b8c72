/*
 * Gson-mapped tooltip texts keyed by string, plus a description, for displaying a total monthly
 * price.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

data class TotalMonthlyPriceDisplayInfo(
        @SerializedName("tooltipTexts")
        val tooltipTexts: MutableMap<String, String>? = null,
        @SerializedName("descriptionText")
        val descriptionText: String? = null
)
