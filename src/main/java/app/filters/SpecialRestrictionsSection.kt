/*
 * Draws a filter section with a header, an optional clear link, and a bordered box of five
 * tappable rows: four housing restrictions and a "no restriction" option. The composable keeps no
 * state of its own. Each row reads a nullable Boolean flag passed in and reports changes through
 * its paired callback, so the caller owns the values and must recompose with the new ones. Every
 * tap goes through a private helper that picks which callbacks fire and with what value, where
 * null means unset. Choosing any of the four restrictions also pushes false to the no-restriction
 * callback.
 */
package app.filters

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdavo.mobile.enums.HousingRestrictionType

import resources.AppColors
import resources.ResourceIds

import app.resources4.FontResources

/**
 * Used by every Text in this file. Both weights are registered so the family can resolve either
 * Bold or Normal from its own fonts.
 */
private val fontFamily = FontFamily(
    Font(FontResources.bold, FontWeight.Bold),
    Font(FontResources.regular, FontWeight.Normal)
)

/**
 * The restrictions list must hold at least four entries, because indexes 0 to 3 are read directly
 * and a shorter list throws IndexOutOfBoundsException during composition. Entry order must be
 * income, senior, student, military: each row takes its icon and label from a list index but its
 * selection state from a named flag. The modifier parameter reaches only the bordered box, not
 * this outer column. Every flag has three states: true, false and null.
 */
