package app.ui.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight
import com.galvedex.android.constellation.lib.compose.m3.loadingstate.LoadingStateColorType

@Composable
/**
 * LoadingRectangle
 *
 * @param modifier           Used to adjust the layout or drawing content.
 *
 * @param shape              Shape of the LoadingRectangle.
 *
 * @param type               Background color type for the loading state, defaults to softest.*/
fun LoadingRectangle(
    modifier: Modifier = Modifier,
    shape: Shape = ConstellationThemeValues.sizeT3.loadingRectangle.shape,
    type: LoadingStateColorType = LoadingStateColorType.Softest
) {
    // Turns the color type into a concrete color and passes it to the internal overload.
    LoadingRectangle(
        shape = shape,
        backgroundColor = getLoadingStateBackgroundColor(colorType = type),
        modifier = modifier
    )
}

/*
 * LoadingRectangle
 *
 * @param shape              Shape of the LoadingRectangle.
 *
 * @param backgroundColor    Background color of the LoadingRectangle.
 *
 * @param modifier           Used to adjust the layout or drawing content.
 */
@Composable
internal fun LoadingRectangle(
    shape: Shape,
    backgroundColor: Color,
    modifier: Modifier = Modifier
) {
    // Because clip comes before background, the fill stays inside the shape. With no content, the
    // box gets its size only from the modifier or incoming constraints.
    Box(
        modifier = modifier
            .debugHighlight()
            .clip(shape)
            .background(color = backgroundColor)
    ) {}
}
