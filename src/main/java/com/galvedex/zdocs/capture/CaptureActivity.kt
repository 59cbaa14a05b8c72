/*
 * Hosts the capture review flow and returns its outcome to the calling activity. setupViews
 * inflates the layout and installs the back handler and inset listener, and observeViewModel wires
 * ReviewViewModel's streams. onCreate builds the navigation graph after super.onCreate, and
 * setupNavigation reads binding, so setupViews must have run before it. A non-empty images list
 * arms the back confirmation, while either firstImage or imageUris ends the activity with
 * RESULT_OK and result extras.
 */
package com.galvedex.zdocs.capture

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import base.BaseCaptureActivity
import com.galvedex.zdocs.capture.camera.review.ReviewImagesCarouselFragmentArgs
import com.galvedex.zdocs.common.utils.showFragment
import app.crop.CapturedImage
import valvono.capture.CapturedImageParcelable
import valvono.capture.toCapturedImageParcelable
import viewbinding.FragmentHostBinding
import warning.WarningFragment

class CaptureActivity : BaseCaptureActivity(), WarningFragment.WarningFragmentListener {
    /**
     * Taken when the activity is constructed; its viewModelFactory and configuration are read
     * later, in injectDependencies and setupNavigation.
     */
    private val zdocsCapture =  ZDocsCapture.requireInstance()
    private lateinit var binding: FragmentHostBinding
    private val viewModel: ReviewViewModel by viewModels { viewModelFactory }

    // Enabled only while captured images exist, so leaving asks for confirmation first
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Only shows the warning; the activity itself is finished by onWarningConfirm.
            supportFragmentManager.showFragment("warningFragmentTag") { WarningFragment.newInstance() }
        }
    }

    companion object {
        /**
         * Side and bottom system-bar insets become margins on the root, and the top inset becomes
         * the top margin of the background layout inside the fragment container. With a 24px
         * status bar and a 48px navigation bar, the root gets bottom margin 48 and the background
         * gets top margin 24.
         */
        private fun applyInsets(activity: CaptureActivity, v: View, inset: WindowInsetsCompat): WindowInsetsCompat {
            val insets = inset.getInsets(WindowInsetsCompat.Type.systemBars())
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = insets.left
            params.bottomMargin = insets.bottom
            params.rightMargin = insets.right
            v.layoutParams = params

            //set status bar height
            try {
                // If the current fragment has no such view, the !! throws and the catch below
                // skips only the top margin.
                val backgroundLayout = activity.binding.fragmentContainer.findViewById<ConstraintLayout>(ViewIds.background)!!
                val param = backgroundLayout.layoutParams as ViewGroup.MarginLayoutParams
                param.topMargin = insets.top
                backgroundLayout.layoutParams = param
            } catch (e: Exception) {

            }
            // Returned unconsumed, so child views still receive the same insets.
            return inset
        }
    }

    override fun injectDependencies() {
        // What the capture Dagger graph injected (app/capture/di, left out of the build).
        viewModelFactory = zdocsCapture.viewModelFactory
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        // Runs before any observer is attached.
        viewModel.clearStorage()
        viewModel.images.observe(lifecycleOwner, ::updateCapturedImageCount)
        // Both this and imageUris finish the activity, so whichever emits first decides the
        // result.
        viewModel.firstImage.observe(lifecycleOwner, ::completeSingleCapture)
        viewModel.imageUris.observe(lifecycleOwner, ::completeCapture)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun setupViews() {
        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        // Sensor portrait allows either upright or upside-down portrait, but never landscape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Starts disabled; updateCapturedImageCount enables it once images is non-empty.
        backPressedCallback.isEnabled = false
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, { v: View, insets: WindowInsetsCompat ->
            return@setOnApplyWindowInsetsListener applyInsets(this, v, insets)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupNavigation()
    }

    override fun onWarningDismiss() {
        // Explicit super call is needed to reach the interface's default implementation.
        super<WarningFragment.WarningFragmentListener>.onWarningDismiss()
    }

    override fun onWarningConfirm() {
        // Clears the images, then leaves the activity as the user confirmed.
        viewModel.clearStorage()
        finish()
    }

    private fun completeCapture(uris: List<Uri>) {
        val intent = Intent()
        // Copied into an ArrayList because the extra requires one.
        intent.putParcelableArrayListExtra("uri_list_key", ArrayList(uris))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun completeSingleCapture(image: CapturedImage) {
        val intent = Intent()
        val extras = Bundle()
        extras.putParcelable("captured-image-result-key", image.toCapturedImageParcelable())
        intent.putExtras(extras)
        // With a null outputUri, the result carries only the parcelable and no uri list.
        image.outputUri?.let {
            intent.putParcelableArrayListExtra("uri_list_key", arrayListOf(it))
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setupNavigation() {
        val navHost = binding.fragmentContainer.getFragment<NavHostFragment>()
        val navController = navHost.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(ReviewNavIds.reviewGraph)

        // Null when the caller sent no image under this key.
        val intent = intent?.extras?.getParcelable<CapturedImageParcelable>("captured-image-request-key")

        // Only a multi-document JPEG setup chooses by viewType; any other setup, such as a PDF
        // format, falls back to the carousel. The LIST branch passes no arguments, so the incoming
        // image is dropped there.
        if (zdocsCapture.isEnabled && zdocsCapture.configuration.supportsMultiDocumentJpeg()) {
            when (zdocsCapture.configuration.viewType) {
                CaptureConfiguration.ViewType.CAROUSEL -> {
                    graph.setStartDestination(ViewIds.reviewImagesCarouselFragment)
                    navController.setGraph(graph, ReviewImagesCarouselFragmentArgs(intent).toBundle())
                }
                CaptureConfiguration.ViewType.LIST -> {
                    graph.setStartDestination(ViewIds.reviewImagesListFragment)
                    navController.setGraph(graph, null)
                }
            }
        } else {
            graph.setStartDestination(ViewIds.reviewImagesCarouselFragment)
            navController.setGraph(graph, ReviewImagesCarouselFragmentArgs(intent).toBundle())
        }
    }

    private fun updateCapturedImageCount(images: List<CapturedImage>) {
        // An empty list disables the callback, so back leaves without the warning.
        backPressedCallback.isEnabled = images.isNotEmpty()
    }
}
