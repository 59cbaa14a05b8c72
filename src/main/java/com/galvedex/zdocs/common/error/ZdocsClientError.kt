package com.galvedex.zdocs.common.error

import com.galvedex.zdocs.common.utils.ResourceStrings
import errormessages.ErrorMessages

class ZdocsClientError(
    private val errorCode: String,
    val isRetriable: Boolean = true,
    private val stringArgs: Array<String>? = null
) : Throwable() {
    /**
     * This falls back to the generic message when the code has no resource or the formatted lookup
     * returns null.
     */
    fun describe(i18n: ResourceStrings): String {
        ErrorMessages.stringResFor(errorCode)?.let { number ->
            i18n.getString(number, stringArgs)?.let { return it }
        }
        return i18n.getString(ErrorMessages.genericErrorRes())
    }
}
