/*
 * Provides one composable that shows the loading dots image. It chooses the dark or light drawable
 * from the system theme each time it composes, and gives the image a string resource description
 * for accessibility.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import satellite.ResourceTypes
import satellite.StringResources

internal object WebSocketLoadingDotsComposables {

    // Loading dots image, themed for dark or light mode
    val loadingDotsImage: @Composable () -> Unit = {
        Image(
            painter = painterResource(
                if (isSystemInDarkTheme()) ResourceTypes.loadingDotsDark else ResourceTypes.loadingDotsLight
            ),
            contentDescription = stringResource(StringResources.loadingDotsDescription)
        )
    }
}
