/*
 * Reads app string resources and fills in format arguments only when an array is passed.
 */
package com.galvedex.zdocs.common.utils

import android.app.Application

class ResourceStrings(private val application: Application) {

    fun getString(resId: Int, stringArgs: Array<String>? = null): String {
        return stringArgs?.let { application.getString(resId, *stringArgs) } ?: application.getString(resId)
    }
}