@Composable
fun SpecialRestrictionsSection(
    restrictions: List<HousingRestrictionType>,
    isIncomeRestrictedSelected: Boolean?,
    onIncomeRestrictedChecked: (Boolean?) -> Unit,
    isSeniorHousingSelected: Boolean?,
    onSeniorHousingChecked: (Boolean?) -> Unit,
    isStudentHousingSelected: Boolean?,
    onStudentHousingChecked: (Boolean?) -> Unit,
    isMilitaryHousingSelected: Boolean?,
    onMilitaryHousingChecked: (Boolean?) -> Unit,
    isNoRestrictionSelected: Boolean?,
    onNoRestrictionChecked: (Boolean?) -> Unit,
    modifier: Modifier = Modifier
) {
    // Fills the available width and grows only as tall as the header plus the options box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The title takes all leftover width through weight(1f), so the clear link, when present,
        // sits at the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text(
                text = stringResource(ResourceIds.restrictionsHeader),
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .weight(1f),
                color = colorResource(AppColors.CharcoalBlack),
                fontFamily = fontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 16.sp
            )
            // Any non-null flag shows the link, and false counts too. Example: tapping Senior once
            // gives senior true and no-restriction false. Tapping Senior again sets senior to
            // null, but no-restriction stays false, so the link remains until it is tapped.
            if (
                isIncomeRestrictedSelected != null ||
                isSeniorHousingSelected != null ||
                isStudentHousingSelected != null ||
                isMilitaryHousingSelected != null ||
                isNoRestrictionSelected != null
            ) {
                Text(
                    text = stringResource(ResourceIds.clearRestrictionsLabel),
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .clickable {
                            // Passes each of the four restriction callbacks and the no-restriction
                            // callback null, which returns those flags to the unset state.
                            clearAllSelections(
                                onIncomeRestrictedChecked,
                                onSeniorHousingChecked,
                                onStudentHousingChecked,
                                onMilitaryHousingChecked
                            )
                            // Runs after the four restriction flags are cleared. Once the caller
                            // recomposes with all five flags null, the condition above hides this
                            // link.
                            onNoRestrictionChecked(null)
                        },
                    color = colorResource(AppColors.LinkBlue500),
                    fontFamily = fontFamily,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16.sp,
                    textDecoration = TextDecoration.Underline
                )
            }
        }

        // Keeps 8dp between the header row and the bordered box, on top of the 8dp bottom padding
        // of the header texts.
        Spacer(modifier = Modifier.height(8.dp))

        // The caller's modifier is applied here, so any size or padding passed in affects the
        // options box and not the header.
        Box (
            modifier = modifier
                .border(
                    width = 1.dp,
                    color = colorResource(AppColors.LinkBlue500),
                    shape = MaterialTheme.shapes.medium
                )
        ) {
            // The 15dp inner padding keeps the rows clear of the 1dp border and its rounded
            // corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
            ) {
                // The whole row is clickable, so tapping the radio, icon or label toggles the
                // flag. The clickable comes before the padding, so the 8dp vertical padding also
                // counts as part of the touch area.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { toggleIncomeRestrictedSelection(isIncomeRestrictedSelected, onIncomeRestrictedChecked, onNoRestrictionChecked) }
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With onClick null, the radio does not handle taps itself and leaves them to
                    // the row. It is shown selected only when the flag is true, so false and null
                    // look the same.
                    RadioButton(
                        modifier = Modifier,
                        selected = isIncomeRestrictedSelected == true,
                        onClick = null,
                        colors = RadioButtonColors(
                            selectedColor = colorResource(AppColors.OrangeError200),
                            unselectedColor = colorResource(AppColors.OrangeError200),
                            disabledSelectedColor = colorResource(AppColors.LinkBlue500),
                            disabledUnselectedColor = colorResource(AppColors.LinkBlue500)
                        )
                    )

                    // Size comes before padding, so the 30dp box includes the 8dp start padding.
                    // The drawn icon is therefore 22dp wide and 30dp tall. contentDescription
                    // reuses the label.
                    Icon(
                        painter = painterResource(restrictions[0].iconResourceId),
                        contentDescription = restrictions[0].label,
                        modifier = Modifier
                            .size(30.dp)
                            .padding(start = 8.dp),
                        tint = colorResource(AppColors.LinkBlue500)
                    )

                    // Takes the label from the same list entry as the icon, so the two always
                    // describe the same restriction.
                    Text(
                        text = restrictions[0].label,
                        modifier = Modifier
                            .padding(start = 8.dp),
                        color = colorResource(AppColors.LinkBlue500),
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal,
                        fontSize = 16.sp
                    )
                }

                // The second row pairs restrictions[1] with the senior flag and callbacks.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { toggleSeniorHousingSelection(isSeniorHousingSelected, onSeniorHousingChecked, onNoRestrictionChecked) }
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Uses the same styling as the first row's radio, and is selected only when
                    // the senior flag is true.
                    RadioButton(
                        modifier = Modifier,
                        selected = isSeniorHousingSelected == true,
                        onClick = null,
                        colors = RadioButtonColors(
                            selectedColor = colorResource(AppColors.OrangeError200),
                            unselectedColor = colorResource(AppColors.OrangeError200),
                            disabledSelectedColor = colorResource(AppColors.LinkBlue500),
                            disabledUnselectedColor = colorResource(AppColors.LinkBlue500)
                        )
                    )

                    // Same 30dp box with 8dp start padding as the first icon, drawn from list
                    // index 1.
                    Icon(
                        painter = painterResource(restrictions[1].iconResourceId),
                        contentDescription = restrictions[1].label,
                        modifier = Modifier
                            .size(30.dp)
                            .padding(start = 8.dp),
                        tint = colorResource(AppColors.LinkBlue500)
                    )

                    Text(
                        text = restrictions[1].label,
                        modifier = Modifier
                            .padding(start = 8.dp),
                        color = colorResource(AppColors.LinkBlue500),
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal,
                        fontSize = 16.sp
                    )
                }

                // The third row pairs restrictions[2] with the student flag and callbacks.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { toggleStudentHousingSelection(isStudentHousingSelected, onStudentHousingChecked, onNoRestrictionChecked) }
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selected only when the student flag is true.
                    RadioButton(
                        modifier = Modifier,
                        selected = isStudentHousingSelected == true,
                        onClick = null,
                        colors = RadioButtonColors(
                            selectedColor = colorResource(AppColors.OrangeError200),
                            unselectedColor = colorResource(AppColors.OrangeError200),
                            disabledSelectedColor = colorResource(AppColors.LinkBlue500),
                            disabledUnselectedColor = colorResource(AppColors.LinkBlue500)
                        )
                    )

                    // Drawn from list index 2, with the same size and padding as the other icons.
                    Icon(
                        painter = painterResource(restrictions[2].iconResourceId),
                        contentDescription = restrictions[2].label,
                        modifier = Modifier
                            .size(30.dp)
                            .padding(start = 8.dp),
                        tint = colorResource(AppColors.LinkBlue500)
                    )

                    Text(
                        text = restrictions[2].label,
                        modifier = Modifier
                            .padding(start = 8.dp),
                        color = colorResource(AppColors.LinkBlue500),
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal,
                        fontSize = 16.sp
                    )
                }

                // The fourth row pairs restrictions[3] with the military flag and callbacks. This
                // is the last list index the section reads.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { toggleMilitaryHousingSelection(isMilitaryHousingSelected, onMilitaryHousingChecked, onNoRestrictionChecked) }
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selected only when the military flag is true.
                    RadioButton(
                        modifier = Modifier,
                        selected = isMilitaryHousingSelected == true,
                        onClick = null,
                        colors = RadioButtonColors(
                            selectedColor = colorResource(AppColors.OrangeError200),
                            unselectedColor = colorResource(AppColors.OrangeError200),
                            disabledSelectedColor = colorResource(AppColors.LinkBlue500),
                            disabledUnselectedColor = colorResource(AppColors.LinkBlue500)
                        )
                    )

                    // Drawn from list index 3.
                    Icon(
                        painter = painterResource(restrictions[3].iconResourceId),
                        contentDescription = restrictions[3].label,
                        modifier = Modifier
                            .size(30.dp)
                            .padding(start = 8.dp),
                        tint = colorResource(AppColors.LinkBlue500)
                    )

                    Text(
                        text = restrictions[3].label,
                        modifier = Modifier
                            .padding(start = 8.dp),
                        color = colorResource(AppColors.LinkBlue500),
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal,
                        fontSize = 16.sp
                    )
                }

                // The no-restriction row uses its own toggle, which writes only its own flag. It
                // has no icon, and its label comes from a string resource, not from the list.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { toggleNoRestrictionSelection(isNoRestrictionSelected, onNoRestrictionChecked) }
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selected only when the no-restriction flag is true.
                    RadioButton(
                        modifier = Modifier,
                        selected = isNoRestrictionSelected == true,
                        onClick = null,
                        colors = RadioButtonColors(
                            selectedColor = colorResource(AppColors.OrangeError200),
                            unselectedColor = colorResource(AppColors.OrangeError200),
                            disabledSelectedColor = colorResource(AppColors.LinkBlue500),
                            disabledUnselectedColor = colorResource(AppColors.LinkBlue500)
                        )
                    )

                    // Without an icon, this label starts 8dp after the radio, while the other
                    // labels start after a 30dp icon.
                    Text(
                        text = stringResource(ResourceIds.noRestrictionLabel),
                        modifier = Modifier
                            .padding(start = 8.dp),
                        color = colorResource(AppColors.LinkBlue500),
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal,
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}

