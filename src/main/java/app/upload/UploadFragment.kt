/*
 * Fills a bottom sheet with one tappable label per entry of uploadOptions, in the set's iteration
 * order, each inflated into the option layout's container. The host activity plays two roles: it
 * is the Listener that receives the chosen option, and it is the UploadActivity whose options are
 * used when none were set beforehand.
 */
package app.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.doctor.binding.LabelLayoutBinding
import app.doctor.binding.OptionLayoutBinding
import com.galvedex.zdocs.upload.ui.UploadActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import upload.UploadOption

/**
 * The upload options menu: one row a option, titled by the option; a tap hands the option to the
 * host activity (a [Listener]) and closes the menu.
 */
class UploadFragment : BottomSheetDialogFragment() {

    interface Listener {
        fun onUploadOptionSelected(uploadOption: UploadOption)
    }

    lateinit var uploadOptions: Set<UploadOption>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listener = requireActivity() as Listener
        // The forEach below reads the lateinit uploadOptions, so this injector call must leave it
        // set; otherwise that access throws UninitializedPropertyAccessException.
        if (!::uploadOptions.isInitialized) UploadOptionsInjector.setUploadOptions(this, (listener as UploadActivity).uploadOptions)
        val binding = OptionLayoutBinding.inflate(inflater)
        uploadOptions.forEach { option ->
            LabelLayoutBinding.inflateWithParent(inflater, binding.uploadOptionContainer, true).label.apply {
                text = option.title()
                setOnClickListener {
                    listener.onUploadOptionSelected(option)
                    dismiss()
                }
            }
        }
        return binding.root
    }

    companion object {
        fun newInstance() = UploadFragment()
    }
}
