package com.galdavo.mobile.composeui.postcontact

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.n
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.x_2
import androidx.compose.ui.text.style.i_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import l0.ColorResourceLookup
import l0.DrawableResources
import l0.StringResourceLookup
import app.resources4.ColorRes
import app.resources4.CustomFontText
import app.resources4.StringRes
import app.res.DrawableIds

/**
 * Placeholder for missing property images.
 * Shows an icon with a short message on a filled background.
 */
@Composable
fun PropertyImagePlaceholder(
    modifier: Modifier = Modifier
) {
    // Fills all the space the caller allows, so the neutral background covers the whole image
    // slot, not just the icon and text.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ColorResourceLookup.colorResource(ColorRes.neutral)),
        contentAlignment = Alignment.e()
    ) {
        Column(
            horizontalAlignment = Alignment.g()
        ) {
            // The screen-reader label is a fixed English string, while the visible message below
            // comes from string resources and can differ from it.
            Icon(
                painter = DrawableResources.painterResource(DrawableIds.placeholderIcon),
                contentDescription = "No photo available",
                modifier = Modifier.n(64.dp),
                tint = Color.g().copy(alpha = 0.8f)
            )
            Spacer(modifier = Modifier.e(12.dp))
            // Centre alignment only matters when the message wraps onto several lines inside the
            // column.
            CustomFontText(
                text = StringResourceLookup.stringResource(StringRes.placeholderMessage),
                color = Color.g(),
                fontSize = 14.sp,
                fontWeight = x_2.a(),
                textAlign = i_2.a(),
                lineHeight = 18.sp
            )
        }
    }
}
