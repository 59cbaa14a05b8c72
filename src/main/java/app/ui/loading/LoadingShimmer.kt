/*
 * Draws a loading placeholder effect: a soft highlight band sweeps left to right across an
 * element's own drawn pixels on a two-second cycle. The public modifier looks up a theme color for
 * the chosen loading tier and passes it to the generic shimmer. A companion function gives the
 * matching background color for the same tier, so a caller can pair a background with its shimmer.
 */
package app.ui.loading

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
import com.galvedex.android.constellation.lib.compose.m3.loadingstate.LoadingStateColorType
import app.theme4.ConstellationTheme

fun Modifier.loadingShimmer(colorType: LoadingStateColorType = LoadingStateColorType.Softest): Modifier {
    // composed gives each modified element its own composition, which the @Composable theme lookup
    // below needs; a plain Modifier extension has no composition to read the theme from.
    return composed {
        val loadingStateShimmerColor = getLoadingStateShimmerColor(colorType = colorType)
        shimmer(color = loadingStateShimmerColor)
    }
}

@Composable
fun getLoadingStateShimmerColor(colorType: LoadingStateColorType): Color {
    // The shimmer color for each tier is the token that getLoadingStateBackgroundColor returns for
    // the next softer tier. For example, Soft shimmers with softer over a soft background. Softest
    // has no softer tier, so it uses neutral.
    return when (colorType) {
        LoadingStateColorType.Softest -> {
            ConstellationTheme.backgrounds.neutral
        }

        LoadingStateColorType.Softer -> {
            ConstellationTheme.backgrounds.softest
        }

        LoadingStateColorType.Soft -> {
            ConstellationTheme.backgrounds.softer
        }
    }
}

@Composable
fun getLoadingStateBackgroundColor(colorType: LoadingStateColorType): Color {
    return when (colorType) {
        LoadingStateColorType.Softest -> {
            ConstellationTheme.backgrounds.softest
        }

        LoadingStateColorType.Softer -> {
            ConstellationTheme.backgrounds.softer
        }

        LoadingStateColorType.Soft -> {
            ConstellationTheme.backgrounds.soft
        }
    }
}

/**
 * The element's own content sets the shape of the effect: only pixels it draws receive the
 * highlight, so areas it leaves transparent stay transparent.
 */
fun Modifier.shimmer(color: Color): Modifier {
    return this.composed {
        // Animation progress for shimmer progress [0f, 2f]
        val transition = rememberInfiniteTransition()

        // The value rises linearly from 0 to 2 over 2000 ms, which is one unit per second. With
        // RepeatMode.Restart it then jumps back to 0 instead of running backwards.
        val progress by transition.animateFloat(
            initialValue = 0f,
            targetValue = 2f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 2000,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart,
            ),
            label = "Shimmer animation"
        )
        // Transparent edges around the shimmer color, moving with the progress
        val colorStops = arrayOf(
            (progress - 1f) to ConstellationTheme.backgrounds.invisible,
            (progress - 0.5f) to color,
            progress to ConstellationTheme.backgrounds.invisible,
        )
        // The offscreen layer makes SrcAtop blend only with this element's own content, not with
        // whatever is drawn behind it.
        graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawWithContent {
                // Content must be drawn first so that SrcAtop has a destination. With SrcAtop the
                // gradient shows only where the content is drawn, on top of the content's own
                // pixels.
                drawContent()
                // Gradient positions are fractions of the element width, because the gradient
                // starts at x 0 and ends at size.width. The bright stop therefore sits at progress
                // - 0.5. At progress 1 the stops are 0, 0.5 and 1, so the band spans the element
                // with its peak in the middle. As progress runs from 0 to 2, the peak moves from
                // -0.5 to 1.5 widths.
                drawRect(
                    brush = Brush.horizontalGradient(
                        *colorStops,
                        endX = size.width,
                        tileMode = TileMode.Clamp,
                    ),
                    blendMode = BlendMode.SrcAtop
                )
            }
    }
}
