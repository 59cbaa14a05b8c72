/*
 * Builds a bottom sheet with two text rows, delete then edit, and sends each tap to the listener
 * given to setListener before closing the sheet. The listener lives only in a field, so a fragment
 * the system recreates has none until setListener is called again, and its rows then just close
 * the sheet.
 */
package com.galvedex.zdocs.capture.camera.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galdavo.mobile.R
import com.galvedex.zdocs.capture.widget.BottomSheetFragment

/** The "more" menu of a listed page: the primary action deletes it, the secondary one edits it. */
class MenuBottomSheetFragment : BottomSheetFragment() {

    interface CaptureOptionsListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

    private var listener: CaptureOptionsListener? = null

    fun setListener(listener: CaptureOptionsListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(row(R.string.capture_delete) { listener?.onPrimaryAction() })
            addView(row(R.string.capture_edit) { listener?.onSecondaryAction() })
        }

    private fun row(text: Int, action: () -> Unit) = TextView(requireContext()).apply {
        setText(text)
        setPadding(48, 36, 48, 36)
        // The action runs before dismiss, so the listener gets the tap while the sheet is still
        // shown. The padding above is in pixels, not dp.
        setOnClickListener { action(); dismiss() }
    }
}
