/*
 * Reusable Compose pieces for a filter screen: an outlined selectable button, a checkbox row, a
 * titled section and a generic grid. None of them holds state. Callers pass isSelected or checked
 * and receive click callbacks, so the caller updates its own state and the UI recomposes. Colors
 * are read from resource ids on each composition, and all text uses the private font family below.
 * GridLayout splits items into rows of equal weight, and WeightedRow fills a short last row with a
 * spacer so its cells line up with full rows.
 */
package app.filters

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

import resources.AppColors
import resources.FontRes
import app.resources4.ColorRes

/**
 * Shared by every Text in this file; only the Normal and Medium weights are mapped, and each Text
 * here asks for Medium.
 */
private val fontFamily = FontFamily(
    Font(FontRes.regular, FontWeight.Normal),
    Font(FontRes.medium, FontWeight.Medium)
)

/**
 * Generic filter button
 */
@Composable
fun FilterButton(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textSize: TextUnit = 16.sp
) {
    val primaryColor = colorResource(id = ColorRes.primary)
    val whiteColor = colorResource(id = ColorRes.white)
    val 아무색 = colorResource(id = ColorRes.text)

    // Selection is otherwise shown only through color, so the semantics flag lets accessibility
    // services report the selected state.
    val buttonModifier = modifier
        .semantics { this.selected = isSelected }

    // The colors invert on selection: selected gives a primary fill with white text, and
    // unselected gives a white fill with 아무색 text and border.
    val containerColor = if (isSelected) primaryColor else whiteColor
    val contentColor = if (isSelected) whiteColor else 아무색
    val borderColor = if (isSelected) primaryColor else 아무색

    OutlinedButton(
        onClick = onClick,
        modifier = buttonModifier,
        shape = MaterialTheme.shapes.small,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = containerColor,
            contentColor = contentColor
        ),
        border = BorderStroke(width = 1.dp, color = borderColor),
        contentPadding = PaddingValues(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
    ) {
        Text(
            text = label,
            fontSize = textSize,
            fontWeight = FontWeight.Medium,
            fontFamily = fontFamily
        )
    }
}

/**
 * Generic checkbox row
 * - label on right side
 * - checkbox inside a fixed-size box
 */
@Composable
fun FilterCheckbox(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val primaryColor = colorResource(id = ColorRes.primary)
    val background = colorResource(id = ColorRes.text)
    val whiteColor = colorResource(id = ColorRes.white)

    val checkboxSize = 18.dp
    val gap = 8.dp

    val disabledStroke = colorResource(id = ColorRes.outline)

    // The whole row is the click target and reports the inverted value, so checked=false calls
    // onCheckedChange(true); when enabled is false the row ignores clicks.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { onCheckedChange(!checked) }
            .padding(vertical = gap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed-size box holding the checkbox
        Box(modifier = Modifier
            .padding(2.dp)
            .size(checkboxSize),
            contentAlignment = Alignment.Center
        ) {
            // With onCheckedChange null the Checkbox handles no input of its own, so a tap toggles
            // only once, through the row.
            Checkbox(
                checked = checked,
                onCheckedChange = null, // handled by row clicks
                modifier = Modifier.fillMaxSize(),                    enabled = enabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = primaryColor,
                    uncheckedColor = disabledStroke,
                    checkmarkColor = whiteColor,
                    disabledUncheckedColor = Color.Unspecified,
                    disabledCheckedColor = disabledStroke,
                    disabledIndeterminateColor = disabledStroke
                )
            )
        }

        // The label color comes from the ColorRes.text resource, held in the variable named
        // background.
        Text(
            text = text,
            modifier = Modifier.padding(start = gap),
            color = background,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = fontFamily
        )
    }
}

/**
 * Generic section wrapper
 */
@Composable
fun FilterSection(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // Unlike the other components, the title color comes from AppColors rather than ColorRes.
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 8.dp),
            color = colorResource(id = AppColors.title),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = fontFamily
        )
        content()
    }
}

/**
 * Generic grid layout
 */
@Composable
fun <T> GridLayout(
    modifier: Modifier = Modifier,
    items: List<T>,
    columns: Int = 2,
    spacing: Int = 1,
    verticalSpacing: Int = 2,
    itemContent: @Composable (T) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(verticalSpacing.dp)
    ) {
        // columns must be positive, since chunked throws for a size below 1. For example, 5 items
        // with 2 columns give rows of 2, 2 and 1, and each row goes to WeightedRow with the full
        // column count.
        items.chunked(columns).forEach { rowItems ->
            WeightedRow(
                items = rowItems,
                columns = columns,
                spacing = spacing,
                itemContent = itemContent
            )
        }
    }
}

@Composable
private fun <T> WeightedRow(
    items: List<T>,
    columns: Int,
    spacing: Int,
    itemContent: @Composable (T) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing.dp)
    ) {
        // Each cell gets the same fraction of the row whatever the row holds, so with 3 columns
        // every cell has weight 1/3.
        val weight = 1f / columns

        items.forEach { item ->
            Box(
                modifier = Modifier
                    .weight(weight)
                    .padding(horizontal = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                itemContent(item)
            }
        }

        // Pad missing columns so the grid stays aligned
        val missing = columns - items.size
        // For a 3-column grid whose last row has 2 items, missing is 1 and the spacer takes weight
        // 1/3, keeping those 2 cells the same width as cells in full rows. A full row adds no
        // spacer.
        if (missing > 0) {
            Spacer(
                modifier = Modifier
                    .weight(weight * missing)
                    .padding(horizontal = 4.dp)
            )
        }
    }
}

/**
 * Simple capitalize
 */
fun capitalize(label: String): String {
    // An empty string is returned unchanged, which also keeps label[0] from being read on it.
    if (label.isEmpty()) return label
    val first = label[0]
    // Only a lowercase first character is title-cased with the US locale, and anything else is
    // kept as is. For example, "price" becomes "Price", while "Price" and "9mm" stay unchanged.
    val firstUpper = if (first.isLowerCase()) first.titlecase(Locale.US) else first.toString()
    // substring(1) keeps the rest of the label exactly as given, so "pRICE" becomes "PRICE".
    return firstUpper + label.substring(1)
}
