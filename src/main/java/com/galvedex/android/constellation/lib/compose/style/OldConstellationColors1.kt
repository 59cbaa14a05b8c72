package com.galvedex.android.constellation.lib.compose.style

import androidx.compose.ui.graphics.Color

private class OldConstellationColors1 {
    companion object {
        // Ignores the color key and always yields the same fallback color.
        @JvmField
        val instance : (String) -> Color = { _: String ->
            Color.Unspecified
        }
    }
}
