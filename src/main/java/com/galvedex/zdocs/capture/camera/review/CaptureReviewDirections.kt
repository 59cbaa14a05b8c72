/*
 * Builds the navigation directions used to leave the capture review screen. Each factory returns a
 * NavDirections whose actionId comes from ViewIds. For the two custom classes, the arguments
 * Bundle is rebuilt from the data-class fields on every read. The no-argument action uses
 * ActionOnlyNavDirections, which carries an empty bundle.
 */
package com.galvedex.zdocs.capture.camera.review

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galvedex.zdocs.capture.ViewIds
import com.galvedex.zdocs.capture.camera.Source
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; it only groups the companion
 * factories.
 */
class CaptureReviewDirections private constructor() {
    companion object {
        fun actionOnly(): NavDirections = ActionOnlyNavDirections(ViewIds.actionOnlyId)
        /**
         * Defaults still get written, so actionCamera() sends showGallery=false and Source.EMPTY
         * rather than leaving the keys out.
         */
        fun actionCamera(showGallery: Boolean = false, source: Source = Source.EMPTY): NavDirections = ActionCamera(showGallery, source)
        fun actionViewImage(imageUri: Uri): NavDirections = ActionViewImage(imageUri)
    }

    /**
     * As a data class, two directions with equal fields compare equal.
     */
    private data class ActionCamera(val showGallery: Boolean = false, val source: Source = Source.EMPTY) : NavDirections {
        override val actionId: Int = ViewIds.actionCameraId

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showGallery", this.showGallery)
                // The check runs on the Source class rather than the value, and Parcelable wins
                // when Source implements both; the string keys are the names the receiving side
                // must read back.
                if (Parcelable::class.java.isAssignableFrom(Source::class.java)) {
                    result.putParcelable("source",
                        this.source as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Source::class.java)) {
                    result.putSerializable("source", this.source as Serializable)
                }
                return result
            }
    }

    private data class ActionViewImage(val imageUri: Uri) : NavDirections {
        override val actionId: Int = ViewIds.actionViewImageId

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // android.net.Uri implements Parcelable, so this branch is the one taken and the
                // exception below is not reached.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putParcelable("imageUri",
                        this.imageUri as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putSerializable("imageUri", this.imageUri as Serializable)
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
