package capture.config

import androidx.navigation.NavDirections
import com.galvedex.zdocs.capture.CaptureConfiguration
import com.galvedex.zdocs.capture.camera.CameraFragmentDirections
import kotlin.jvm.JvmStatic

object ReviewActionSelector {

    // The notation @JvmStatic allows the function to be called as if it were a static method
    @JvmStatic
    fun provideReviewAction(configuration: CaptureConfiguration): NavDirections {
        // With no else branch, the when must cover every ViewType, so adding one forces a route
        // choice here.
        return when (configuration.viewType) {
            CaptureConfiguration.ViewType.CAROUSEL -> CameraFragmentDirections.actionReviewImagesCarousel()
            CaptureConfiguration.ViewType.LIST -> CameraFragmentDirections.actionToGallery()
        }
    }

}
