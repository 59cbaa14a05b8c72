/*
 * Provides one shared composable that draws the default avatar, picking the dark or light drawable
 * from isSystemInDarkTheme each time it composes. It gives the image a localized content
 * description so accessibility services can announce it.
 */
package com.galvedex.satellite.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import satellite.ResourceTypes
import satellite.StringResources

/**
 * Holder for lambdas used in DisplayMessageAvatar.kt.
 */
internal object DisplayMessageAvatarLambdas {
    val avatarLambda: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(
                    if (isSystemInDarkTheme()) ResourceTypes.avatarDark else ResourceTypes.avatarLight
                ),
                contentDescription = stringResource(StringResources.defaultAvatarDescription),
            )
        }
}
