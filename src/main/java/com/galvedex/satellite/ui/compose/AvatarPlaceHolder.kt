/*
 * Draws the placeholder avatar to fill its parent, with a localized content description for
 * accessibility.
 */
package com.galvedex.satellite.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import satellite.ResourceTypes
import satellite.StringResources

@Composable
fun AvatarPlaceHolder() {
    // ContentScale.Crop scales the image to cover the whole area and clips the overflow, so no
    // empty bands remain.
    Image(
        painter = painterResource(ResourceTypes.avatarPlaceholder),
        contentDescription = stringResource(StringResources.avatarPlaceholderDescription),
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}
