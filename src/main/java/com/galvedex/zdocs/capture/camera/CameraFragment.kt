/*
 * Runs a document camera screen. It asks for the camera permission, connects a camera view to a
 * screen-scoped CameraViewModel, and feeds that model preview frames, taken pictures, orientation
 * changes and images picked from the system picker. It then renders what the model publishes: edge
 * path, icon rotation, captured image, errors and loading. A second, activity-scoped
 * ReviewViewModel holds the image list that drives the review button and the loading flag that
 * drives the torch. Both view models and reviewAction depend on values that injectDependencies
 * sets, so it must run before any of them is first used.
 */
package com.galvedex.zdocs.capture.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Path
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.frame.Frame
import com.galvedex.zdocs.capture.CaptureActivity
import com.galvedex.zdocs.capture.R
import com.galvedex.zdocs.capture.ReviewViewModel
import com.galvedex.zdocs.capture.ZDocsCapture
import capture.config.ReviewActionFactory
import app.crop.CropResult as AdjustableImage
import app.crop.CapturedImage
import com.galvedex.zdocs.common.utils.rotateBitmap
import com.galvedex.zdocs.common.utils.doOnBackPressed
import com.galvedex.zdocs.common.utils.hide
import com.galvedex.zdocs.common.utils.show
import base.BaseFragment2
import viewbinding.CameraBinding

class CameraFragment : BaseFragment2() {

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws NullPointerException through the !! in the getter.
     */
    private var _binding: CameraBinding? = null
    private val binding get() = _binding!!

    private val args by navArgs<CameraFragmentArgs>()
    /**
     * Lives on the fragment instance, not the view. When the view is rebuilt from the back stack
     * with a null savedInstanceState, this flag stops the picker from opening a second time.
     */
    private var galleryShown = false
    /**
     * Scoped to the activity, so the image list and loading flag outlive this fragment across
     * navigation. Both delegates read viewModelFactory lazily on first access.
     */
    private val captureViewModel: ReviewViewModel by activityViewModels { viewModelFactory }
    private val viewModel: CameraViewModel by viewModels { viewModelFactory }

    /**
     * Set in injectDependencies. Using it earlier, in the back handler or the next button, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reviewAction: NavDirections

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (args.showGallery && savedInstanceState == null && !galleryShown) {
            galleryShown = true
            openGallery()
        }
        // Back is overridden only when this screen was opened from review, so back returns to the
        // review destination instead of leaving.
        if (args.source == Source.REVIEW) {
            doOnBackPressed {
                findNavController().navigate(reviewAction)
            }
        }
        // On a device with no camera, neither the camera is set up nor the permission is
        // requested.
        if (CameraUtils.hasCameras(requireContext())) {
            if (hasCameraPermission()) {
                initCamera()
            } else {
                // Request code 10 must match the case handled in onRequestPermissionsResult, which
                // continues with initCamera or backs out.
                requestPermissions(CAMERA_PERMISSIONS, 10)
            }
        }
    }

    /**
     * Returns false at the first permission not granted. With the single CAMERA entry, this is
     * just that permission's state.
     */
    private fun hasCameraPermission(): Boolean {
        for (p in CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(requireContext(), p) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }

        return true
    }

    private fun initCamera() {
        binding.cameraView.run {
            // Ties camera open and close to the view lifecycle rather than the fragment lifecycle,
            // matching the binding's lifetime.
            setLifecycleOwner(viewLifecycleOwner)
            binding.previewImage.setOnClickListener { onCaptureClick(it) }
            addFrameProcessor { frame -> onPreviewFrame(frame) }
            addCameraListener(object : CameraListener() {
                override fun onCameraError(exception: CameraException) {
                    // Unrecoverable errors leave the screen. Other errors pass only their reason
                    // code to the view model, and messages arriving on errorMessage are shown as a
                    // Snackbar.
                    if (exception.isUnrecoverable) {
                        requireActivity().onBackPressed()
                    } else {
                        viewModel.showErrorForReason(exception.reason)
                    }
                }

                override fun onCameraOpened(options: CameraOptions) {
                    // The toggle is attached only once the camera is open, so flash changes cannot
                    // reach a camera that has not started.
                    binding.undoButton.setOnClickListener {
                        captureViewModel.toggleLoading()
                    }

                    binding.cameraView.tag = "CAMERA_READY"
                }

                override fun onOrientationChanged(orientation: Int) {
                    viewModel.onOrientationChanged(orientation)
                }

                override fun onPictureTaken(result: PictureResult) {
                    // Decoding runs asynchronously, and a null bitmap is dropped silently. Any
                    // rotation other than 0, for example 90, leaves the bitmap as decoded.
                    result.toBitmap { bitmap ->
                        bitmap?.let {
                            // Pictures reported without rotation are turned upright by 90 degrees
                            var image = when (result.rotation) {
                                0 -> bitmap.rotateBitmap(90f)
                                else -> bitmap
                            }
                            viewModel.onImageCaptured(image)
                        }
                    }
                }
            })
        }
    }

