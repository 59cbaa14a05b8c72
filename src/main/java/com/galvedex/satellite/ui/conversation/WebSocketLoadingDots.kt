/*
 * Draws a person avatar followed by three small circles that rise and fall one after another in a
 * repeating wave. WebSocketLoadingDots lays out the avatar and a spacer, DotsTyping runs one
 * infinite transition that produces three float values, and each Dot turns its value into an
 * upward shift. All three values share the same transition and the same 1200 ms cycle, so the wave
 * stays in step.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.avatar.Avatar
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import app.theme4.ConstellationTheme

/**
 * Draws one fixed-size soft-coloured circle; the parameter only moves it vertically and never
 * changes its size.
 */
@Composable
private fun Dot(dotSize: Float) {
    val animatedSize = ConstellationTheme.dimensions.dimension.indicator.sm
    // The animated value lifts the dot upwards
    val framenessOffset: Dp = -dotSize.dp

    Spacer(
        modifier =
            Modifier
                .size(animatedSize)
                .offset(y = framenessOffset)
                .background(
                    color = ConstellationTheme.backgrounds.soft,
                    shape = CircleShape,
                ),
    )
}

@Composable
private fun DotsTyping() {
    val infiniteTransition = rememberInfiniteTransition()

    // Both the start and end values are 0, so the keyframes alone shape the motion, and each cycle
    // starts and ends with the dot at rest.
    @Composable
    fun animateOffsetWithDelay(delayMillis: Int) =
        infiniteTransition.animateFloat(
            initialValue = 0.0f,
            targetValue = 0.0f,
            animationSpec =
                infiniteRepeatable(
                    animation =
                        keyframes {
                            // Example for delay 300: 0 until 300 ms, up to 10 at 600 ms, back to 0
                            // at 900 ms, then at rest until 1200 ms; with delay 600 the last
                            // keyframe lands exactly on 1200.
                            durationMillis = 1200
                            0.0f at delayMillis with LinearEasing
                            10.0f at (delayMillis + 300) with LinearEasing
                            0.0f at (delayMillis + 600)
                        },
                ),
        )

    // Delays of 0, 300 and 600 make the dots peak at 300, 600 and 900 ms in turn.
    val dot1Offset by animateOffsetWithDelay(0)
    val dot2Offset by animateOffsetWithDelay(300)
    val dot3Offset by animateOffsetWithDelay(600)

    // The top padding equals the 10 dp peak lift, leaving room above the row for a raised dot.
    Row(modifier = Modifier.padding(top = 10.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        val dotSpacing = 4.dp
        Dot(dot1Offset)
        Spacer(modifier = Modifier.width(dotSpacing))
        Dot(dot2Offset)
        Spacer(modifier = Modifier.width(dotSpacing))
        Dot(dot3Offset)
    }
}

@Composable
fun WebSocketLoadingDots() {
    Row(
        modifier = Modifier.padding(horizontal = ConstellationTheme.spacing.tight),
    ) {
        Avatar(
            AvatarSize.S,
            content = {
                Icon(imageVector = Icons.Filled.Person, contentDescription = null)
            },
        )
        // Uses the same spacing value as the row's side padding.
        Spacer(Modifier.width(ConstellationTheme.spacing.tight))
        DotsTyping()
    }
}
