package com.galdavo.mobile.screen.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources4.CommonDrawables
import resources.ResourceIds

/**
 * Used as the IconButton content in GaldaVoTopBar; the description string is the icon's
 * accessibility label.
 */
object GaldaVoTopBarComposables {
    // Back arrow shown as the top bar's navigation icon
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(CommonDrawables.backArrow),
            contentDescription = stringResource(ResourceIds.backButtonDescription)
        )
    }
}
