/*
 * Builds a commute filter panel: an address field that asks the caller for place suggestions and
 * shows them in a popup menu, two dropdowns for commute mode and time of day, and a five-position
 * slider for commute time. CommuteSection holds only transient UI state, namely the field's text
 * and cursor and whether suggestions may show. Every choice goes up through a callback and comes
 * back down as a parameter, so the caller owns addressText, predictions and the chosen mode, time
 * of day and time. In the usual flow, the user types more than two new characters, onTextEntered
 * fires, and the menu opens once the caller recomposes with non-empty predictions. A tap on a
 * suggestion becomes a GaldaVoPlace for onPlaceSelected. The two dropdown composables differ only
 * in their option type, and CommuteTimeRangeSlider maps between an enum list and a 0 to 1 slider
 * value by index.
 */
package app.filters

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.zIndex
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.galdavo.mobile.api.data.GaldaVoPlace
import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.enums.CommuteTime
import com.galdavo.mobile.enums.CommuteTimeOfDay
import resources.AppColors
import app.res.DrawableIds
import resources.ResourceIds
import app.resources4.ColorRes
import app.resources4.FontResources

/**
 * Main Commute Section Composable
 *
 * Displays:
 * 1. Section title with the INRIX logo
 * 2. Commute address text field with autocomplete predictions
 * 3. Commute mode filter dropdown
 * 4. Time of day filter dropdown
 * 5. Time range slider
 */
