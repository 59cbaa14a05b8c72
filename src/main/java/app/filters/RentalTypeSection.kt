/*
 * Draws a set of listing-type filter buttons, each with an icon and a label. RentalTypesSection
 * gets each type's label, icon and selection state from the caller's mutable set, then hands these
 * to RentalFilterButton. A click adds the type to that same set or removes it, then passes the set
 * to onTypeToggled. RentalFilterButton decides only how the button looks from isSelected; it holds
 * no state of its own.
 */
package app.filters

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdavo.mobile.enums.ListingType
import resources.Colors
import resources.Drawables
import res.Fonts
import resources.Strings

/**
 * Text in this file is drawn with FontWeight.Normal, so it resolves to the Fonts.label face of this
 * family.
 */
private val fontFamily = FontFamily(
    Font(Fonts.base, FontWeight.Medium),
    Font(Fonts.label, FontWeight.Normal)
)

/**
 * The text is both the visible label and the icon's content description, and a click calls onClick
 * directly.
 */
@Composable
fun RentalFilterButton(
    text: String,
    isSelected: Boolean,
    iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp
) {
    val selectedColor = colorResource(Colors.filterSelected)
    val unselectedColor = colorResource(Colors.filterUnselected)
    val shape = MaterialTheme.shapes.small
    // The outline uses the same color as the state it shows, so selected and unselected buttons
    // differ in their border too.
    val border = BorderStroke(1.dp, if (isSelected) selectedColor else unselectedColor)
    // The theme color replaces whichever of the two colors the current state does not use
    val containerColor = if (isSelected) selectedColor else MaterialTheme.colorScheme.surface
    // A selected button has a selected-color fill with surface-colored icon tint and text. An
    // unselected button has a surface fill with its content and border in the unselected color.
    val contentColor = if (isSelected) MaterialTheme.colorScheme.surface else unselectedColor
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.outlinedButtonColors(containerColor, contentColor),
        border = border,
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = text,
            modifier = Modifier.size(20.dp)
        )
        // The 10dp start padding keeps the label clear of the 20dp icon drawn before it.
        Text(
            text,
            modifier = Modifier.padding(start = 10.dp),
            fontSize = fontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily
        )
    }
}

@Composable
fun RentalTypesSection(
    types: List<ListingType>,
    selectedTypes: MutableSet<ListingType>,
    onTypeToggled: (MutableSet<ListingType>) -> Unit,
    modifier: Modifier = Modifier
) {
    // The lambda runs once for each type, in list order, and builds that type's button.
    GridLayout(modifier, types, 2) { type ->
        val text = if (type == ListingType.ROOM) {
            stringResource(Strings.roomLabel)
        } else {
            capitalize(type.varName)
        }
        // This value is read when the button is composed. The click handler checks membership
        // again, so it acts on what the set holds at click time.
        val isSelected = selectedTypes.contains(type)
        // Any type other than these four falls back to the sublet icon.
        val iconRes = when (type) {
            ListingType.RENTAL -> Drawables.icRental
            ListingType.SUBLET -> Drawables.icSublet
            ListingType.ROOM -> Drawables.icRoom
            ListingType.CORPORATE -> Drawables.icCorporate
            else -> Drawables.icSublet
        }
        // Each button fills the width it is given.
        RentalFilterButton(
            text,
            isSelected,
            iconRes,
            onClick = {
                // Toggles the type in the given set and reports that same set
                if (selectedTypes.contains(type)) {
                    selectedTypes.remove(type)
                } else {
                    selectedTypes.add(type)
                }
                onTypeToggled(selectedTypes)
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
