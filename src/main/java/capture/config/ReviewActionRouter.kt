/*
 * Maps the capture configuration's view type to the navigation action that leaves the camera
 * screen, either carousel review or gallery.
 */
package capture.config

import androidx.navigation.NavDirections
import com.galvedex.zdocs.capture.CaptureConfiguration
import com.galvedex.zdocs.capture.camera.CameraFragmentDirections
import kotlin.jvm.JvmStatic

object ReviewActionRouter {

    @JvmStatic
    fun provideReviewAction(configuration: CaptureConfiguration): NavDirections {
        // The when is an expression with no else branch, so every ViewType value needs its own
        // branch.
        return when (configuration.viewType) {
            CaptureConfiguration.ViewType.CAROUSEL -> CameraFragmentDirections.actionReviewImagesCarousel()
            CaptureConfiguration.ViewType.LIST -> CameraFragmentDirections.actionToGallery()
        }
    }

}
