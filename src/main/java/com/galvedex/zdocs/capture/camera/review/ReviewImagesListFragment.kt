/*
 * Shows the captured page images in a reorderable list for review before upload, and sends the
 * user on to crop, adjust, remove or capture more pages. The activity-scoped ReviewViewModel holds
 * the image list, and each change to it runs reviewImages, which refreshes the adapter, title and
 * submit button or, when the list is empty, starts capture again. The fragment-scoped
 * ReviewImagesViewModel turns row actions into removed and adjusted image events, and
 * observeViewModel forwards those to the shared model or to the adjust screen. Drag reordering
 * changes only the adapter until the drag is released, when the new order is written back to the
 * shared model. setupViews and observeViewModel read the lateinit fields set in
 * injectDependencies, so that method has to run first.
 */
package com.galvedex.zdocs.capture.camera.review

import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crop.CapturedImage
import app.crop.CropResult
import base.BaseFragment
import com.galvedex.zdocs.capture.CaptureActivity
import com.galvedex.zdocs.capture.CaptureConfiguration
import com.galvedex.zdocs.capture.R
import com.galvedex.zdocs.capture.ReviewViewModel
import com.galvedex.zdocs.capture.ZDocsCapture
import com.galvedex.zdocs.capture.camera.CameraViewModel
import com.galvedex.zdocs.capture.camera.Source
import com.galvedex.zdocs.capture.camera.adjust.AdjustImageViewModel
import com.galvedex.zdocs.capture.handleActivityResult
import com.galvedex.zdocs.capture.launchWithMlKit
import capture.config.ReviewActionSelector
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.galvedex.zdocs.common.utils.InsetsUtil
import com.galvedex.zdocs.common.utils.closeOnBackPressed
import com.galvedex.zdocs.common.utils.showFragment
import listener.ZDocsCaptureActivityLaunchListener
import listener.ZDocsCaptureResultListener
import theme.ThemeColors
import viewbinding.ToolbarListBinding

/**
 * Acts as the listener for its own adapter rows, for bound view holders and for the options bottom
 * sheet, so row, drag and menu events all arrive here.
 */
