/*
 * Joins the values of a list of commute modes with commas. A null or empty list stands for every
 * CommuteModeType entry in declaration order, so the result is never empty while entries exist.
 * For example, modes with values "a" and "b" give "a,b".
 */
package com.galdavo.mobile.util

import com.galdavo.mobile.enums.CommuteModeType

fun List<CommuteModeType>?.toCommuteTypeString(): String {
    val commuteModeTypes = if (this.isNullOrEmpty()) {
        CommuteModeType.entries
    } else {
        this
    }

    return commuteModeTypes.joinToString(",") { commuteModeType ->
        commuteModeType.value
    }
}
