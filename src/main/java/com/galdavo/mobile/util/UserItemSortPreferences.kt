/*
 * Persists and restores the sort order chosen for each UserItemType list. Saving writes the Sort's
 * label under a key specific to that type. Reading looks the label up again and turns it back into
 * a Sort. It falls back to a fixed default for that type when nothing is stored, or when the
 * stored label does not resolve to a member of USER_ITEM_SORT_VALUES. Each type has its own key,
 * so saving for one type leaves the others unchanged.
 */
package com.galdavo.mobile.util

import android.content.Context
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.enums.Sort
import com.galdavo.mobile.enums.UserItemType

/**
 * Keeps one sort choice per UserItemType in the private "galdavoPrefsFile" preferences, stored by
 * the sort's label.
 */
object UserItemSortPreferences {

    fun saveSortPreference(userItemType: UserItemType, sort: Sort) {
        val galdaVoPrefs = GaldaVoApplication.getInstance()
            .getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
        val editor = galdaVoPrefs.edit()
        editor.putString(getPreferenceKey(userItemType), sort.label)
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so an immediate getSortPreference call already sees the new label.
        editor.apply()
    }

    fun getSortPreference(userItemType: UserItemType): Sort {
        val galdaVoPrefs = GaldaVoApplication.getInstance()
            .getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
        val label = galdaVoPrefs.getString(getPreferenceKey(userItemType), null)
        return if (label != null) {
            val sort = Sort.getSortBasedOnLabel(label)
            // A label that resolves to a Sort outside USER_ITEM_SORT_VALUES is ignored, and the
            // type's default is returned instead. Callers therefore get either an allowed sort or
            // that default, never an arbitrary stored value.
            if (Sort.USER_ITEM_SORT_VALUES.contains(sort)) sort else getDefaultSort(userItemType)
        } else {
            getDefaultSort(userItemType)
        }
    }

    private fun getDefaultSort(userItemType: UserItemType): Sort {
        return when (userItemType) {
            UserItemType.FAVORITE -> Sort.USER_ITEM_FAVORITE_DEFAULT
            UserItemType.INQUIRY -> Sort.USER_ITEM_CONTACTED_DEFAULT
            UserItemType.VIEWED -> Sort.USER_ITEM_VIEWED_DEFAULT
            UserItemType.HIDDEN -> Sort.USER_ITEM_HIDDEN_DEFAULT
        }
    }

    private fun getPreferenceKey(userItemType: UserItemType): String {
        return when (userItemType) {
            UserItemType.FAVORITE -> PREF_KEY_SORT_FAVORITE
            UserItemType.INQUIRY -> PREF_KEY_SORT_INQUIRY
            UserItemType.VIEWED -> PREF_KEY_SORT_VIEWED
            UserItemType.HIDDEN -> PREF_KEY_SORT_HIDDEN
        }
    }

    private const val PREF_KEY_SORT_FAVORITE = "user_item_sort_favorite"
    private const val PREF_KEY_SORT_INQUIRY = "user_item_sort_inquiry"
    private const val PREF_KEY_SORT_VIEWED = "user_item_sort_viewed"
    private const val PREF_KEY_SORT_HIDDEN = "user_item_sort_hidden"
}
