package com.galvedex.android.constellation.lib.compose.m3

/**
 * Thrown when the Material 3 ConstellationTheme is missing from the composable hierarchy.
 */
class ConstellationThemeException(message: String = "Material 3 ConstellationTheme colors, typography, and dimensions require that the composable hierarchy be wrapped in the Material 3 ConstellationTheme."): RuntimeException(message)
