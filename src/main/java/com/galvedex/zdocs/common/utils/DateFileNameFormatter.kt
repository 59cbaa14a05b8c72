/*
 * Formats a date for file names as underscore-joined month, day, year, 12-hour time and AM/PM
 * marker.
 */
package com.galvedex.zdocs.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatTimestamp(): String {
    val simpleDateFormat = SimpleDateFormat("MM_dd_yyyy_hh_mm_aa", Locale.getDefault())
    return simpleDateFormat.format(this)
}
