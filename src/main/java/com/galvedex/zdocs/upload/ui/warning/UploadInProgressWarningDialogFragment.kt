/*
 * Shows a confirmation dialog while uploads are still running and keeps its message in step with
 * the in-progress count from the activity-scoped UploadViewModel. onAttach copies the factory from
 * UploadActivity, and onActivityCreated starts observing the view model. Each count change
 * rewrites the message, and a count of zero ends the upload flow without waiting for the user.
 * Cancel only dismisses, while Continue dismisses and calls finishedUploading(true).
 */
package com.galvedex.zdocs.upload.ui.warning

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.galvedex.zdocs.upload.ui.UploadActivity
import com.galvedex.zdocs.upload.ui.UploadViewModel
import javax.inject.Inject
import upload.UploadPlurals
import upload.UploadStrings

internal class UploadInProgressWarningDialogFragment : DialogFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Resolved on first access through viewModelFactory, so the factory must already be set by
     * onAttach; reading viewModel earlier fails on the uninitialized lateinit.
     */
    private val viewModel: UploadViewModel by activityViewModels { viewModelFactory }

    private fun onCancelClicked(di: DialogInterface, i: Int) {
        dismiss()
    }

    private fun onContinueClicked(di: DialogInterface, i: Int) {
        dismiss()
        viewModel.finishedUploading(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // updateWarning runs on every count change while this dialog fragment is alive.
        viewModel.uploads.observe(this, ::updateWarning)

    }

    private fun updateWarning(inProgressCount: Int) {
        // If the uploads finish while we're waiting for the user to respond, finish uploading right away.
        if (inProgressCount == 0) {
            // Uses finishedUploading's default argument, unlike the true passed by Continue.
            viewModel.finishedUploading()
            return
        } else {
            // If onCreateDialog has not run yet, or the dialog is not an AlertDialog, this update
            // is skipped and only a later count change sets the message.
            val dialog = getDialog() ?: return
            val alertDialog = dialog as? AlertDialog ?: return
            alertDialog.setMessage(
                resources.getQuantityString(UploadPlurals.message_upload_in_progress, inProgressCount, inProgressCount)
            )
        }
    }

    override fun onAttach(context: Context) {
        // Fragments use their activity's dependency subcomponent
        viewModelFactory = (requireActivity() as UploadActivity).viewModelFactory
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Starts with the quantity-zero message, which updateWarning replaces with the observed
        // count.
        return AlertDialog.Builder(requireContext())
            .setTitle(UploadStrings.title_upload_in_progress)
            .setMessage(resources.getQuantityString(UploadPlurals.message_upload_in_progress, 0))
            .setNegativeButton(UploadStrings.capture_cancel) { di, i ->
                onCancelClicked(
                    di,
                    i
                )
            }
            .setPositiveButton(UploadStrings.capture_continue) { di, i ->
                onContinueClicked(
                    di,
                    i
                )
            }
            .create()
    }

    companion object {
        fun newInstance() = UploadInProgressWarningDialogFragment()
    }
}
