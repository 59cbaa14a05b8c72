/*
 * Holds autocomplete search results mapped by Gson; getDisplayableAreaNames turns the suggested
 * areas into a list of display titles.
 */
package com.galdavo.mobile.api.data

import com.galdavo.mobile.util.StringTool
import com.google.gson.annotations.SerializedName

/**
 * Contains name info to be used in auto complete search.
 */
data class AutoCompleteAreas(
        @SerializedName("types")
        var types: List<String>? = null,
        @SerializedName("suggestions")
        var suggestions: List<String>? = null,
        @SerializedName("suggestedAreas")
        var suggestedAreas: List<SuggestedArea>? = null
) {
    /**
     * Titles that StringTool.isEmpty flags are skipped. Returns null both when suggestedAreas is
     * missing and when no title survives, so callers never get an empty list; for example, two
     * areas where one title is empty give a one-name list.
     */
    fun getDisplayableAreaNames(): List<String>? {
        val areas = suggestedAreas ?: return null
        val names = ArrayList<String>()
        for (area in areas) {
            val areaName = area.getDisplayableTitleForArea().takeIf { !StringTool.isEmpty(it) }
            areaName?.let { names.add(it) }
        }
        if (names.isNotEmpty()) {
            return names
        }
        return null
    }
}
