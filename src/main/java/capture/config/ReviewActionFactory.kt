package capture.config

import androidx.navigation.NavDirections
import com.galvedex.zdocs.capture.CaptureConfiguration
import com.galvedex.zdocs.capture.camera.CameraFragmentDirections
import kotlin.jvm.JvmStatic

object ReviewActionFactory {

    // The notation @JvmStatic allows the function to be called as if it were a static method
    @JvmStatic
    fun provideReviewAction(configuration: CaptureConfiguration): NavDirections {
        // The when has no else branch, so a new ViewType must be given a route here before it
        // compiles.
        return when (configuration.viewType) {
            CaptureConfiguration.ViewType.CAROUSEL -> CameraFragmentDirections.actionReviewImagesCarousel()
            CaptureConfiguration.ViewType.LIST -> CameraFragmentDirections.actionToGallery()
        }
    }
}