@Composable
fun CommuteSection(
    modifier: Modifier = Modifier,
    addressText: String?,
    showEditText: Boolean = false,
    predictions: List<AutocompletePrediction>? = null,
    commuteModeType: CommuteModeType?,
    commuteTimeOfDay: CommuteTimeOfDay?,
    commuteTime: CommuteTime?,
    onTextEntered: (String?) -> Unit,
    onCommuteModeSelected: (CommuteModeType) -> Unit,
    onTimeOfDaySelected: (CommuteTimeOfDay) -> Unit,
    onTimeSlotSelected: (CommuteTime) -> Unit,
    onPlaceSelected: ((GaldaVoPlace) -> Unit)? = null,
    onClearLocationClicked: () -> Unit
) {
    // Keyed on addressText, so whenever the caller passes a different address the field is rebuilt
    // from it. This drops any partly typed text and puts the cursor at offset 0, the
    // TextFieldValue default. A null address gives an empty field, and while addressText stays the
    // same the user's edits live only here.
    var fieldValue by remember(addressText) { mutableStateOf(TextFieldValue(addressText ?: "")) }
    // Gate for the suggestion menu. Typing sets it, and the clear button, a pick or a dismiss
    // clears it. It has no key, so it survives a change of addressText, and the menu still needs
    // non-empty predictions to open.
    var showAutocomplete by remember { mutableStateOf(false) }
    // Seeded once from the first predictions value and reset to an empty list by short typing,
    // clearing, picking or dismissing; the menu's visibility and items are read from the
    // predictions parameter, not from this state.
    var autocompletePredictions by remember { mutableStateOf(predictions) }
    // Nullable, hence the safe call when a prediction is picked.
    val keyboardController = LocalSoftwareKeyboardController.current
    val interactionSource = remember { MutableInteractionSource() }

    // List order sets the slider positions from left to right, so index 0 is ANY and index 4 is
    // MIN_15. The slider converts between position and option by index and reads only the first
    // element of each pair, so the Int values do not decide which option is chosen.
    val commuteTimeValues =
        listOf(
            Pair(CommuteTime.ANY, 60),
            Pair(CommuteTime.MIN_60, 60),
            Pair(CommuteTime.MIN_45, 45),
            Pair(CommuteTime.MIN_30, 30),
            Pair(CommuteTime.MIN_15, 15)
        )

    // Stacks the address block, the two dropdown columns and the slider; the caller's modifier is
    // applied only to this column.
    Column(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Title with the INRIX logo
            Row(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Static Text
                Text(
                    text = stringResource(ResourceIds.commuteSectionTitle),
                    modifier = Modifier.wrapContentWidth(),
                    color = colorResource(AppColors.primaryText),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily
                )
                // The row wraps its content, so SpaceBetween has no spare width to share and this
                // spacer alone sets the gap between the title and the logo.
                Spacer(modifier = Modifier.width(16.dp))

                // Image (INRIX logo)
                Image(
                    painter = painterResource(DrawableIds.inrixLogo),
                    contentDescription = "INRIX Logo",
                    modifier = Modifier.wrapContentSize()
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Commute Address Text Field
            Box(modifier = Modifier.fillMaxWidth()) {
                // The field and the error row share this column so the error line sits right under
                // the field. The DropdownMenu is a sibling inside the Box, so its popup is placed
                // relative to the Box and not inside the column.
                Column {
                    // onValueChange runs only on user edits, so text set by the clear button or a
                    // prediction pick never calls onTextEntered. For example, typing ab leaves the
                    // menu hidden, while abc calls onTextEntered("abc") and sets showAutocomplete.
                    // Text equal to addressText, or text cut down to two characters or fewer,
                    // takes the else branch. An empty field therefore never reaches onTextEntered,
                    // which never gets null from here.
                    OutlinedTextField(
                        value = fieldValue,
                        onValueChange = { newValue ->
                            fieldValue = newValue
                            val query = newValue.text
                            // Request predictions as the user types; otherwise clear them
                            if (query != addressText && query.length > 2) {
                                // Called on every qualifying keystroke, so typing abc then abcd
                                // gives two calls with no debouncing in this section.
                                onTextEntered(query)
                                // This only asks for the menu: it opens once the predictions
                                // parameter is non-empty (see autocompleteActive).
                                showAutocomplete = true
                            } else {
                                // Short or unchanged text does not call onTextEntered, and
                                // the suggestion menu is hidden in this branch.
                                autocompletePredictions = listOf()
                                showAutocomplete = false
                            }
                        },
                        modifier = Modifier.fillMaxWidth().zIndex(1.0f),
                        textStyle =
                            TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = fontFamily
                            ),
                        label = {
                            Text(text = "Address")
                        },
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Default.LocationOn,
                                contentDescription = null
                            )
                        },
                        trailingIcon = {
                            if (fieldValue.text.isNotEmpty()) {
                                // Shown only while the field has text. It resets the local text,
                                // suggestions and menu flag before telling the caller.
                                // onTextEntered is not called, so the caller learns of the clear
                                // only through onClearLocationClicked.
                                IconButton(
                                    onClick = {
                                        fieldValue = TextFieldValue("")
                                        autocompletePredictions = listOf()
                                        showAutocomplete = false
                                        onClearLocationClicked()
                                    }
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Clear,
                                        contentDescription = "Clear"
                                    )
                                }
                            }
                        },
                        maxLines = 1,
                        interactionSource = interactionSource,
                        colors =
                            OutlinedTextFieldDefaults.colors(
                                unfocusedTextColor = colorResource(AppColors.fieldDefault),
                                focusedBorderColor = colorResource(ColorRes.accent),
                                unfocusedBorderColor = colorResource(AppColors.fieldDefault),
                                focusedLabelColor = colorResource(ColorRes.accent),
                                unfocusedLabelColor = colorResource(AppColors.fieldDefault)
                            )
                    )

                    // No Address Error Message, kept in the layout and hidden through its alpha
                    Row(
                        modifier =
                            Modifier
                                .padding(top = 2.dp)
                                .alpha(if (showEditText) 1.0f else 0.0f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Error icon
                        Icon(
                            painter = painterResource(DrawableIds.errorIcon),
                            contentDescription = "Error",
                            modifier = Modifier.padding(end = 2.dp).size(14.dp),
                            tint = colorResource(AppColors.error)
                        )

                        // Error text
                        Text(
                            text = stringResource(ResourceIds.addressError),
                            color = colorResource(AppColors.error),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = fontFamily
                        )
                    }
                }

                // Both conditions are needed. With the flag set but null or empty predictions, the
                // menu stays closed, and predictions alone stay hidden until a qualifying
                // keystroke. After a pick or a dismiss the flag is false, so predictions the
                // caller still passes do not reopen the menu until the user types again.
                val autocompleteActive =
                    showAutocomplete && !predictions.isNullOrEmpty()
                // focusable = false leaves focus and the software keyboard on the text field, so
                // typing goes on while the menu is open. Height is capped at 200dp, and zIndex 2
                // sits above the field's 1. A back press or an outside tap only closes the menu
                // locally; the caller is not told.
                DropdownMenu(
                    expanded = autocompleteActive,
                    onDismissRequest = {
                        showAutocomplete = false
                        autocompletePredictions = listOf()
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .heightIn(max = 200.dp)
                            .background(colorResource(ColorRes.surface))
                            .zIndex(2.0f),
                    offset = DpOffset(0.dp, 0.dp),
                    properties =
                        PopupProperties(
                            focusable = false,
                            dismissOnBackPress = true,
                            dismissOnClickOutside = true
                        )
                ) {
                    // One item per prediction, in the caller's order; null passed to the text
                    // getters asks the Places SDK for unstyled text. A tap fills a new
                    // GaldaVoPlace from the primary, secondary and full text plus placeId. It then
                    // writes the full text into the field with the cursor at its end, closes the
                    // menu, hides the keyboard and calls onPlaceSelected if given. With no
                    // callback, the pick only changes the field.
                    predictions?.forEach { prediction ->
                        DropdownMenuItem(
                            text = {
                                Column {
                                    Text(
                                        text =
                                            prediction
                                                .getPrimaryText(null)
                                                .toString(),
                                        style =
                                            TextStyle(
                                                fontSize = 16.sp,
                                                fontWeight = FontWeight.Medium,
                                                fontFamily = fontFamily
                                            )
                                    )
                                    Text(
                                        text =
                                            prediction
                                                .getSecondaryText(null)
                                                .toString(),
                                        style =
                                            TextStyle(
                                                color = colorResource(ColorRes.secondary),
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Medium,
                                                fontFamily = fontFamily
                                            )
                                    )
                                }
                            },
                            onClick = {
                                val webLocation = GaldaVoPlace()
                                webLocation.primaryText =
                                    prediction
                                        .getPrimaryText(null)
                                        .toString()
                                webLocation.secondaryText =
                                    prediction
                                        .getSecondaryText(null)
                                        .toString()
                                webLocation.address =
                                    prediction
                                        .getFullText(null)
                                        .toString()
                                webLocation.placeId = prediction.placeId

                                // Set the selected address and clear autocomplete
                                val address = webLocation.address ?: ""
                                fieldValue =
                                    TextFieldValue(
                                        text = address,
                                        selection = TextRange(address.length)
                                    )
                                showAutocomplete = false
                                autocompletePredictions = listOf()

                                // Hide the keyboard
                                keyboardController?.hide()

                                onPlaceSelected?.invoke(webLocation)
                            }
                        )
                    }
                }
            }
        }

        // Commute mode and time of day options
        Spacer(modifier = Modifier.height(5.dp))
        // Two columns of weight 0.5 split the width left after the 16dp spacer, so both dropdowns
        // get equal width whatever their labels.
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.weight(0.5f)) {
                Row {
                    // The label string is reused as this icon's content description.
                    Image(
                        painter = painterResource(DrawableIds.commuteModeIcon),
                        contentDescription = stringResource(ResourceIds.commuteModeLabel),
                        modifier = Modifier.size(22.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))

                    // Commute mode label
                    Text(
                        text = stringResource(ResourceIds.commuteModeLabel),
                        color = colorResource(AppColors.primaryText),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily
                    )
                }
                // The options come from CommuteModeType.COMMUTE_MODE_TYPE_LIST. A choice is
                // forwarded unchanged, and the button shows it only after the caller passes it
                // back as commuteModeType.
                Spacer(modifier = Modifier.height(8.dp))
                // Commute Mode Dropdown
                CommuteModeFilterDropdownButton(
                    options = CommuteModeType.COMMUTE_MODE_TYPE_LIST,
                    selectedMode = commuteModeType,
                    onOptionSelected = onCommuteModeSelected,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            Column(modifier = Modifier.weight(0.5f)) {
                Row {
                    Image(
                        painter = painterResource(DrawableIds.timeOfDayIcon),
                        contentDescription = stringResource(ResourceIds.timeOfDayLabel),
                        modifier = Modifier.size(22.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))

                    // Time of day label
                    Text(
                        text = stringResource(ResourceIds.timeOfDayLabel),
                        color = colorResource(AppColors.primaryText),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily
                    )
                }
                // Time of day offers a fixed list of three options in the order NOW, OFFTIME,
                // RUSHHOUR; as with the mode dropdown, the caller owns the selection.
                Spacer(modifier = Modifier.height(8.dp))
                // Time of Day Option Dropdown
                CommuteTimeOfDayFilterDropdownButton(
                    options =
                        listOf(
                            CommuteTimeOfDay.NOW,
                            CommuteTimeOfDay.OFFTIME,
                            CommuteTimeOfDay.RUSHHOUR
                        ),
                    selectedOption = commuteTimeOfDay,
                    onOptionSelected = onTimeOfDaySelected,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        // Time Option Slider
        Spacer(modifier = Modifier.height(30.dp))
        // The lambda only forwards the chosen CommuteTime. The thumb follows commuteTime on the
        // next composition, and a null commuteTime leaves it where it was.
        CommuteTimeRangeSlider(
            modifier = Modifier.fillMaxWidth(),
            selectedOption = commuteTime,
            onTimeSelected = { commuteTime ->
                onTimeSlotSelected(commuteTime)
            },
            steps = commuteTimeValues
        )
    }
}

/**
 * Time Range Slider Composable
 *
 * Step-based slider over the given steps, with a label for each step below it
 */
@Composable
fun CommuteTimeRangeSlider(
    modifier: Modifier = Modifier,
    selectedOption: CommuteTime?,
    onTimeSelected: (CommuteTime) -> Unit,
    steps: List<Pair<CommuteTime, Int>>
) {
    // Remembered without a key, so it starts at 0 (the first step) and keeps its last value across
    // recompositions until the loop below overwrites it.
    var sliderPosition by remember { mutableFloatStateOf(0f) }

    // Runs on every composition and maps the selected option to index / (size - 1). With
    // CommuteSection's five steps, MIN_45 at index 2 gives 2 / 4 = 0.5, and MIN_15 gives 1.0. A
    // null or unlisted selectedOption writes nothing, and if an option appeared twice the later
    // index would win. At least two steps are needed, since size - 1 is the divisor here and size
    // - 2 the tick count.
    for ((index, option) in steps.withIndex()) {
        if (option.first == selectedOption) {
            sliderPosition = index.toFloat() / (steps.size - 1)
        }
    }

    Column(modifier = modifier.fillMaxWidth()) {
        // steps = size - 2 counts only the inner ticks, so five options give three ticks and snap
        // points at 0, 0.25, 0.5, 0.75 and 1. onValueChange multiplies back and truncates, so 0.75
        // * 4 = 3.0 gives index 3, MIN_30. The callback fires on each value change during a drag,
        // so the caller may get the same option more than once.
        Slider(
            value = sliderPosition,
            onValueChange = { newValue ->
                sliderPosition = newValue
                val index = (newValue * (steps.size - 1)).toInt()
                onTimeSelected(steps[index].first)
            },
            modifier = Modifier.height(2.dp),
            valueRange = 0f..1f,
            steps = steps.size - 2, // Exclude start and end
            colors =
                SliderDefaults.colors(
                    thumbColor = colorResource(ColorRes.accent),
                    activeTrackColor = colorResource(ColorRes.secondary),
                    inactiveTrackColor = colorResource(ColorRes.accent)
                )
        )
        // Labels below the slider
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // One label per step in list order. SpaceBetween pins the first label to the left edge
            // and the last to the right, under the slider's two ends.
            steps.forEach { (time, _) ->
                Text(
                    text =
                        if (!time.displayName.isNullOrBlank()) {
                            time.displayName
                        } else {
                            // Fallback when a step's displayName is null or blank, so every step
                            // still shows a label.
                            stringResource(ResourceIds.defaultTimeLabel)
                        },
                    color = colorResource(AppColors.primaryText),
                    fontSize = 14.sp,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Commute Mode Filter Dropdown Button
 *
 * Dropdown button for selecting commute transport mode
 *
 * @param options List of available options
 * @param selectedMode Currently selected option
 * @param onOptionSelected Callback when an option is selected
 */
@Composable
fun CommuteModeFilterDropdownButton(
    options: List<CommuteModeType>,
    selectedMode: CommuteModeType?,
    onOptionSelected: (CommuteModeType) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the menu's open state is kept here; the selected value always comes from selectedMode.
    var expanded by remember { mutableStateOf(false) }
    // Accent marks the selected item. The content color serves the button text, its border, the
    // arrow and the unselected items.
    val selectedColor = colorResource(ColorRes.accent)
    val textColor = colorResource(ColorRes.dropdownContent)
    val backgroundColor = colorResource(ColorRes.surface)

    Column(modifier = modifier) {
        Box {
            // A tap anywhere on the button opens the menu; only an item click or onDismissRequest
            // closes it.
            OutlinedButton(
                onClick = { expanded = true },
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                colors =
                    ButtonDefaults.outlinedButtonColors(
                        containerColor = backgroundColor,
                        contentColor = textColor
                    ),
                border = BorderStroke(1.dp, textColor)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Empty while selectedMode is null, and it changes only when the caller passes
                    // a new selectedMode.
                    Text(
                        text = selectedMode?.displayName ?: "",
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Icon(
                        imageVector = Icons.Default.ArrowDropDown,
                        contentDescription = "Expand",
                        tint = textColor
                    )
                }
            }

            // IntrinsicSize.Min sizes the menu to its items' content rather than to the button, so
            // it can be narrower or wider than the button.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier =
                    Modifier
                        .width(IntrinsicSize.Min)
                        .background(backgroundColor)
            ) {
                for (option in options) {
                    // Calls onOptionSelected before closing, even when the tapped option is
                    // already selected. The item that equals selectedMode (compared with ==) is
                    // drawn in the accent color.
                    DropdownMenuItem(
                        text = { Text(text = option.displayName) },
                        onClick = {
                            onOptionSelected(option)
                            expanded = false
                        },
                        colors =
                            MenuDefaults.itemColors(
                                textColor =
                                    if (option == selectedMode) {
                                        selectedColor
                                    } else {
                                        textColor
                                    }
                            )
                    )
                }
            }
        }
    }
}

/**
 * Time of Day Filter Dropdown Button
 *
 * Dropdown button for selecting time of day option
 *
 * @param options List of available options
 * @param selectedOption Currently selected option
 * @param onOptionSelected Callback when an option is selected
 */
@Composable
fun CommuteTimeOfDayFilterDropdownButton(
    options: List<CommuteTimeOfDay>,
    selectedOption: CommuteTimeOfDay?,
    onOptionSelected: (CommuteTimeOfDay) -> Unit,
    modifier: Modifier = Modifier
) {
    // Same structure as CommuteModeFilterDropdownButton, typed for CommuteTimeOfDay; the two keep
    // separate state and share no code.
    var expanded by remember { mutableStateOf(false) }
    val selectedColor = colorResource(ColorRes.accent)
    val textColor = colorResource(ColorRes.dropdownContent)
    val backgroundColor = colorResource(ColorRes.surface)

    Column(modifier = modifier) {
        Box {
            OutlinedButton(
                onClick = { expanded = true },
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                colors =
                    ButtonDefaults.outlinedButtonColors(
                        containerColor = backgroundColor,
                        contentColor = textColor
                    ),
                border = BorderStroke(1.dp, textColor)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = selectedOption?.displayName ?: "",
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Icon(
                        imageVector = Icons.Default.ArrowDropDown,
                        contentDescription = "Expand",
                        tint = textColor
                    )
                }
            }

            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier =
                    Modifier
                        .width(IntrinsicSize.Min)
                        .background(backgroundColor)
            ) {
                for (option in options) {
                    // Tapping the current option still calls onOptionSelected; the item that
                    // equals selectedOption gets the accent color.
                    DropdownMenuItem(
                        text = { Text(text = option.displayName) },
                        onClick = {
                            onOptionSelected(option)
                            expanded = false
                        },
                        colors =
                            MenuDefaults.itemColors(
                                textColor =
                                    if (option == selectedOption) {
                                        selectedColor
                                    } else {
                                        textColor
                                    }
                            )
                    )
                }
            }
        }
    }
}

// Font family used by the section's text
private val fontFamily =
    FontFamily(
        Font(
            FontResources.regular,
            FontWeight.Normal
        ),
        Font(
            FontResources.medium,
            FontWeight.Medium
        )
    )
