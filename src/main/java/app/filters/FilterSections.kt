/*
 * Renders the laundry, amenity and furnished filter checkboxes in two equal-width columns and
 * sends each click both to a caller-supplied callback and, through viewModel.trackSearchEvent, to
 * analytics. The caller owns all selection state: this function only reads selectedLaundry,
 * selectedAmenities and isFurnished and requests changes through the callbacks. Entries are picked
 * by fixed list position, so laundries needs at least two items and amenities at least eight. The
 * order of amenities also decides which analytics event each checkbox reports.
 */
package app.filters

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galdavo.mobile.enums.AmenityFilter
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.LaundryFilter
import com.galdavo.mobile.screen.compose.FilterViewModel
import resources.ResourceIds

/**
 * Checkmarks change only when the caller recomposes this with updated sets or flag, since clicks
 * never modify the passed-in state.
 */
@Composable
fun AmenitiesSection(
    laundries: List<LaundryFilter>,
    amenities: List<AmenityFilter>,
    isFurnished: Boolean,
    selectedLaundry: Set<LaundryFilter>,
    onLaundryToggled: (LaundryFilter) -> Unit,
    selectedAmenities: Set<AmenityFilter>,
    onAmenityToggled: (AmenityFilter) -> Unit,
    onFurnishedToggled: (Boolean) -> Unit,
    viewModel: FilterViewModel,
    context: Context,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // The left half holds the laundry group and the first three amenities, and the right half
        // holds the last five amenities plus the furnished box.
        Column(modifier = Modifier.weight(0.5f)) {
            // Toggles both laundry options together
            val eitherLabel = "Laundry(either)"
            // With only one laundry option selected, this box shows unchecked.
            val eitherChecked =
                selectedLaundry.contains(laundries[0]) && selectedLaundry.contains(laundries[1])
            // Selects whichever options are not yet selected, or clears both when both are
            // already selected.
            FilterCheckbox(eitherLabel, eitherChecked, {
                // Both conditions use eitherChecked, computed at composition, so the second toggle
                // is decided by the pre-click state; e.g. with only laundries[0] selected, the
                // first condition is false and only laundries[1] is toggled, leaving both
                // selected.
                if (eitherChecked || !selectedLaundry.contains(laundries[0])) onLaundryToggled(laundries[0])
                if (eitherChecked || !selectedLaundry.contains(laundries[1])) onLaundryToggled(laundries[1])
                // A single event is reported per click even when two toggles fire;
                // context.getString is used because stringResource is composable and cannot be
                // called inside a click callback.
                viewModel.trackSearchEvent(context, AnalyticsEvent.LAUNDRY_FILTER, context.getString(ResourceIds.laundryFilterLabel))
            })

            // The start padding shows the two individual laundry options nested under the combined
            // box.
            FilterCheckbox(
                laundries[0].label,
                selectedLaundry.contains(laundries[0]),
                {
                    onLaundryToggled(laundries[0])
                    viewModel.trackSearchEvent(context, AnalyticsEvent.LAUNDRY_FILTER, context.getString(ResourceIds.laundryFilterLabel))
                },
                Modifier.padding(start = 15.dp)
            )
            FilterCheckbox(
                laundries[1].label,
                selectedLaundry.contains(laundries[1]),
                {
                    onLaundryToggled(laundries[1])
                    viewModel.trackSearchEvent(context, AnalyticsEvent.LAUNDRY_FILTER, context.getString(ResourceIds.laundryFilterLabel))
                },
                Modifier.padding(start = 15.dp)
            )

            // From here on, each position in amenities is tied to a fixed event, e.g. index 0
            // reports AC_FILTER, so reordering the list changes what analytics receives.
            FilterCheckbox(
                amenities[0].label,
                selectedAmenities.contains(amenities[0]),
                {
                    onAmenityToggled(amenities[0])
                    viewModel.trackSearchEvent(context, AnalyticsEvent.AC_FILTER, context.getString(ResourceIds.acFilterLabel))
                })
            FilterCheckbox(
                amenities[1].label,
                selectedAmenities.contains(amenities[1]),
                {
                    onAmenityToggled(amenities[1])
                    viewModel.trackSearchEvent(context, AnalyticsEvent.HEATING_FILTER, context.getString(ResourceIds.heatingFilterLabel))
                })
            FilterCheckbox(
                amenities[2].label,
                selectedAmenities.contains(amenities[2]),
                {
                    onAmenityToggled(amenities[2])
                    viewModel.trackSearchEvent(context, AnalyticsEvent.PARKING_FILTER, context.getString(ResourceIds.parkingFilterLabel))
                })
        }

        Column(modifier = Modifier.weight(0.5f)) {
            FilterCheckbox(
                amenities[3].label,
                selectedAmenities.contains(amenities[3]),
                {
                    onAmenityToggled(amenities[3])
                    viewModel.trackSearchEvent(context, AnalyticsEvent.GATED_ENTRY_FILTER, context.getString(ResourceIds.gatedEntryFilterLabel))
                })
            FilterCheckbox(
                amenities[4].label,
                selectedAmenities.contains(amenities[4]),
                {
                    onAmenityToggled(amenities[4])
                    viewModel.trackSearchEvent(context, AnalyticsEvent.DOORMAN_FILTER, context.getString(ResourceIds.doormanFilterLabel))
                })
            FilterCheckbox(
                amenities[5].label,
                selectedAmenities.contains(amenities[5]),
                {
                    onAmenityToggled(amenities[5])
                    viewModel.trackSearchEvent(context, AnalyticsEvent.GYM_FILTER, context.getString(ResourceIds.gymFilterLabel))
                })

            FilterCheckbox(
                amenities[6].label,
                selectedAmenities.contains(amenities[6]),
                {
                    onAmenityToggled(amenities[6])
                    viewModel.trackSearchEvent(context, AnalyticsEvent.POOL_FILTER, context.getString(ResourceIds.poolFilterLabel))
                })
            FilterCheckbox(
                amenities[7].label,
                selectedAmenities.contains(amenities[7]),
                {
                    onAmenityToggled(amenities[7])
                    viewModel.trackSearchEvent(context, AnalyticsEvent.DISHWASHER_FILTER, context.getString(ResourceIds.dishwasherFilterLabel))
                })
            // The furnished option is a plain flag, not a member of amenities, so its checked
            // state comes from isFurnished.
            FilterCheckbox(
                stringResource(id = ResourceIds.furnishedLabel),
                isFurnished,
                {
                    // Unlike the other boxes, this forwards the Boolean given by FilterCheckbox
                    // rather than requesting a toggle.
                    onFurnishedToggled(it)
                    viewModel.trackSearchEvent(context, AnalyticsEvent.FURNISHED_FILTER, context.getString(ResourceIds.furnishedFilterLabel))
                })
        }
    }
}
