/*
 * Carries the optional captured image in a Bundle, and toBundle and fromBundle must use the same
 * "initialCapturedImage" key.
 */
package com.galvedex.zdocs.capture.camera.review

import android.os.Bundle
import androidx.navigation.NavArgs
import valvono.capture.CapturedImageParcelable

/** Arguments of the review carousel (safe-args style): the image captured before, if any. */
data class ReviewImagesCarouselFragmentArgs(val initialCapturedImage: CapturedImageParcelable? = null) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("initialCapturedImage", initialCapturedImage) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewImagesCarouselFragmentArgs {
            // The class loader is set before reading, so the parcelable's class can be found. A
            // missing key gives null.
            bundle.classLoader = CapturedImageParcelable::class.java.classLoader
            return ReviewImagesCarouselFragmentArgs(bundle.getParcelable("initialCapturedImage"))
        }
    }
}
