package com.galvedex.android.constellation.lib.compose

/**
 * An exception thrown when using ConstellationTheme before the composable hierarchy
 * being wrapped in ConstellationTheme.
 */
class ConstellationThemeException(
    message: String = "ConstellationTheme colors, typography, and dimensions require that " +
        "the composable hierarchy be wrapped in ConstellationTheme.",
) : RuntimeException(message)
