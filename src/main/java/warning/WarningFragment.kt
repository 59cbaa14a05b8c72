/*
 * Shows a discard confirmation dialog whose cancel and continue buttons call back into the host
 * activity.
 */
package warning

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.galdavo.mobile.R

/** Asks before the captured images are thrown away; the host activity (a [WarningFragmentListener]) hears the answer. */
class WarningFragment : DialogFragment() {

    /**
     * onWarningDismiss has an empty default, so a host need only implement onWarningConfirm.
     */
    interface WarningFragmentListener {
        fun onWarningDismiss() {}
        fun onWarningConfirm()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The host activity must implement the listener; otherwise this cast throws when the
        // dialog is built.
        val listener = requireActivity() as WarningFragmentListener
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.capture_discard_warning)
            .setNegativeButton(R.string.capture_cancel) { _, _ -> listener.onWarningDismiss() }
            .setPositiveButton(R.string.capture_continue) { _, _ -> listener.onWarningConfirm() }
            .create()
    }

    companion object {
        fun newInstance() = WarningFragment()
    }
}