internal class ReviewImagesListFragment :
    BaseFragment(),
    ImageRecyclerViewAdapter.ImageActionListener,
    ReviewItemListener,
    MenuBottomSheetFragment.CaptureOptionsListener {
    private var _binding: ToolbarListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * from requireNotNull.
     */
    private val binding: ToolbarListBinding get() = requireNotNull(_binding)

    lateinit var configuration: CaptureConfiguration
    lateinit var adapter: ImageRecyclerViewAdapter
    lateinit var zDocsCapture: ZDocsCapture
    lateinit var navController: NavDirections

    /**
     * The three activityViewModels are shared with other fragments of the same activity, while
     * viewModel lives only as long as this fragment. All the delegates are lazy, so
     * viewModelFactory is read on first access and must already be set by injectDependencies.
     */
    private val captureViewModel: ReviewViewModel by activityViewModels { viewModelFactory }
    private val viewModel: ReviewImagesViewModel by viewModels { viewModelFactory }
    private val cameraViewModel: CameraViewModel by activityViewModels { viewModelFactory }
    private val adjustImageViewModel: AdjustImageViewModel by activityViewModels { viewModelFactory }

    override val layoutResourceId: Int = R.layout.toolbar_list
    override val toolbar: Toolbar get() = binding.toolbar

    /**
     * Null when the adapter has no selection, in which case the primary and secondary actions do
     * nothing.
     */
    private val selectedImage: CapturedImage?
        get() = adapter.getSelectedImage()

    // Launches the document capture flow; its result is passed to handleActivityResult.
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            ::handleActivityResult,
        )
    private fun handleActivityResult(activityResult: ActivityResult) {
        zDocsCapture.handleActivityResult(
            activityResult,
            object : ZDocsCaptureResultListener {
                override fun onResult(
                    pdfUri: Uri?,
                    thumbnailImageUri: Uri?,
                ) {
                    // An image is loaded into the camera model only when a thumbnail came back
                    // without a PDF; a PDF result, or no URIs at all, is ignored here.
                    if (pdfUri == null && thumbnailImageUri != null) {
                        cameraViewModel.loadGalleryImage(thumbnailImageUri)
                    }
                }

                override fun onCancelled() { }

                override fun onEmpty() {
                    // Leaves the screen only if the shared list is known to be empty; a list that
                    // has not been loaded yet (null) keeps the fragment open.
                    if (captureViewModel.images.value?.isEmpty() == true) {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            },
        )
    }

    /**
     * Runs for every list the shared model emits, including the first one.
     */
    private fun reviewImages(images: List<CapturedImage>) {
        val capture = zDocsCapture.updateConfiguration(configuration)

        // The submit button state is touched only when capture is enabled, and then it is disabled
        // for an empty list.
        if (capture.isEnabled) {
            binding.submitButton.isEnabled = images.isNotEmpty()
        }

        // An empty list returns before setImages, so the adapter keeps whatever rows it last
        // showed. Either the capture flow is relaunched, with the title showing a count of 0, or
        // the app navigates to the camera using the default source.
        if (images.isEmpty()) {
            return if (capture.isEnabled) {
                toolbar.title = getString(R.string.review_title, images.size)
                capture.launchWithMlKit(
                    requireActivity(),
                    activityResultLauncher,
                    NoOpCaptureCallback(),
                )
            } else {
                val actionToNavigateToCapture = ReviewImagesListFragmentDirections.actionCamera()
                findNavController().navigate(actionToNavigateToCapture)
            }
        }

        adapter.setImages(images)
        toolbar.title = getString(R.string.review_title, images.size)
        binding.submitButton.text = getString(
            when {
                // Example: 1 image gives action_upload_receipt, and 3 images give
                // upload_document_with_pages; 0 never reaches this point.
                images.count() < 2 -> R.string.action_upload_receipt
                else -> R.string.upload_document_with_pages
            },
        )
    }

    /**
     * The edited image is stored in the activity-scoped model before navigating, so it is held
     * there rather than passed as a navigation argument.
     */
    private fun navigateToAdjust(image: CropResult) {
        captureViewModel.setEditedImage(image)
        val actionNavigateToAdjust = ReviewImagesListFragmentDirections.actionAdjustImage()
        findNavController().navigate(actionNavigateToAdjust)
    }
    override fun onImageSelected(capturedImage: CapturedImage) {
        // Images without an output URI cannot be cropped, so the tap is ignored.
        val imageUri = capturedImage.outputUri ?: return
        val actionToNavigateToCropImage = ReviewImagesListFragmentDirections.actionCropImage(imageUri)
        findNavController().navigate(actionToNavigateToCropImage)
    }

    override fun onPrimaryAction() {
        // The removal comes back through getRemovedImages, which observeViewModel forwards to
        // captureViewModel.removeImage.
        selectedImage?.let { viewModel.removeImage(it) }
    }

    override fun onSecondaryAction() {
        // The adjustable image is delivered later through getAdjustedImages, which leads to
        // navigateToAdjust. The shared model also records which image id is being edited.
        selectedImage?.let { image ->
            viewModel.createAdjustableImage(image)
            captureViewModel.selectImage(image.id)
        }
    }

    /**
     * Every bound view holder is handed straight to startDrag on the touch helper.
     */
    override fun onViewHolderBound(viewHolder: RecyclerView.ViewHolder) = itemTouchHelper.startDrag(viewHolder)

    /**
     * Created lazily on first use, which happens in setupViews when it is attached, or on the
     * first bind if that comes earlier.
     */
    private val itemTouchHelper by lazy {
        // 1. All 4 directions are specified for dragging.
        //    Specifying all directions does not automatically create transitions for all directions. It is still necessary to override `onMove`.
        ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
                0,
            ) {

                // 2. The ui status indicates changes in selection, begin, end. There appears to be three states.  0 for released, 1 for swiping, 2 for moving.
                override fun onSelectedChanged(
                    viewHolder: RecyclerView.ViewHolder?,
                    actionState: Int,
                ) {
                    super.onSelectedChanged(viewHolder, actionState)
                    // Release is the only point where the order reaches the shared model. Example:
                    // dragging row 3 to the top calls onMove twice, once for 3→2 and once for 2→1,
                    // and then sets the images once in their final order.
                    if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                        captureViewModel.setImages(adapter.getImages())
                    } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        // The dragged row is dimmed and tinted with the active icon colour;
                        // clearView undoes both.
                        viewHolder?.itemView?.alpha = 0.5f
                        viewHolder?.itemView?.isSelected = true
                        // The colour lookup needs a Context, so the tint is skipped while the
                        // fragment is detached.
                        context?.let {
                            val holder = viewHolder as ImageRecyclerViewAdapter.ViewHolder?
                            holder?.dragIndicatorView?.apply {
                                setColorFilter(ThemeColors.activeIconColor(it), PorterDuff.Mode.SRC_IN)
                            }
                        }
                    }
                }

                // 3. When the view is dropped, reset the alpha
                override fun clearView(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                ) {
                    super.clearView(recyclerView, viewHolder)
                    // Restores the full alpha and the selection state set in onSelectedChanged.
                    viewHolder.itemView.alpha = 1.0f
                    viewHolder.itemView.isSelected = false
                    val holder = viewHolder as ImageRecyclerViewAdapter.ViewHolder
                    holder.dragIndicatorView.isSelected = false
                    context?.let {
                        holder.dragIndicatorView?.apply {
                            setColorFilter(ThemeColors.defaultIconColor(it), PorterDuff.Mode.SRC_IN)
                        }
                    }
                }

                // 4. Called when the ui moves an item.  In this case from a source position to a target position
                // There needs to be a call to notify the adapter that the data set has changed.
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder,
                ): Boolean {
                    // The positions are read fresh on each call, because every earlier move has
                    // already shifted the rows.
                    val sourcePosition = viewHolder.adapterPosition
                    val targetPosition = target.adapterPosition
                    adapter.moveItem(sourcePosition, targetPosition)
                    // Returning true tells ItemTouchHelper that the move took place, so it keeps
                    // offering further moves while the drag goes on.
                    return true
                }

                // 5. Swiping is disabled, so there is nothing to do here.
                override fun onSwiped(
                    viewHolder: RecyclerView.ViewHolder,
                    direction: Int,
                ) {
                }
            },
        )
    }

    override fun onMoreClicked(captureImage: CapturedImage) {
        // The tag lets showFragment find the sheet in the child fragment manager. The sheet
        // reports back through CaptureOptionsListener, which this fragment implements.
        childFragmentManager.showFragment("menuBottomSheetFragmentTag") {
            MenuBottomSheetFragment().apply {
                setListener(this@ReviewImagesListFragment)
            }
        }
    }

    override fun injectDependencies() {
        // What the capture graph's list injector set (app/capture/di, left out of the build).
        zDocsCapture = ZDocsCapture.requireInstance()
        // Requires the host to be a CaptureActivity; any other host fails on this cast.
        viewModelFactory = (activity as CaptureActivity).viewModelFactory
        configuration = zDocsCapture.configuration
        // The adapter works on Schedulers.io and delivers on the main thread. This fragment is
        // passed as both of its listeners.
        adapter = ImageRecyclerViewAdapter(requireContext(), zDocsCapture.uriResolver, this, this, Schedulers.io(), AndroidSchedulers.mainThread())
        navController = ReviewActionSelector.provideReviewAction(configuration)
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        // Each emitted list goes through reviewImages.
        captureViewModel.images.observe(lifecycleOwner, ::reviewImages)
        viewModel.getRemovedImages().observe(lifecycleOwner) { captureViewModel.removeImage(it) }
        viewModel.getAdjustedImages().observe(lifecycleOwner) { navigateToAdjust(it) }

        // Only when capture is enabled, a new camera image goes through the adjust model: it is
        // loaded, then cropped with a null argument. The image the adjust model then selects is
        // appended to the shared list and made the selected one.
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

    override fun setupViews() {
        closeOnBackPressed(toolbar)
        InsetsUtil.applyPadding(
            binding.root,
            InsetsUtil.PaddingSides.TOP,
            InsetsUtil.PaddingSides.LEFT,
            InsetsUtil.PaddingSides.RIGHT,
            InsetsUtil.PaddingSides.BOTTOM,
        )
        // With no item animator, moves and list resets are drawn without change animations.
        binding.recyclerList.itemAnimator = null
        binding.recyclerList.layoutManager = LinearLayoutManager(context)
        binding.recyclerList.adapter = adapter
        itemTouchHelper.attachToRecyclerView(binding.recyclerList)

        binding.submitButton.setOnClickListener {
            // Upload starts in the shared model from its current image list.
            captureViewModel.collectImageUris()
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_capture_menu_item) {
            val capture = zDocsCapture.updateConfiguration(configuration)
            // Unlike the empty-list path, the camera is opened here with Source.REVIEW.
            return if (capture.isEnabled) {
                capture.launchWithMlKit(
                    requireActivity(),
                    activityResultLauncher,
                    NoOpCaptureListener(),
                )
                return true
            } else {
                val actionToNavigateToCapture = ReviewImagesListFragmentDirections.actionCamera(source = Source.REVIEW)
                findNavController().navigate(actionToNavigateToCapture)
                true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is not attached to the container here, because the fragment manager adds the
        // returned root itself.
        _binding = ToolbarListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the view hierarchy while the fragment instance stays
        // alive.
        _binding = null
    }

    /**
     * Ignores every launch event; the capture result arrives through activityResultLauncher
     * instead.
     */
    private class NoOpCaptureCallback : ZDocsCaptureActivityLaunchListener {

        override fun onStarted() { }

        override fun onFailure(exception: Exception) { }

        override fun onCompleted() { }

        override fun onCancelled() { }
    }

    /**
     * Used by the menu path; like NoOpCaptureCallback, it ignores every launch event.
     */
    private class NoOpCaptureListener : ZDocsCaptureActivityLaunchListener {

        override fun onStarted() { }

        override fun onFailure(exception: Exception) { }

        override fun onCompleted() { }

        override fun onCancelled() { }
    }

    companion object
}
