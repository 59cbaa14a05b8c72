/*
 * Shows a short Toast reading onBackRequested, packaged as a no-argument callback object.
 */
package com.galvedex.satellite.ui.conversation

import android.content.Context
import android.widget.Toast

class BackRequestedAction(private val context: Context) : Function0<Unit> {
    fun showBackRequestedToast() {
        Toast.makeText(context, "onBackRequested", Toast.LENGTH_SHORT).show()
    }

    /**
     * Calling the instance runs the toast.
     */
    override fun invoke(): Unit = showBackRequestedToast()
}
