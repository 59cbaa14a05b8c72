/*
 * Shows a short Toast reading markAsReportedConfirmed, wrapped as a no-argument callback object.
 */
package com.galvedex.satellite.ui.conversation

import android.content.Context
import android.widget.Toast

class ReportedConfirmedAction(private val context: Context) : Function0<Unit> {
    fun showReportedConfirmedToast() {
        Toast.makeText(context, "markAsReportedConfirmed", Toast.LENGTH_SHORT).show()
    }

    /**
     * Invoking the instance runs the toast.
     */
    override fun invoke(): Unit = showReportedConfirmedToast()
}
