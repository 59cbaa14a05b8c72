/*
 * Supplies Coil subcompose slot lambdas for the conversation top bar image. The loading and error
 * slots both show AvatarPlaceHolder, while the success slot draws the loaded painter. Two private
 * lambdas build conversationTopAppBar with fixed sample values, and the outer one wraps it in a
 * Material Surface.
 */
package com.galvedex.satellite.ui.conversation

import android.widget.Toast

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope

import com.galvedex.satellite.ui.compose.AvatarPlaceHolder

import satellite.StringResources

internal object ConversationTopAppBarComposables {

    // Placeholder shown while the listing image is loading
    val imageLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        AvatarPlaceHolder()
    }

    /**
     * Draws the painter carried by the Success state at full size, and Crop fills the whole area
     * by cutting off overflow instead of leaving bars.
     */
    val imageSuccess: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit = { state ->
        SubcomposeAsyncImageContent(
            modifier = Modifier.fillMaxSize(),
            painter = state.painter,
            contentDescription = stringResource(StringResources.topAppBarImageDescription),
            contentScale = ContentScale.Crop
        )
    }

    // Placeholder shown when the listing image fails to load
    val imageError: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        AvatarPlaceHolder()
    }

    /**
     * Reads LocalContext once during composition and captures it in both click lambdas, because
     * composition locals can't be read inside plain callbacks.
     */
    private val topAppBarPreviewContent: @Composable () -> Unit = {
        val context = LocalContext.current
        conversationTopAppBar(
            address = "100 Sample St",
            imgUrl = "https://photos.example/search/listingPhoto/listing/0000_thumb.jpg",
            onNavigationIconClick = {
                Toast.makeText(context, "Navigation icon clicked", Toast.LENGTH_SHORT).show()
            },
            onOverflowIconClick = {
                Toast.makeText(context, "Overflow icon clicked", Toast.LENGTH_SHORT).show()
            }
        )
    }

    /**
     * Surface supplies Material background and content colours around the bar.
     */
    private val surfacePreviewContent: @Composable () -> Unit = {
        Surface(content = topAppBarPreviewContent)
    }
}
