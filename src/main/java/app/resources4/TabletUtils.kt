package app.resources4

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Utility functions for adaptive layouts based on the screen size and orientation.
 */
@Composable
fun isTablet(): Boolean {
    // A device counts as a tablet when its smallest width is at least 720dp.
    return LocalConfiguration.current.smallestScreenWidthDp >= 720
}

@Composable
fun isLandscape(): Boolean {
    return LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * The grid is used only on tablets held in landscape. Phones always get one column.
 */
@Composable
fun shouldUseGridLayout(): Boolean {
    return if (isTablet()) {
        isLandscape()
    } else {
        false
    }
}

@Composable
fun getGridColumnCount(): Int {
    val useGrid = if (isTablet()) {
        isLandscape()
    } else {
        false
    }
    // Three columns in the grid case and one otherwise, matching shouldUseGridLayout.
    return if (useGrid) 3 else 1
}
