/*
 * Builds the navigation directions for the two actions that leave the adjust screen. Each
 * companion factory wraps its arguments in a private data class whose action id comes from ViewIds
 * and whose arguments getter packs a fresh Bundle under fixed keys. Each time the bundle is built,
 * a runtime type check decides whether a value goes in as Parcelable or Serializable.
 */
package com.galvedex.zdocs.capture.camera.adjust

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galvedex.zdocs.capture.ViewIds
import com.galvedex.zdocs.capture.camera.Source
import valvono.capture.CapturedImageParcelable
import java.io.Serializable

class AdjustFragmentDirections {
    /**
     * Both parameters have defaults, so the action can be built with no arguments, which gives
     * showGallery false and Source.EMPTY.
     */
    private data class ActionBackToCamera(val showGallery: Boolean = false, val source: Source = Source.EMPTY) : NavDirections {
        override val actionId: Int = ViewIds.actionBackToCamera

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showGallery", this.showGallery)
                // Parcelable is checked first, so a type that implements both interfaces is stored
                // as Parcelable; if Source implements neither, the "source" key is left out of the
                // bundle.
                if (Parcelable::class.java.isAssignableFrom(Source::class.java)) {
                    result.putParcelable("source", this.source as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Source::class.java)) {
                    result.putSerializable("source", this.source as Serializable)
                }
                return result
            }
    }

    private data class ActionReviewImagesCarousel(val initialCapturedImage: CapturedImageParcelable? = null)
        : NavDirections
    {
        override val actionId: Int = ViewIds.actionReviewImagesCarousel

        override val arguments: Bundle
            @Suppress("UNCHECKED_CAST")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(CapturedImageParcelable::class.java)) {
                    // A null initialCapturedImage is still written under its key, as a null value.
                    result.putParcelable("initialCapturedImage", this.initialCapturedImage)
                } else if (Serializable::class.java.isAssignableFrom(CapturedImageParcelable::class.java)) {
                    result.putSerializable("initialCapturedImage", this.initialCapturedImage as Serializable?)
                }
                return result
            }
    }

    companion object {
        fun actionBackToCamera(showGallery: Boolean = false, source: Source = Source.EMPTY): NavDirections = ActionBackToCamera(showGallery, source)

        fun actionReviewImagesCarousel(initialCapturedImage: CapturedImageParcelable? = null): NavDirections
            = ActionReviewImagesCarousel(initialCapturedImage)
    }
}
