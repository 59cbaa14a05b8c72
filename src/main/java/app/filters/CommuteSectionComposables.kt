/*
 * Holds ready-made composable slots for the commute filter: a label, a clear icon and a location
 * icon. Each is stored as a lambda, so a parent can pass it straight into a slot parameter.
 * Strings, drawables and colours come through lookup objects rather than being built here.
 */
package app.filters

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.resources4.FontResources
import resourcelookup.ColorResources
import resourcelookup.DrawableResources
import resourcelookup.StringResourceLookup
import resources.AppColors
import app.res.DrawableIds
import resources.ResourceIds
import units.DpUtils
import units.SpUnits

// The same family as the commute section's own text.
private val fontFamily = FontFamily(Font(FontResources.regular, FontWeight.Normal), Font(FontResources.medium, FontWeight.Medium))

object CommuteSectionComposables {

    val commuteText: @Composable () -> Unit = {
        Text(
            text = StringResourceLookup.get(ResourceIds.s__commute),
            fontSize = SpUnits.sp(16),
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
        )
    }

    // Tinted with the app's teal colour. The content description is fixed English text, not a
    // looked-up string.
    val clearIcon: @Composable () -> Unit = {
        Icon(
            painter = DrawableResources.get(DrawableIds.d__clearicon),
            contentDescription = "Clear text",
            tint = ColorResources.get(AppColors.teal)
        )
    }

    // Drawn as an untinted Image at 20 dp, unlike the tinted clear icon.
    val locationIcon: @Composable () -> Unit = {
        Image(
            painter = DrawableResources.get(DrawableIds.d__location),
            contentDescription = "Location",
            modifier = Modifier.size(DpUtils.dp(20))
        )
    }
}
