/*
 * Maps the theme preference strings "On", "Off" and "Automatic" to AppCompat night modes and to
 * list positions, treating any other string like "Automatic".
 */
package com.galdavo.mobile.util

import androidx.appcompat.app.AppCompatDelegate

object ThemeHelper {

    const val DARK_MODE = "On"
    const val LIGHT_MODE = "Off"
    const val DEFAULT_MODE = "Automatic"

    @JvmStatic
    fun applyTheme(themePref: String)
    {
        when (themePref) {
            LIGHT_MODE -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            DARK_MODE -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /**
     * Positions run from 1 to 3: dark, then light, then everything else.
     */
    @JvmStatic
    fun getThemePosition(theme: String): Int{
        return when (theme){
            DARK_MODE -> 1
            LIGHT_MODE -> 2
            else -> 3
        }
    }

}
