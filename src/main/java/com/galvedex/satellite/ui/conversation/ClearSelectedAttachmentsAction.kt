/*
 * Shows a short Toast reading clearSelectedAttachments, packaged as a no-argument callback object.
 */
package com.galvedex.satellite.ui.conversation

import android.content.Context
import android.widget.Toast

class ClearSelectedAttachmentsAction(private val context: Context) : Function0<Unit> {
    fun showClearSelectedAttachments() {
        Toast.makeText(context, "clearSelectedAttachments", Toast.LENGTH_SHORT).show()
    }

    /**
     * Invoking the instance delegates to the toast method.
     */
    override fun invoke(): Unit = showClearSelectedAttachments()
}
