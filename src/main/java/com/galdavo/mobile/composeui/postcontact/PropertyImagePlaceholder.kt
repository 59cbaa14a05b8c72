/*
 * Draws a full-size neutral-colored box with an icon and a localized message stacked and centered
 * in it, standing in where a property image is absent.
 */
package com.galdavo.mobile.composeui.postcontact

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
    // The background is applied after fillMaxSize, so the neutral color covers the whole area the
    // caller's modifier allows.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(ColorRes.neutral)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is fixed at 64.dp and tinted white at 80% alpha, slightly softer than the
            // fully white text below it.
            Icon(
                painter = painterResource(DrawableIds.placeholderIcon),
                contentDescription = "No photo available",
                modifier = Modifier.size(64.dp),
                tint = Color.White.copy(alpha = 0.8f)
            )
            // A 12.dp gap separates the icon from the message.
            Spacer(modifier = Modifier.height(12.dp))
            // The message comes from a string resource and is center-aligned with an 18.sp line
            // height, so wrapped lines of 14.sp text stay evenly spaced under the icon.
            CustomFontText(
                text = stringResource(StringRes.placeholderMessage),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
        }
    }
}
