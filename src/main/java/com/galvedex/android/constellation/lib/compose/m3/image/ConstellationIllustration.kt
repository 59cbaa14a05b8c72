/*
 * Builds image URLs for spot illustrations. A composable turns a dp height into pixels with the
 * current density, then picks the smallest listed width bucket that fits. The URL joins the base
 * URL, the asset name, a light or dark suffix and that width path.
 */
package com.galvedex.android.constellation.lib.compose.m3.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import app.theme4.ConstellationThemeValues

sealed class ConstellationIllustration {

    private enum class IllustrationWidth(val width: Int) {
        Width320(320),
        Width480(480),
        Width800(800),
        Width1200(1200),
        Width3000(3000),
        ;

        companion object {
            fun pathForWidth(minWidth: Float): String {
                // Entries are in ascending order, so firstOrNull gives the smallest width at least
                // minWidth: 321 gives 480, and anything over 3000 falls back to Width3000.
                val width = entries.firstOrNull { minWidth <= it.width } ?: Width3000
                return "/t/re_w_${width.width}"
            }
        }
    }

    protected abstract val assetName: String

    sealed class Spot: ConstellationIllustration() {
        companion object {
            /**
             * These hold the plain dp numbers 160 and 120, not pixels, because imageUrl converts
             * them.
             */
            private val spotHeight160Px = 160.dp.value
            private val spotHeight120Px = 120.dp.value
        }

        data object EnvelopeEmpty : Spot() {
            override val assetName = "envelope-empty"
        }

        private fun buildUrl(isDarkMode: Boolean, intendedDisplayHeightPx: Float): String {
            val widthPath = IllustrationWidth.pathForWidth(intendedDisplayHeightPx)
            val darkPath = if (isDarkMode) "-dark" else "-light"
            val resolutionString = "-spot-3000"
            return "${BaseUrl}public/$assetName$darkPath$resolutionString${ImageType}Original${ImageExtension}${widthPath}"
        }

        @Composable
        fun imageUrl(intendedDisplayHeightPx: Float, isDarkMode: Boolean = ConstellationThemeValues.colors.isDarkMode): String {
            // Example: imageUrl160 at density 2 passes 160, which becomes 320 px and selects
            // /t/re_w_320.
            return buildUrl(isDarkMode, with(LocalDensity.current) { intendedDisplayHeightPx.dp.toPx() })
        }

        @Composable
        fun imageUrl160(): String {
            return imageUrl(spotHeight160Px)
        }
    }

    companion object {
        private const val BaseUrl = "https://images.example/"
        private const val ImageType = "_png_"
        private const val ImageExtension = ".png"
    }
}
