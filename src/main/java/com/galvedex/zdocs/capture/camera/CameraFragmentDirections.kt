/*
 * Builds the navigation directions leading away from the camera screen. Three actions carry no
 * arguments and wrap an id from ViewIds in ActionOnlyNavDirections. The review-carousel action is
 * the only one that carries an argument: an optional captured image.
 */
package com.galvedex.zdocs.capture.camera

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import valvono.capture.CapturedImageParcelable
import com.galvedex.zdocs.capture.ViewIds
import java.io.Serializable

public class CameraFragmentDirections private constructor() {
    /**
     * The image defaults to null, and a null is still written under the key.
     */
    private data class ActionReviewImagesCarousel(
        public val initialCapturedImage: CapturedImageParcelable? = null,
    ) : NavDirections {
        public override val actionId: Int = ViewIds.actionReviewImagesCarousel

        @Suppress("CAST_NEVER_SUCCEEDS")
        public override val arguments: Bundle
          get() {
            val result = Bundle()
            // Each read of arguments builds a new Bundle. The image goes in as a Parcelable if its
            // class is Parcelable, otherwise as a Serializable, and if it is neither the key is
            // left out.
            if (Parcelable::class.java.isAssignableFrom(CapturedImageParcelable::class.java)) {
                 result.putParcelable("initialCapturedImage",
                this.initialCapturedImage as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CapturedImageParcelable::class.java)) {
                 result.putSerializable("initialCapturedImage",
                this.initialCapturedImage as Serializable?)
            }
            return result
          }
    }

    public companion object {
        public fun actionToCamera(): NavDirections = ActionOnlyNavDirections(
          ViewIds.actionToCamera
        )

        public fun actionReviewImagesCarousel(initialCapturedImage: CapturedImageParcelable? =
                null): NavDirections = ActionReviewImagesCarousel(initialCapturedImage)

        public fun actionCameraToAdjust(): NavDirections = ActionOnlyNavDirections(ViewIds.adjustImage)

        public fun actionToGallery(): NavDirections = ActionOnlyNavDirections(
          ViewIds.actionToGallery
        )
    }
}
