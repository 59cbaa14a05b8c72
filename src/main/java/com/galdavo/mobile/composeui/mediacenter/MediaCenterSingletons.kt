package com.galdavo.mobile.composeui.mediacenter

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources4.ColorRes

/**
 * Holds the composable lambda used as the media center divider.
 */
object MediaCenterSingletons {
    /**
     * One shared lambda instance; the divider color is resolved from resources each time it
     * composes.
     */
    val dividerLambda: @Composable () -> Unit = {
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(ColorRes.divider)
        )
    }
}