    private fun onCaptureClick(view: View) {
        binding.cameraView.takePicture()
        // Loading starts right after the capture request. The result arrives later through
        // onPictureTaken.
        viewModel.startLoading()
    }

    private fun onPreviewFrame(frame: Frame) {
        // Reads the view's current width on every frame and passes it with the frame.
        viewModel.detectEdges(frame, binding.cameraView.width)
    }

    override fun injectDependencies() {
        // What the capture graph's CameraFragment injector set (app/capture/di, left out of the build).
        viewModelFactory = (activity as CaptureActivity).viewModelFactory
        // Built from the configuration of the running ZDocsCapture instance, which requireInstance
        // must be able to supply.
        reviewAction = ReviewActionFactory.provideReviewAction(ZDocsCapture.requireInstance().configuration)
    }

    override fun setupClickListeners() {
        // Navigates with reviewAction as it was when the listener was created.
        binding.nextButton.setOnClickListener(Navigation.createNavigateOnClickListener(reviewAction))
        binding.closeButton.setOnClickListener { onBackClicked(it) }
        binding.doneButton.setOnClickListener { onPickImageClicked(it) }
    }

    override fun observeViewModels(viewLifecycleOwner: LifecycleOwner) {
        captureViewModel.images.observe(viewLifecycleOwner) { updateReviewButton(it) }
        captureViewModel.isLoading.observe(viewLifecycleOwner) { updateFlashState(it) }
        viewModel.edgePath.observe(viewLifecycleOwner) { showOverlayPath(it) }
        viewModel.rotation.observe(viewLifecycleOwner) { animateRotationToIcons(it) }
        viewModel.capturedImage.observe(viewLifecycleOwner) { adjustImage(it) }
        viewModel.errorMessage.observe(viewLifecycleOwner) { displayErrorMessage(it) }
        viewModel.loading.observe(viewLifecycleOwner) { loading(it) }
    }

    private fun loading(show: Boolean) {
        binding.loading.run {
            // hide is the imported extension. this.show() names the receiver so the Boolean
            // parameter called show does not shadow the extension.
            if (show) this.show() else hide()
        }
    }

    private fun showOverlayPath(path: Path) {
        binding.pathView.setPath(path)
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onPickImageClicked(view: View) {
        openGallery()
    }

    private fun openGallery() =
        Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, IMAGE_MIME_TYPES)
            startActivityForResult(this, 100)
        }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 100 -> {
                // A cancelled pick, missing data or a result without a Uri is ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.data?.let { uri -> viewModel.loadGalleryImage(uri) }
                }
            }
        }
    }

    private fun updateFlashState(flashOn: Boolean) {
        // Whenever isLoading is true the torch is on, and otherwise off. The flash icon on
        // undoButton follows the same state.
        when (flashOn) {
            true -> binding.run {
                cameraView.flash = Flash.TORCH
                undoButton.setImageResource(R.drawable.ic_flash_on)
            }
            false -> binding.run {
                cameraView.flash = Flash.OFF
                undoButton.setImageResource(R.drawable.ic_flash_off)
            }
        }
    }

    private fun updateReviewButton(images: List<CapturedImage>) {
        val imagesCount = images.size
        // Zero images hides the button. With 3 images it shows, with the count formatted into
        // review_images_count.
        if (imagesCount == 0) {
            binding.nextButton.hide()
        } else {
            binding.nextButton.run {
                show()
                text = requireContext().getString(R.string.review_images_count, imagesCount)
            }
        }
    }

    private fun adjustImage(image: AdjustableImage) {
        // The image is stored in the activity-scoped model before navigating, so it is held
        // outside this fragment when the adjust destination opens.
        captureViewModel.setEditedImage(image)
        findNavController().navigate(CameraFragmentDirections.actionCameraToAdjust())
    }

    private fun animateRotationToIcons(rotation: Int) {
        // Sets an absolute angle, not a delta. An orientation of 90 turns both icons to 90
        // degrees, however often it repeats.
        binding.undoButton.animate()
            .rotation(rotation.toFloat())
            .start()

        binding.doneButton.animate()
            .rotation(rotation.toFloat())
            .start()
    }

    private fun displayErrorMessage(errorMessage: String) {
        Snackbar
            .make(requireView(), errorMessage, Snackbar.LENGTH_LONG)
            .show()
    }

    companion object {

        private val IMAGE_MIME_TYPES =
            arrayOf("image/jpeg", "image/png", "image/webp", "image/gif")

        /**
         * Holds one entry, which onRequestPermissionsResult relies on when it checks only index 0.
         */
        private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request can return empty results. In that case nothing happens: the
        // camera is not started and the screen stays open.
        if (grantResults.isEmpty()) {
            return
        }
        when (requestCode) {
            10 -> {
                // Only the first result is checked. Denial leaves the screen through back.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initCamera()
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
    }
}
