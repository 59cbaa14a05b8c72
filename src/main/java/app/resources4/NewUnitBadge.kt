/*
 * Draws a small tappable "new" label as a rounded, filled box with one line of text. The caller
 * supplies the click action and can add layout modifiers in front of the badge's own styling.
 */
package app.resources4

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun NewUnitBadge(
    modifier: Modifier = Modifier,
    onNewBadgeClick: () -> Unit
) {
    // Border and background use the same colour, so the border blends into the fill. The clip
    // comes before clickable so the press effect stays inside the 4dp rounded corners, and the
    // background comes after the clip so it is rounded too.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        modifier = modifier
            .border(
                BorderStroke(1.dp, colorResource(R.color.new_badge_background)),
                RoundedCornerShape(4.dp)
            )
            .clip(RoundedCornerShape(4.dp))
            .clickable { onNewBadgeClick() }
            .background(colorResource(R.color.new_badge_background))
    ) {
        // The text stays on one line and ends with an ellipsis when it is too long; its 4dp
        // padding lies inside the clickable area.
        Text(
            text = stringResource(R.string.new_badge_label),
            fontWeight = FontWeight.Companion.a(),
            fontSize = 12.sp,
            color = colorResource(R.color.new_badge_text),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textDecoration = TextDecoration.Companion.d(),
            modifier = Modifier
                .padding(4.dp)
                .wrapContentWidth()
        )
    }
}
