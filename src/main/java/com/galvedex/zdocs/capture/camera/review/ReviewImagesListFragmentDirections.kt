package com.galvedex.zdocs.capture.camera.review

import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galvedex.zdocs.capture.ViewIds
import com.galvedex.zdocs.capture.camera.Source

/** The review list's actions (safe-args style): to the camera, to the adjust screen, to the image viewer. */
class ReviewImagesListFragmentDirections private constructor() {
    companion object {
        fun actionCamera(showGallery: Boolean = false, source: Source = Source.EMPTY): NavDirections =
            CaptureReviewDirections.actionCamera(showGallery, source)
        fun actionAdjustImage(): NavDirections = ActionOnlyNavDirections(ViewIds.adjustImage)
        fun actionCropImage(imageUri: Uri): NavDirections = CaptureReviewDirections.actionViewImage(imageUri)
    }
}
