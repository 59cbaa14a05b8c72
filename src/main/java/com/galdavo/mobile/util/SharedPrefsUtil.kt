/*
 * Restores the last saved listing filter from the "galdavoPrefsFile" preferences. It builds a
 * MobileListingFilter from the stored "lastSearch" string, or returns null when that string is
 * missing or blank.
 */
package com.galdavo.mobile.util

import android.content.Context
import com.galdavo.mobile.filter.MobileListingFilter
import logging.Logger

object SharedPrefsUtil {
    fun pullFilterFromSharedPreferences(context: Context, TAG: String): MobileListingFilter? {
        val sharedPrefs = context.getSharedPreferences(
            "galdavoPrefsFile",
            Context.MODE_PRIVATE
        )
        val lastFilterPrefString = sharedPrefs.getString("lastSearch", null)
        return if (!StringTool.isEmpty(lastFilterPrefString)) {
            Logger.debug(TAG, "using filter from preferences file")
            MobileListingFilter(lastFilterPrefString!!)
        } else null
    }
}
