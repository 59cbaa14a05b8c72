package com.galvedex.android.constellation.lib.compose.m3

import androidx.compose.runtime.Composable
import app.theme4.LocalConstellationM3ThemeBrand
import com.galvedex.android.constellation.lib.compose.style.brand.ConstellationBrand

/** The brand that the enclosing ConstellationTheme was given (Legacy outside a theme). */
object ConstellationBrandTheme {
    val brand: ConstellationBrand
        @Composable
        get() = LocalConstellationM3ThemeBrand.current
}
