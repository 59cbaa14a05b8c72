/*
 * Exposes the capture configuration held by a ZDocsCapture, and its optional theme id, through
 * static-callable provider methods.
 */
package capture.config

import com.galvedex.zdocs.capture.CaptureConfiguration
import com.galvedex.zdocs.capture.ZDocsCapture
import kotlin.jvm.JvmStatic

object CaptureModule {
    @JvmStatic
    fun provideConfiguration(zDocsCapture: ZDocsCapture): CaptureConfiguration {
        return zDocsCapture.configuration
    }

    @JvmStatic
    fun provideThemeId(configuration: CaptureConfiguration): Int? {
        return configuration.themeId
    }
}
