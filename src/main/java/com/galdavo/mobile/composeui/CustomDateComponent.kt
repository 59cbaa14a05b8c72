/*
 * Draws one tappable date tile: the abbreviated weekday, the date in larger medium-weight type and
 * the month, stacked in a bordered column. The background colour follows the selected flag of the
 * given CustomDate and is read again on every recomposition. A tap goes to toggleSelection, which
 * flips that flag on the same object, sets the colour state so the tile redraws at once, and then
 * hands the object to onItemClick.
 */
package com.galdavo.mobile.composeui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdavo.mobile.util.CustomDate
import app.res.ColorIds

@Composable
fun CustomDateComponent(customDate: CustomDate, onItemClick: (CustomDate) -> Unit) {
    val unselectedColor = colorResource(ColorIds.unselectedDateBackground)
    val selectedColor = colorResource(ColorIds.selectedDateBackground)

    val textColor = colorResource(ColorIds.dateForeground)
    // Starts unselected, but the next line overwrites it on each recomposition, so the stored
    // colour always matches the current flag.
    val backgroundColor = remember { mutableStateOf(unselectedColor) }
    // A null selected counts as unselected.
    backgroundColor.value = if (customDate.selected == true) selectedColor else unselectedColor

    Column(
        modifier = Modifier
            .clickable { toggleSelection(customDate, backgroundColor, selectedColor, unselectedColor, onItemClick) }
            .background(backgroundColor.value)
            .border(BorderStroke(1.dp, colorResource(ColorIds.dateForeground)))
            .padding(horizontal = 20.dp, vertical = 15.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Shows the first three characters of day, so "Monday" gives "Mon"; day needs at least
        // three characters.
        Text(
            text = customDate.day.substring(0, 3),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 0.dp, bottom = 2.dp),
            color = textColor
        )
        Spacer(modifier = Modifier.height(1.dp))
        Text(
            text = customDate.date,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 2.dp, bottom = 2.dp),
            color = textColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = customDate.month,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 2.dp, bottom = 0.dp),
            color = textColor
        )
    }
}

private fun toggleSelection(
    customDate: CustomDate,
    backgroundColor: MutableState<Color>,
    selectedColor: Color,
    unselectedColor: Color,
    onItemClick: (CustomDate) -> Unit
) {
    // Null or false becomes true, and true becomes false.
    customDate.selected = customDate.selected != true
    // Writing the state makes the tile recompose with the new colour.
    backgroundColor.value = if (customDate.selected == true) selectedColor else unselectedColor
    // Called last, so the caller receives the object with its flag already flipped.
    onItemClick(customDate)
}