/**
 * Takes only the four restriction callbacks and sends each one null, in the order income, senior,
 * student, military. The no-restriction flag is not among its parameters, so any caller must reset
 * it separately.
 */
private fun clearAllSelections(
    onIncomeRestrictedChecked: (Boolean?) -> Unit,
    onSeniorHousingChecked: (Boolean?) -> Unit,
    onStudentHousingChecked: (Boolean?) -> Unit,
    onMilitaryHousingChecked: (Boolean?) -> Unit
) {
    // Each callback is invoked on its own, with no batching, so the caller receives four separate
    // updates.
    onIncomeRestrictedChecked(null)
    onSeniorHousingChecked(null)
    onStudentHousingChecked(null)
    onMilitaryHousingChecked(null)
}

// Tapping a checked restriction clears it; checking one unchecks "no restriction".
private fun toggleIncomeRestrictedSelection(
    isIncomeRestrictedSelected: Boolean?,
    onIncomeRestrictedChecked: (Boolean?) -> Unit,
    onNoRestrictionChecked: (Boolean?) -> Unit
) {
    // The comparison with true treats null and false alike, so both lead to the checking branch.
    // Example: a null flag results in onIncomeRestrictedChecked(true), then
    // onNoRestrictionChecked(false).
    if (isIncomeRestrictedSelected == true) {
        // Unchecking sends null rather than false, which returns the flag to unset. The
        // no-restriction flag is left as it is.
        onIncomeRestrictedChecked(null)
    } else {
        // The current value is never negated; this branch always writes true.
        onIncomeRestrictedChecked(true)
        // Sent after the restriction is set, and only in the checking branch.
        onNoRestrictionChecked(false)
    }
}

private fun toggleSeniorHousingSelection(
    isSeniorHousingSelected: Boolean?,
    onSeniorHousingChecked: (Boolean?) -> Unit,
    onNoRestrictionChecked: (Boolean?) -> Unit
) {
    // Same logic as the income toggle, applied to the senior flag. Example: true results in null;
    // false or null results in true, followed by no-restriction false.
    if (isSeniorHousingSelected == true) {
        onSeniorHousingChecked(null)
    } else {
        onSeniorHousingChecked(true)
        onNoRestrictionChecked(false)
    }
}

private fun toggleStudentHousingSelection(
    isStudentHousingSelected: Boolean?,
    onStudentHousingChecked: (Boolean?) -> Unit,
    onNoRestrictionChecked: (Boolean?) -> Unit
) {
    // Same logic as the income toggle, applied to the student flag and its callback.
    if (isStudentHousingSelected == true) {
        onStudentHousingChecked(null)
    } else {
        onStudentHousingChecked(true)
        onNoRestrictionChecked(false)
    }
}

private fun toggleMilitaryHousingSelection(
    isMilitaryHousingSelected: Boolean?,
    onMilitaryHousingChecked: (Boolean?) -> Unit,
    onNoRestrictionChecked: (Boolean?) -> Unit
) {
    // Same logic as the income toggle, applied to the military flag and its callback.
    if (isMilitaryHousingSelected == true) {
        onMilitaryHousingChecked(null)
    } else {
        onMilitaryHousingChecked(true)
        onNoRestrictionChecked(false)
    }
}

/**
 * Writes only the no-restriction flag. Example: with income true, tapping this row gives
 * no-restriction true while income stays true, so both rows show as selected.
 */
private fun toggleNoRestrictionSelection(
    isNoRestrictionSelected: Boolean?,
    onNoRestrictionChecked: (Boolean?) -> Unit
) {
    // As in the other toggles, only true counts as checked, so false and null both lead to true.
    if (isNoRestrictionSelected == true) {
        // Unchecking sends null, which leaves the flag unset rather than false.
        onNoRestrictionChecked(null)
    } else {
        // The four restriction callbacks are not called, so their flags keep whatever values they
        // had.
        onNoRestrictionChecked(true)
    }
}
