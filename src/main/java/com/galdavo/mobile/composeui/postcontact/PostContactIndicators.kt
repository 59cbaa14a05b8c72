/*
 * Two stateless composables in the app's colour resources: a spinner centred across the full
 * width, and a row of small round dots in which only the dot at firstVisibleIndex is accent and
 * the rest are neutral. The caller supplies count and index again on each recomposition.
 */
package com.galdavo.mobile.composeui.postcontact

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources4.ColorRes

/** Spinner in the accent colour shown while similar listings load. */
@Composable
fun GaldavoAccentLoader(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = colorResource(ColorRes.accent))
    }
}

/** One dot per card; the dot of the first visible card is in the accent colour. */
@Composable
fun PhotoBubbles(count: Int, firstVisibleIndex: Int) {
    Row(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // A count of zero or less draws an empty row, and an index outside 0 until count, such as
        // -1, leaves every dot neutral.
        repeat(count) { index ->
            Box(
                Modifier
                    .size(8.dp)
                    .background(colorResource(if (index == firstVisibleIndex) ColorRes.accent else ColorRes.neutral), CircleShape)
            )
        }
    }
}
