/*
 * Supplies a Material bottom-sheet dialog built with the host context and this fragment's theme,
 * as a base for subclasses to extend.
 */
package com.galvedex.zdocs.capture.widget

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BottomSheetFragment : BottomSheetDialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return BottomSheetDialog(requireContext(), theme)
  }
}
