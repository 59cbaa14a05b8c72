/*
 * Shows the captured document images in a paged carousel and lets the user go back, finish,
 * adjust, delete or add images. The activity-scoped ReviewViewModel holds the image list and
 * selection, and each new list goes to reviewImages, which fills the pager or, if the list is
 * empty, starts a new capture. Adjust and delete requests go through the fragment's own
 * ReviewImagesViewModel, and its emissions are routed back to open the editor or to remove the
 * image from the shared list. When the capture library reports enabled, new images come from an
 * external activity: its result is passed to CameraViewModel, then to AdjustImageViewModel, and is
 * then added to and selected in the shared list. Otherwise the fragment navigates to the camera
 * screen.
 */
package com.galvedex.zdocs.capture.camera.review

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.NavDirections
import base.BaseFragment
import com.galvedex.zdocs.capture.CaptureActivity
import com.galvedex.zdocs.capture.CaptureConfiguration
import com.galvedex.zdocs.capture.ReviewViewModel
import com.galvedex.zdocs.capture.ViewIds
import com.galvedex.zdocs.capture.ZDocsCapture
import com.galvedex.zdocs.capture.camera.CameraViewModel
import com.galvedex.zdocs.capture.camera.Source
import com.galvedex.zdocs.capture.camera.adjust.AdjustImageViewModel
import com.galvedex.zdocs.common.utils.UriResolver
import com.galvedex.zdocs.common.utils.toggleVisibility
import valvono.capture.toImageModel
import com.galvedex.zdocs.capture.handleActivityResult
import com.galvedex.zdocs.capture.launchWithMlKit
import capture.config.ReviewActionRouter
import app.crop.CapturedImage
import app.crop.CropResult
import listener.ZDocsCaptureActivityLaunchListener
import listener.ZDocsCaptureResultListener
import app.scan.ScanFileNamer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import viewbinding.PagerControlsBinding

/**
 * Implements the adapter's ImageClickListener, so taps on a pager page arrive in onImageClick.
 */
class ReviewImagesCarouselFragment : BaseFragment(), ImagePagerAdapter.ImageClickListener {

