/*
 * Shows a captured image for corner, rotation and filter adjustment, then sends the result back to
 * the capture flow. The activity-scoped ReviewViewModel supplies the image through editedImage,
 * and loadPreview hands it to the fragment-scoped AdjustImageViewModel. That view model publishes
 * the quadrangle, preview bitmap, rotation, cropped image and navigation source as LiveData, each
 * observed here and applied to the view. Button taps call view model actions, and a cropped image
 * is added to and selected in the shared view model. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.galvedex.zdocs.capture.camera.adjust

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.galvedex.zdocs.capture.CaptureActivity
import com.galvedex.zdocs.capture.R
import com.galvedex.zdocs.capture.ReviewViewModel
import com.galvedex.zdocs.capture.ZDocsCapture
import capture.config.ReviewActionFactory
import com.galvedex.zdocs.capture.camera.Source
import app.crop.CropResult as AdjustableImage
import app.crop.CapturedImage
import app.crop.geometry.Quadrangle
import com.galvedex.zdocs.common.utils.UriResolver
import com.galvedex.zdocs.common.utils.doOnBackPressed
import javax.inject.Inject
import app.scan.ScanFileNamer
import base.BaseFragment
import viewbinding.CaptureControlsBinding

class AdjustImageFragment : BaseFragment() {
    /**
     * Both delegates read viewModelFactory lazily, so injectDependencies must set it before the
     * first access.
     */
    private val captureViewModel: ReviewViewModel by activityViewModels { viewModelFactory }
    private val viewModel: AdjustImageViewModel by viewModels { viewModelFactory }

    private var _binding: CaptureControlsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; listeners and observers rely on
     * the view being alive.
     */
    private val binding: CaptureControlsBinding get() = _binding!!

    @Inject
    lateinit var scanFileNamer: ScanFileNamer

    @Inject
    lateinit var reviewAction: NavDirections

    @Inject
    lateinit var uriResolver: UriResolver

    override fun injectDependencies() {
        // What the capture graph's AdjustImageFragment injector set (app/capture/di, left out of the build).
        val zDocsCapture = ZDocsCapture.requireInstance()
        // The cast fails if the fragment is hosted by any activity other than CaptureActivity.
        viewModelFactory = (activity as CaptureActivity).viewModelFactory
        scanFileNamer = zDocsCapture.imageNameGenerator
        // Built from the capture configuration and used only when the navigation source is REVIEW.
        reviewAction = ReviewActionFactory.provideReviewAction(zDocsCapture.configuration)
        uriResolver = zDocsCapture.uriResolver
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        captureViewModel.editedImage.observe(lifecycleOwner) { loadPreview(it) }
        viewModel.getQuadrangle().observe(lifecycleOwner) { displayQuadrangle(it) }
        viewModel.getNavigationSource().observe(lifecycleOwner) { handleNavigationDirection(it) }
        viewModel.getPreviewBitmap().observe(lifecycleOwner) { updatePreview(it) }
        // The emitted value is treated as an angle in degrees and applied once, without animation,
        // before the next draw.
        viewModel.getBrightness().observe(lifecycleOwner) { setInitialRotation(it) }
        viewModel.getRotation().observe(lifecycleOwner) { rotate(it) }
        viewModel.getSelectedImage().observe(lifecycleOwner) { addSavedImage(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CaptureControlsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setupViews() {
        binding.cancelButton.setOnClickListener { viewModel.emitCurrentSource() }
        binding.captureButton.setOnClickListener {
            // Sends the quadrangle as currently held by the view, so corners the user dragged are
            // included.
            viewModel.cropImage(binding.quadrangleImage.quadrangle)
        }
        binding.flashButton.setOnClickListener { viewModel.resetQuadrangle() }
        binding.galleryButton.setOnClickListener { viewModel.toggleColorFilter() }
        binding.switchButton.setOnClickListener { viewModel.rotateRight() }
        // Back press takes the same path as cancel: the emitted source reaches
        // handleNavigationDirection.
        doOnBackPressed { viewModel.emitCurrentSource() }
    }

    /**
     * Determine where to navigate given the calling source.
     */
    private fun handleNavigationDirection(source: Source) {
        when (source) {
            Source.REVIEW -> findNavController().navigate(reviewAction)
            Source.GALLERY -> findNavController().navigate(AdjustFragmentDirections.actionBackToCamera(true))
            // No navigation happens here; the shared view model handles this case.
            Source.SINGLE_CAPTURE -> captureViewModel.updateFirstImage()
            else -> findNavController().navigateUp()
        }
    }

    private fun loadPreview(image: AdjustableImage) {
        // Camera images get a retake label; every other source gets a plain cancel label.
        val cancelText = if (image.source == Source.CAMERA) {
            R.string.string_retake
        } else {
            R.string.cancel
        }
        binding.cancelButton.text = requireContext().getString(cancelText)
        viewModel.loadImage(image)
    }

    private fun rotate(rotation: Int) {
        val scale = getScale(rotation, binding.quadrangleImage.height)
        // Unlike setInitialRotation, later changes animate rotation and scale together so the turn
        // stays within the screen.
        binding.quadrangleImage.animate()
            .rotation(rotation.toFloat())
            .scaleX(scale)
            .scaleY(scale)
            .start()
    }

    /**
     * Handle rotation for views that are landscape (-90 or 90).
     * Android does not account for the aspect ratio change in its rotation animations,
     * so we need to correctly scale the visible portion before animating rotation.
     */
    private fun getScale(rotation: Int, height: Int): Float {
        val displayWidth = resources.displayMetrics.widthPixels
        // Integer division picks quarter turns: 90 gives 1 and -90 gives -1, both odd, so
        // landscape; 180 gives 2 and 45 gives 0, so not.
        val isLandscape = rotation.div(90) % 2 != 0
        // For example, a 1080-pixel-wide display and a 1440-pixel-high view give a scale of 0.75.
        return if (isLandscape) displayWidth.div(height.toFloat()) else 1f
    }

    private fun setInitialRotation(rotation: Int) {
        binding.quadrangleImage.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed first so the setup runs only on the first pre-draw, not every frame.
                binding.quadrangleImage.viewTreeObserver.removeOnPreDrawListener(this)
                // measuredHeight is read at pre-draw because layout has then completed; earlier it
                // can still be zero.
                val scale = binding.quadrangleImage.measuredHeight.let { getScale(rotation, it) }
                binding.quadrangleImage.rotation = rotation.toFloat()
                binding.quadrangleImage.scaleX = scale
                binding.quadrangleImage.scaleY = scale
                // Passes the applied angle to the view model after the view has been set to it.
                viewModel.setRotation(rotation)
                // Returning true lets the current frame draw with the new rotation and scale.
                return true
            }
        })
    }

    private fun displayQuadrangle(quadrangle: Quadrangle) {
        binding.quadrangleImage.quadrangle = quadrangle
    }

    private fun updatePreview(bitmap: Bitmap) {
        binding.quadrangleImage.setImageBitmap(bitmap)
    }

    private fun addSavedImage(image: CapturedImage) {
        captureViewModel.addImage(image)
        // Selects the image just added by its id, so it becomes the current image in the shared
        // view model.
        captureViewModel.selectImage(image.id)
    }
}
