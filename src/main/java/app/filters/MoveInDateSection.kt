/*
 * Renders a filter section where the user picks a move-in date and gets back a date range built
 * from it. The composable parses the incoming "yyyy-MM-dd" string once for the button label and
 * again for the picker's starting day. A remembered flag opens and closes the dialog. Confirming
 * reports a start and end string in the same pattern, and the clear link reports two nulls. The
 * top-level parseDate helper is shared by both parsing paths.
 */
package app.filters

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import resources.AppColors
import resources.ResourceIds

import app.resources4.FontResources

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale

/**
 * Maps each weight to its font resource, so the texts below that ask for Normal or Medium get the
 * matching face.
 */
private val fontFamily = FontFamily(
    Font(FontResources.regularResId, FontWeight.Normal),
    Font(FontResources.mediumResId, FontWeight.Medium)
)

/**
 * Holds no copy of the date itself; the caller owns selectedDate and must pass back whatever
 * onDateSelected reports for the section to change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoveInDateSection(
    modifier: Modifier = Modifier,
    selectedDate: String? = "2025-05-23",
    onDateSelected: (startDate: String?, endDate: String?) -> Unit,
){
    // The context is needed because the fallback label is read inside a plain let block, where
    // stringResource cannot be called.
    val context = LocalContext.current

    // This is remembered but not saveable, so an open dialog closes if the activity is recreated.
    val isDateDialogOpen = remember { mutableStateOf(false) }

    val dateFormat = "yyyy-MM-dd"
    // Format the selected date for display, if available
    val formattedDate = selectedDate?.let {
        // If the string is non-null but does not parse, this inner let yields null and the elvis
        // below falls back to the "not set" label.
        parseDate(it, dateFormat)?.let { parsedDate ->
            val displayFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            displayFormat.format(parsedDate)
        }
    } ?: context.getString(ResourceIds.notSetLabel)
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // Header Row: displays the date label and a clear option if a date is set.

        Row (
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The weight makes the label take all spare width, which pushes the clear link to the
            // right edge.
            Text(
                text = stringResource(id = ResourceIds.dateLabel),
                fontSize = 16.sp,
                color = colorResource( id = AppColors.labelColor),
                fontFamily = fontFamily,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .weight(1f)
            )
            // The check is on the raw string, not on whether it parsed, so the link also shows
            // beside the fallback label.
            if ( selectedDate != null) {
                // Tapping reports both ends as null.
                Text(
                    text = stringResource(id = ResourceIds.clearLabel),
                    fontSize = 16.sp,
                    color =colorResource( id = AppColors.clearColor),
                    fontWeight = FontWeight.Medium,
                    textDecoration = TextDecoration.Underline,
                    fontFamily = fontFamily,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .clickable { onDateSelected(null, null) }
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Date Button showing either the stored date or the default label.
        OutlinedButton(
            onClick = { isDateDialogOpen.value = true },
            modifier = Modifier.wrapContentWidth(),
            shape = MaterialTheme.shapes.small,
            colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(AppColors.iconColor)),
            border = BorderStroke(1.dp, colorResource(AppColors.iconColor))
        ) {
            Row(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Default.DateRange,
                    contentDescription = stringResource(id = ResourceIds.dateLabel),
                    modifier = Modifier
                        .size(20.dp),
                    tint = colorResource( id = AppColors.iconColor)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // This shows the dd/MM/yyyy form, or the fallback label, computed above.
                Text(
                    text = formattedDate,
                    fontSize = 16.sp,
                    color =colorResource( id = AppColors.clearColor),
                    fontFamily = fontFamily,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // DatePicker Dialog
        if (isDateDialogOpen.value) {
            // The picker works in UTC-midnight millis, but parseDate gives local midnight. In
            // UTC+2, for example, that instant is 22:00 UTC on the previous day. Converting back
            // to the local calendar day first and then taking its UTC midnight keeps the same day.
            // A missing or unparseable string starts the picker at the current moment.
            val initialMillis = selectedDate?.let {
                parseDate(it, dateFormat)?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()
                    ?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
            } ?: System.currentTimeMillis()
            // This state is remembered inside the if block, so it is dropped when the dialog
            // closes and rebuilt from initialMillis on the next open.
            val datePickerState = rememberDatePickerState(
                initialSelectedDateMillis = initialMillis,
                selectableDates = object : SelectableDates {
                    // This is evaluated against the clock each time the picker asks, so the
                    // allowed range moves forward while the dialog stays open.
                    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                        // Only dates not before the current moment are selectable
                        return utcTimeMillis >= System.currentTimeMillis()
                    }
                }
            )
            // Any way of leaving the dialog clears the flag; only OK with a selected day reports
            // anything.
            DatePickerDialog(
                onDismissRequest = { isDateDialogOpen.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        datePickerState.selectedDateMillis?.let { millis ->

                            // Report a range from 30 days before the picked date up to the picked date
                            val endDateDate = Date.from(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant())
                            // The line above turns the picked UTC day into local midnight of that
                            // same day. This line recovers it as a LocalDate so calendar
                            // arithmetic is done in the local zone.
                            val currentDate =endDateDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                            // minusDays crosses month and year boundaries, so the start is always
                            // 30 calendar days earlier. With both ends included, that makes the
                            // range 31 days long.
                            val thirtyDaysAgo = currentDate.minusDays(30)
                            val startDate = Date.from(thirtyDaysAgo.atStartOfDay(ZoneId.systemDefault()).toInstant());

                            // Both strings use the same pattern parseDate reads, so the end date
                            // can be passed straight back in as selectedDate.
                            onDateSelected(  SimpleDateFormat(dateFormat, Locale.getDefault()).format(startDate),SimpleDateFormat(dateFormat, Locale.getDefault()).format(endDateDate))
                        }
                        isDateDialogOpen.value = false
                    }) {
                        Text("OK")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { isDateDialogOpen.value = false }) {
                        Text("Cancel")
                    }
                }
            ) {
                // Scrolls where the dialog is shorter than the picker (a small screen), so no week of the month is cut off.
                DatePicker(state = datePickerState, modifier = Modifier.verticalScroll(rememberScrollState()), showModeToggle = false)
            }
        }
    }
}
/**
 * This returns null instead of throwing, so callers only need safe-call chains. SimpleDateFormat
 * is lenient by default, so out-of-range fields such as month 13 roll over into a later date
 * instead of failing.
 */
fun parseDate(dateString: String, pattern: String): Date? {
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return try {
        sdf.parse(dateString)
    } catch (e: Exception) {
        null
    }
}
