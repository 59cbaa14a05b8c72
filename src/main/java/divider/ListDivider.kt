package divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.theme4.ConstellationThemeValues

/** A full-width hairline between list rows, in the theme's soft background colour. */
@Composable
fun ListDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier, color = ConstellationThemeValues.colors.backgroundColors.soft)
}
