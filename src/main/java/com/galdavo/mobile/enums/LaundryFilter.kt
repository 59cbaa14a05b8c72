package com.galdavo.mobile.enums

/**
 * Laundry choices of the search filter. requestValue is what the search request sends in
 * `&laundry=`; label is what the filter summary shows.
 */
enum class LaundryFilter(
    val requestValue: String,
    val label: String
) {
    ANY("any", "Any"),
    IN_UNIT("inUnit", "In unit"),
    SHARED("shared", "Shared")
}
