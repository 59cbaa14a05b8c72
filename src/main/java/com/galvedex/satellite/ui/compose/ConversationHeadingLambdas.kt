/*
 * Supplies fixed composable lambdas for the three states of an asynchronously loaded avatar image
 * and for a leading and a trailing icon. Because they are vals on a single object, every use
 * shares the same lambda instances instead of building new ones. Loading and error render the same
 * placeholder, so a pending load and a failed load look identical; only success shows the fetched
 * image.
 */
package com.galvedex.satellite.ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope
import icons.AppIcons
import satellite.StringResources
import app.theme4.ConstellationThemeValues

/**
 * Holder for lambdas used in ConversationHeading.kt.
 */
internal object ConversationHeadingLambdas {
    /**
     * Shown while the image request is still in flight.
     */
    val loadingLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        {
            AvatarPlaceHolder()
        }

    /**
     * Fills the available space with the loaded painter; ContentScale.Crop scales it uniformly to
     * cover both dimensions, so the part that overflows the bounds is cut off rather than leaving
     * empty bands.
     */
    val successLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        { state ->
            SubcomposeAsyncImageContent(
                modifier = Modifier.fillMaxSize(),
                painter = state.painter,
                contentDescription = stringResource(StringResources.avatarImageDescription),
                contentScale = ContentScale.Crop,
            )
        }

    /**
     * Falls back to the same placeholder as loading, so a failed request leaves no visible error.
     */
    val errorLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
        {
            AvatarPlaceHolder()
        }

    /**
     * A null contentDescription marks the icon as decorative for accessibility; its size comes
     * from the theme's md icon token.
     */
    val trailingIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(AppIcons.trailingIcon),
                contentDescription = null,
                modifier = Modifier.size(ConstellationThemeValues.icon.md),
            )
        }

    /**
     * Same decorative sizing as the trailing icon, differing only in the drawable.
     */
    val leadingIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(AppIcons.leadingIcon),
                contentDescription = null,
                modifier = Modifier.size(ConstellationThemeValues.icon.md),
            )
        }
}
