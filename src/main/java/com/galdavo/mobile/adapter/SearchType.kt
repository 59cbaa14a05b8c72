/*
 * Maps autocomplete type strings to the header labels shown above each group of suggestions.
 */
package com.galdavo.mobile.adapter

enum class SearchType(private val value: String, private val displayName: String) {
    CITY("City", "Cities"),
    NEIGHBORHOOD("Neighborhood", "Neighborhood"),
    ADDRESS("Address", "Properties");

    fun getValue(): String = value
    fun getDisplayName(): String = displayName

    companion object {
        /**
         * Uses an exact, case-sensitive match; an unknown value gives null.
         */
        fun fromValue(value: String): SearchType? = entries.firstOrNull { it.getValue() == value }
    }
}
