/*
 * Supplies fixed composable slots for a Coil subcomposed async image showing an inbox avatar. The
 * loading and error states both draw AvatarPlaceHolder. The success state draws the loaded painter
 * with a localized content description.
 */
package com.galvedex.satellite.ui.inbox

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource

import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope

import com.galvedex.satellite.ui.compose.AvatarPlaceHolder

import satellite.StringResources

/**
 * Each slot is a val on an object, so every caller gets the same lambda instance rather than a new
 * one per use.
 */
object InboxAvatarSingletons {

    val loadingSlot:
        @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
            { _ ->
                AvatarPlaceHolder()
            }

    /**
     * Fills the whole slot with ContentScale.Fit, so the image keeps its aspect ratio inside the
     * bounds.
     */
    val successSlot:
        @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
            { state ->
                SubcomposeAsyncImageContent(
                    modifier = Modifier.fillMaxSize(),
                    painter = state.painter,
                    contentDescription = stringResource(StringResources.avatarContentDescription),
                    contentScale = ContentScale.Fit,
                )
            }

    val errorSlot:
        @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
            { _ ->
                AvatarPlaceHolder()
            }
}
