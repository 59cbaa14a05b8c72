/*
 * Shows five boolean filter options as a vertical list of checkboxes, each labelled with a
 * looked-up string resource. Every option arrives as a nullable flag paired with its own change
 * callback. A null flag is drawn unchecked. The checked state comes only from the parameters, so a
 * tick stays only once the caller passes the new value back in. The rows always appear in the same
 * fixed order.
 */
package app.filters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import resourcelookup.StringResourceLookup
import resources.ResourceIds

@Composable
fun AdditionalOptionsSection(
    requiresPhotos: Boolean?,
    requiresPrice: Boolean?,
    forRentByOwner: Boolean?,
    propertiesWithOffer: Boolean?,
    acceptsApplications: Boolean?,
    onRequiresPhotosChange: (Boolean) -> Unit,
    onRequiresPriceChange: (Boolean) -> Unit,
    onForRentByOwnerChange: (Boolean) -> Unit,
    onPropertiesWithOfferChange: (Boolean) -> Unit,
    onAcceptsApplicationsChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Fills the width but grows only as tall as the five rows need, stacked from the top and
    // aligned to the start edge.
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null flag means the filter is unset and is drawn the same as false. The callback is
        // passed through unchanged.
        FilterCheckbox(
            text = StringResourceLookup.get(ResourceIds.s__requirephotos),
            checked = requiresPhotos ?: false,
            onCheckedChange = onRequiresPhotosChange
        )

        FilterCheckbox(
            text = StringResourceLookup.get(ResourceIds.s__requiredprice),
            checked = requiresPrice ?: false,
            onCheckedChange = onRequiresPriceChange
        )

        FilterCheckbox(
            text = StringResourceLookup.get(ResourceIds.s__forrentbyowner),
            checked = forRentByOwner ?: false,
            onCheckedChange = onForRentByOwnerChange
        )

        FilterCheckbox(
            text = StringResourceLookup.get(ResourceIds.s__propertieswithoffer),
            checked = propertiesWithOffer ?: false,
            onCheckedChange = onPropertiesWithOfferChange
        )

        FilterCheckbox(
            text = StringResourceLookup.get(ResourceIds.s__acceptapplications),
            checked = acceptsApplications ?: false,
            onCheckedChange = onAcceptsApplicationsChange
        )
    }
}
