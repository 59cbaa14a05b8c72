package com.galdavo.mobile.enums

/**
 * Laundry choices of the search filter: [requestValue] is what the "laundry" search parameter
 * carries, [label] what the filter summary shows.
 */
enum class LaundryFilter(val requestValue: String, val label: String) {
    ANY("any", "Any"),
    IN_UNIT("inUnit", "In unit"),
    SHARED("shared", "Shared"),
}
