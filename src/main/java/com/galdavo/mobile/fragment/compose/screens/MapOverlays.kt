package com.galdavo.mobile.fragment.compose.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.ColorRes
import res.AppDrawables
import resources.ResourceIds

/** Card shown on the map when the area has few listings: a house icon, a title and a subtitle. */
@Composable
fun SparseAreaOverlay(modifier: Modifier = Modifier) {
    OverlayCard(modifier) {
        Text(stringResource(ResourceIds.mapOverlayTitle), color = colorResource(ColorRes.overlayPrimary))
        Text(stringResource(ResourceIds.mapOverlaySubtitle))
    }
}

/**
 * Card shown when the filters exclude the listings in view: how many are excluded, a button that
 * clears the filters and, when the search has an area, one that removes the area's border.
 */
@Composable
fun TooRestrictiveOverlay(
    modifier: Modifier = Modifier,
    numExcluded: Int,
    onClearFilters: () -> Unit,
    onRemoveBorder: () -> Unit,
    hasArea: Boolean,
) {
    OverlayCard(modifier) {
        Text(stringResource(com.galdavo.mobile.R.string.too_restrictive_num_excluded, numExcluded))
        Row {
            TextButton(onClick = onClearFilters) { Text(stringResource(com.galdavo.mobile.R.string.clear_filters)) }
            if (hasArea) {
                TextButton(onClick = onRemoveBorder) { Text(stringResource(com.galdavo.mobile.R.string.remove_border)) }
            }
        }
    }
}

@Composable
private fun OverlayCard(modifier: Modifier, content: @Composable () -> Unit) {
    Row(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painterResource(AppDrawables.houseIcon),
            "House icon",
            Modifier.size(24.dp),
            colorResource(ColorRes.overlayPrimary),
        )
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) { content() }
    }
}