    /**
     * These fields are set in injectDependencies. onCreate already reads uriUtils and
     * imageNameGenerator, so injection must run before that point, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configuration: CaptureConfiguration
    lateinit var adapter: ImagePagerAdapter
    lateinit var uriUtils: UriResolver
    lateinit var imageNameGenerator: ScanFileNamer
    lateinit var navController: NavDirections
    lateinit var zDocsCapture: ZDocsCapture

    /**
     * Scoped to the activity, so the image list and selection are shared with the other screens of
     * the same activity. viewModel below belongs to this fragment alone.
     */
    private val captureViewModel: ReviewViewModel by activityViewModels { viewModelFactory }
    private val viewModel: ReviewImagesViewModel by viewModels { viewModelFactory }
    private val cameraViewModel: CameraViewModel by activityViewModels { viewModelFactory }
    private val adjustImageViewModel: AdjustImageViewModel by activityViewModels { viewModelFactory }
    private val args: ReviewImagesCarouselFragmentArgs by navArgs()

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to run
     * before the fragment is created. Results of the launches in launchCapture and reviewImages
     * arrive in handleActivityResult.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            handleActivityResult(it)
        }
    /**
     * Non-null only between onCreateView and onDestroyView. Any access outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var _binding: PagerControlsBinding? = null

    override fun injectDependencies() {
        // What the capture graph's carousel injector set (app/capture/di, left out of the build).
        zDocsCapture = ZDocsCapture.requireInstance()
        // This cast ties the fragment to CaptureActivity. Any other host activity throws
        // ClassCastException.
        viewModelFactory = (activity as CaptureActivity).viewModelFactory
        configuration = zDocsCapture.configuration
        uriUtils = zDocsCapture.uriResolver
        imageNameGenerator = zDocsCapture.imageNameGenerator
        adapter = ImagePagerAdapter(this, uriUtils, Schedulers.io(), AndroidSchedulers.mainThread())
        navController = ReviewActionRouter.provideReviewAction(configuration)
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        captureViewModel.images.observe(lifecycleOwner) {
            reviewImages(it)
        }

        captureViewModel.selectedImage.observe(lifecycleOwner) {
            // The !! makes a null selection throw here instead of being skipped.
            scrollToImage(it!!)
        }

        viewModel.getRemovedImages().observe(lifecycleOwner) {
            captureViewModel.removeImage(it)
        }

        viewModel.getAdjustedImages().observe(lifecycleOwner) {
            openImageEditor(it)
        }

        // isEnabled is read once, when the observers are registered. Together the two observers
        // carry an external capture result: a captured image is loaded into the adjust model with
        // cropImage(null). The image that model then selects is appended to the shared list and
        // selected, and the selection observer above then scrolls the pager to it.
        if (zDocsCapture.isEnabled) {
            cameraViewModel.capturedImage.observe(lifecycleOwner) {
                adjustImageViewModel.loadImage(it)
                adjustImageViewModel.cropImage(null)
            }

            adjustImageViewModel.getSelectedImage().observe(lifecycleOwner) {
                captureViewModel.addImage(it!!)
                captureViewModel.selectImage(it.id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An image passed in the navigation arguments replaces the shared list with a one-element
        // list. With no argument, the existing list is kept.
        args.initialCapturedImage?.let {
            val imageModel = it.toImageModel(uriUtils, imageNameGenerator)
            captureViewModel.setImages(listOf(imageModel))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PagerControlsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun addMoreImages() {
        // The configuration is applied again on every tap, so enablement is decided at tap time,
        // not at injection.
        if (zDocsCapture.updateConfiguration(configuration).isEnabled) {
            launchCapture()
        } else {
            val currentImage = getCurrentImage()
            // The current page's image is selected before leaving, so the shared selection points
            // at the page the user was on.
            captureViewModel.selectImage(currentImage.id)
            val direction = CaptureReviewDirections.actionCamera(source = Source.REVIEW)
            findNavController().navigate(direction)
        }
    }

    override fun setupViews() {
        binding.leftButton.setOnClickListener { requireActivity().onBackPressed() }
        binding.rightButton.setOnClickListener { captureViewModel.collectImageUris() }
        binding.backButton.apply {
            toggleVisibility(configuration.allowMultipleDocument)
            setOnClickListener { addMoreImages() }
        }
        binding.actionButton.setOnClickListener { adjustCurrentImage() }
        binding.menuButton.setOnClickListener { deleteCurrentImage() }
    }

    private fun adjustCurrentImage() {
        val currentImage = getCurrentImage()
        // The editor is opened by the getAdjustedImages observer when viewModel emits. Selecting
        // the id keeps the shared selection on the page being edited.
        viewModel.createAdjustableImage(currentImage)
        captureViewModel.selectImage(currentImage.id)
    }

    private fun openImageEditor(image: CropResult) {
        // The edited image is stored in the activity-scoped model before navigating to the adjust
        // screen.
        captureViewModel.setEditedImage(image)
        findNavController().navigate(ViewIds.adjustImage)
    }

    /**
     * Reads the adapter at the pager's current page. This is only meaningful after reviewImages
     * has given the adapter a non-empty list.
     */
    private fun getCurrentImage() = adapter.getImageAt(binding.progressPager.getCurrentPosition())

    private fun handleActivityResult(activityResult: ActivityResult) {
        zDocsCapture.handleActivityResult(
            activityResult,
            object : ZDocsCaptureResultListener {
                override fun onResult(pdfUri: Uri?, thumbnailImageUri: Uri?) {
                    // Only a result with a thumbnail and no PDF is loaded as a new image. A result
                    // with a PDF, or with neither URI, is ignored here.
                    if (pdfUri == null && thumbnailImageUri != null) {
                        cameraViewModel.loadGalleryImage(thumbnailImageUri)
                    }
                }

                override fun onCancelled() {}

                // Leaves only when the list has a value and that value is empty. A list that was
                // never set (null value) keeps the screen open.
                override fun onEmpty() {
                    // Nothing left to review, so leave this screen
                    if (captureViewModel.images.value?.isEmpty() == true) {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
    }

    private fun launchCapture() {
        zDocsCapture.launchWithMlKit(
            requireActivity(),
            activityResultLauncher,
            object : ZDocsCaptureActivityLaunchListener {
                override fun onStarted() {}

                override fun onFailure(exception: Exception) {}

                override fun onCancelled() {}

                override fun onCompleted() {}
            }
        )
    }

    private fun deleteCurrentImage() {
        // Removal is routed through viewModel. Its getRemovedImages emission is what removes the
        // image from the shared list, and that change then redraws the pager.
        viewModel.removeImage(getCurrentImage())
    }

    private fun reviewImages(images: List<CapturedImage>) {
        // Example: with the library enabled and an empty list, the three action buttons are set to
        // GONE, and any non-empty list makes them VISIBLE again. When the library is disabled,
        // their visibility is left untouched.
        val captureLibrary = zDocsCapture.updateConfiguration(configuration)
        if (captureLibrary.isEnabled) {
            val visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
            binding.rightButton.visibility = visibility
            binding.actionButton.visibility = visibility
            binding.menuButton.visibility = visibility
        }
        if (images.isEmpty()) {
            // An empty list restarts capture: through the external activity when enabled,
            // otherwise through the camera screen with the default source, unlike addMoreImages,
            // which passes Source.REVIEW.
            if (captureLibrary.isEnabled) {
                captureLibrary.launchWithMlKit(
                    requireActivity(),
                    activityResultLauncher,
                    object : ZDocsCaptureActivityLaunchListener {
                        override fun onStarted() {}

                        override fun onFailure(exception: Exception) {}

                        override fun onCancelled() {}

                        override fun onCompleted() {}
                    }
                )
            } else {
                val direction = CaptureReviewDirections.actionCamera()
                findNavController().navigate(direction)
            }
        } else {
            // The list is set before setAdapter, so the pager builds its pages from the new
            // images.
            adapter.images = images
            binding.progressPager.setAdapter(adapter)
            if (!configuration.allowMultipleDocument) {
                // In single-document mode, every non-empty list at once turns the page shown after
                // setAdapter into an adjustable image with SINGLE_CAPTURE, which reaches the
                // editor through the getAdjustedImages observer.
                viewModel.createAdjustableImage(getCurrentImage(), Source.SINGLE_CAPTURE)
            }
        }
    }

    private fun scrollToImage(image: CapturedImage) {
        val index = adapter.indexOfImage(image)
        // Example: with 4 images and an image the adapter does not hold, index is -1, so page 3
        // (the last one) is shown.
        val imageIndex = when (index) {
            -1 -> {
                // Not in the adapter: fall back to the last image
                adapter.images.size - 1
            }
            else -> index
        }
        binding.progressPager.setPage(imageIndex)
    }

    override fun onImageClick(capturedImage: CapturedImage) {
        captureViewModel.selectImage(capturedImage.id)
        // The selection is updated even when outputUri is null. Only an image with an output URI
        // opens the viewer.
        capturedImage.outputUri?.let {
            findNavController().navigate(CaptureReviewDirections.actionViewImage(it))
        }
    }
}
