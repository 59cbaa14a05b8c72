/*
 * Adds an animated shimmer to loading placeholders. The content is drawn into an offscreen layer,
 * and then a moving horizontal gradient is drawn over it with DstIn, so the gradient's alpha
 * decides how much content shows. An infinite transition slides the gradient's stops across the
 * element. Two theme lookups map a color type to the shimmer color and to the placeholder
 * background color.
 */
package com.galvedex.android.constellation.lib.compose.m3.loadingstate

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.graphicsLayer

import app.theme4.ConstellationTheme

/**
 * Composed is needed because the color lookup reads the theme during composition.
 */
public fun Modifier.loadingShimmer(colorType: LoadingStateColorType = LoadingStateColorType.Softest): Modifier = composed {
    shimmer(color = getLoadingStateShimmerColor(colorType))
}

internal fun Modifier.shimmer(color: Color): Modifier = composed {
    val transition = rememberInfiniteTransition()
    // Progress runs linearly from 0 to 2 over 2000 ms and then restarts. At 1 the stops are 0, 0.5
    // and 1, so the shimmer color sits mid-width; at 2 they are 1, 1.5 and 2.
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "Shimmer animation"
    )
    val alphaMaskGradientColorStops = arrayOf(
        progress - 1f to ConstellationTheme.backgrounds.base.bgBase,
        progress - 0.5f to color,
        progress to ConstellationTheme.backgrounds.base.bgBase
    )
    // Offscreen layer so the gradient is blended only with the drawn content
    graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .then(
            drawWithContent {
                // Content is drawn first so the DstIn rect below has a destination to mask.
                drawContent()
                drawRect(
                    brush = Brush.horizontalGradient(
                        *alphaMaskGradientColorStops,
                        endX = size.width,
                        tileMode = TileMode.Decal
                    ),
                    blendMode = BlendMode.DstIn
                )
            }
        )
}

/**
 * The when has no else, so it covers every color type and a new type needs a branch here.
 */
@Composable
internal fun getLoadingStateShimmerColor(colorType: LoadingStateColorType): Color = when (colorType) {
    LoadingStateColorType.Softest -> ConstellationTheme.backgrounds.loadingState.loadingSoftest
    LoadingStateColorType.Softer -> ConstellationTheme.backgrounds.loadingState.loadingSofter
    LoadingStateColorType.Soft -> ConstellationTheme.backgrounds.loadingState.loadingSoft
}

/**
 * Supplies the fill used by LoadingRectangle, paired by type with the shimmer color above.
 */
@Composable
internal fun getLoadingStateBackgroundColor(colorType: LoadingStateColorType): Color = when (colorType) {
    LoadingStateColorType.Softest -> ConstellationTheme.backgrounds.loadingState.loadingBgSoftest
    LoadingStateColorType.Softer -> ConstellationTheme.backgrounds.loadingState.loadingBgSofter
    LoadingStateColorType.Soft -> ConstellationTheme.backgrounds.loadingState.loadingBgSoft
}
