/*
 * Hosts the upload flow: it shows a layout with an add button and launches an upload option,
 * either directly when only one exists or through an options menu fragment. Picked file URIs go to
 * UploadViewModel, and its LiveData drives the rest: a chosen option is launched, the in-progress
 * count toggles back handling, and a final UploadResult is returned to the caller before the
 * activity finishes. injectDependencies must assign the lateinit options, configuration and view
 * model factory before setupViews, observers or the view model are used. Two back callbacks share
 * the dispatcher, and the one added last wins while it is enabled.
 */
package com.galvedex.zdocs.upload.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import base.BaseCaptureActivity
import com.galvedex.zdocs.common.utils.showFragment
import com.galvedex.zdocs.upload.models.client.UploadResult
import com.galvedex.zdocs.upload.ui.warning.UploadInProgressWarningDialogFragment
import app.doctor.binding.AddFabLayoutBinding
import app.upload.di.UploadOptionsModule
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.galvedex.zdocs.upload.ui.progress.UploadProgressLiveData
import file.picker.FilePickerHandler
import logging.Logger
import app.upload.UploadFragment
import upload.UploadOption
import upload.UploadConfiguration
import upload.ZDocsUploader

class UploadActivity : BaseCaptureActivity(), UploadFragment.Listener, UploadCallback {

    companion object;

    override fun setupViews() {
        binding = AddFabLayoutBinding.inflate(layoutInflater)
        val rootView = binding.root

        setContentView(rootView)

        // If the add button is tapped, open the menu that allows selection of an added
        // content type.
        binding.addFab.setOnClickListener { onAddClick(it) }
        applyWindowInsets()

        // If only one type of input is supported bypass the menu and launch directly.
        if (uploadOptions.size == 1) {
            // The menu is skipped here, so with a single option its picker opens as soon as the
            // views are set up.
            openAddOptionsMenu()
        }

        onBackPressedDispatcher.addCallback(this, uploadsFinishedBackCallback)
        // The dispatcher tries the most recently added enabled callback first, so this one takes
        // precedence whenever updateUploadInProgressCount leaves it enabled. It starts enabled, so
        // back shows the warning until the first count arrives.
        onBackPressedDispatcher.addCallback(this, inProgressBackCallback)
    }

    lateinit var uploadOptions: Set<UploadOption>

    lateinit var dependencies: UploadConfiguration

    override fun injectDependencies() {
        // What the upload Dagger graph injected, from the ZDocsUploader singleton: options = configured ones + file picker.
        val uploader = ZDocsUploader.requireInstance()
        // The picked set is the configured options plus one FilePickerHandler, which is why the
        // size checks elsewhere count it.
        UploadActivityInjector.injectUploadOptions(this, UploadOptionsModule.provideUploadOptions(uploader.configuration) + FilePickerHandler())
        UploadActivityInjector.injectUploadConfiguration(this, uploader.configuration)
        // The activity's themeId is only replaced when the configuration supplies one.
        uploader.configuration.themeResId?.let { themeId = it }
        // viewModels reads this factory only on first access, so it must be assigned here before
        // anything touches viewModel.
        viewModelFactory = viewModelFactory { initializer { UploadViewModel(UploadProgressLiveData(uploader.uriResolver), dependencies, uploader.uploadRepository, uploader.ioScheduler, uploader.uiScheduler, uploader.uriResolver) } }
    }

    private lateinit var binding: AddFabLayoutBinding

    private val viewModel: UploadViewModel by viewModels { viewModelFactory }

    private val uploadsFinishedBackCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            //If uploads are still in progress, show warning. Otherwise finishing is ok.
            viewModel.finishedUploading {
                showUploadInProgressWarning()
            }
        }
    }

    private val inProgressBackCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // If back is pressed while uploads are in progress, warn the user of the consequences
            // of exiting Uploads.
            showUploadInProgressWarning()
        }
    }

    /** Apply insets so that the FAB is always visible above any keyboard or system bars. */
    private fun applyWindowInsets() {
        // A copy of the starting margins is taken once, so each insets pass adds to the original
        // values instead of stacking. For example, a bottom margin of 16 with a 48 navigation bar
        // gives 64, and a later pass with a 300 keyboard gives 316, not 364.
        val initialMargins = ViewGroup.MarginLayoutParams(binding.addFab.layoutParams as ViewGroup.MarginLayoutParams)
        ViewCompat.setOnApplyWindowInsetsListener(binding.addFab) { v, insets ->
            val b = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = b.left + initialMargins.leftMargin
                rightMargin = b.right + initialMargins.rightMargin
                bottomMargin = b.bottom + initialMargins.bottomMargin
            }
            // Returning the insets unconsumed lets other views still receive them.
            insets
        }
    }

    private fun onAddClick(view: View) {
        openAddOptionsMenu()
    }

    private fun openAddOptionsMenu() {
        // The same size check as in setupViews also covers taps on the add button.
        if (uploadOptions.size == 1) {
            uploadOptions.first().launch(this)
        } else {
            supportFragmentManager.showFragment(
                    "uploadOptionsFragmentTag"
            ) { UploadFragment.newInstance() }
        }
    }

    override fun onUploadOptionSelected(uploadOption: UploadOption) {
        viewModel.setUploadOption(uploadOption)
    }

    override fun onFinished() {
        viewModel.finishedUploading {
            showUploadInProgressWarning()
        }
    }

    private fun showUploadInProgressWarning() {
        supportFragmentManager.showFragment("uploadInProgressFragmentTag") {
            UploadInProgressWarningDialogFragment.newInstance()
        }
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        // Once observing starts, a result finishes the activity, a selected option is launched,
        // and each in-progress count updates the back behaviour.
        viewModel.uploadResult.observe(lifecycleOwner) { uploadingFinished(it) }
        viewModel.uploadOption.observe(lifecycleOwner) { launchUploadOption(it) }
        viewModel.uploads.observe(lifecycleOwner) { updateUploadInProgressCount(it) }
    }


    private fun launchUploadOption(uploadOption: UploadOption) {
        uploadOption.launch(this)
    }

    private fun uploadingFinished(uploadResult: UploadResult) {
        val intent = Intent().apply {
            // The caller reads the result from the "uploadResultKey" extra.
            putExtra("uploadResultKey", uploadResult)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun updateUploadInProgressCount(inProgressCount: Int) {
        // With a count of 2, back shows the warning. At 0 this callback is disabled, so back falls
        // through to uploadsFinishedBackCallback.
        inProgressBackCallback.isEnabled = inProgressCount > 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results without data are ignored for uploading, but super is still
        // called either way.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val allHandlers = uploadOptions.filter { uploadOption -> uploadOption.handlesRequestCode(requestCode) }
            // The warning is logged when no option matches as well as when several do. Only the
            // first match is used.
            if (allHandlers.size != 1) {
                Logger.warning("Upload Activity: Received a result from more than one UploadOption")
            }
            allHandlers.firstOrNull()?.let { handler ->
                val fileUris = handler.selectedUris(data)
                // The URI list is spread into the vararg upload call, so every selected file goes
                // in one request.
                viewModel.upload(*fileUris.toTypedArray())
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
