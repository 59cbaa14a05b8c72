/*
 * A named feature that is initialized with a Context and later closed.
 */
package featureapi

import android.content.Context

interface Feature {
    val name: String

    fun initialize(appContext: Context)

    fun close()

    companion object
}
