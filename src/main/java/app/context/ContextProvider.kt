/*
 * Declares a setter and a read-only property for an Android Context.
 */
package app.context

import android.content.Context

interface ContextProvider {
    val context: Context
    fun setApplicationContext(context: Context)
}
