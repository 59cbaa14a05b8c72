/*
 * Shows one captured image for review and closes once the review view model publishes image URIs.
 * onCreate sets a night mode, lets the base class set up, then navigates the nav host to the
 * review screen with the URI from the launching intent. setupViews pads the root layout for system
 * bars, and observeViewModel routes imageUris to completeReview, which finishes the activity.
 */
package com.galvedex.zdocs.capture

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import base.BaseCaptureActivity
import com.galvedex.zdocs.capture.camera.review.ViewImageFragmentArgs
import viewbinding.ConstraintRootBinding

class ReviewActivity : BaseCaptureActivity() {

    /**
     * The lambda reads viewModelFactory only when viewModel is first used, so injectDependencies
     * must have set it by then.
     */
    private val viewModel: ReviewViewModel by viewModels { viewModelFactory }

    private lateinit var binding: ConstraintRootBinding

    /**
     * Throws IllegalStateException while the activity is being constructed if
     * ZDocsCapture.getInstance has not run yet.
     */
    private val zDocsCapture = ZDocsCapture.requireInstance()

    override fun injectDependencies() {
        viewModelFactory = zDocsCapture.viewModelFactory
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.imageUris.observe(lifecycleOwner, ::completeReview)
    }

    override fun setupViews() {
        binding = ConstraintRootBinding.inflate(layoutInflater)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, ::applyWindowInsets)
        setContentView(binding.rootLayout)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    private fun completeReview(uris: List<Uri>) {
        finish()
    }

    private fun openReviewFromIntent() {
        // With no extras, or no URI under the key, no navigation happens.
        val imageUri = getImageUri(intent) ?: return
        // The nav host's view has no NavController yet during onCreate: ask the fragment.
        (supportFragmentManager.findFragmentById(ViewIds.navHost) as NavHostFragment).navController
            .navigate(
                ReviewNavIds.reviewAction,
                ViewImageFragmentArgs(imageUri).toBundle()
            )
    }

    private fun applyWindowInsets(
        v: View,
        inset: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only the left, bottom and right margins follow the system bars. The cast throws unless
        // the root has margin layout params, and returning CONSUMED stops the insets from reaching
        // child views.
        val insets = inset.getInsets(WindowInsetsCompat.Type.systemBars())
        v.layoutParams = (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = insets.left
            bottomMargin = insets.bottom
            rightMargin = insets.right
        }
        return WindowInsetsCompat.CONSUMED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the delegate already has it while the activity is created.
        delegate.localNightMode = 1
        super.onCreate(savedInstanceState)
        openReviewFromIntent()
    }

    companion object {
        fun getImageUri(intent: Intent): Uri? = intent.extras?.getParcelable("key-view-image-uri")
    }
}
