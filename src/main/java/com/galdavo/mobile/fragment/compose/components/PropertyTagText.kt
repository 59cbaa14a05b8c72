/*
 * Draws a tag pill: a background with 8dp rounded corners in the given color resource, bold white
 * 12sp text and, when an icon id is given, a 14dp icon before the text that uses the text as its
 * content description.
 */
package com.galdavo.mobile.fragment.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.CustomFontText

@Composable
fun PropertyTagText(text: String, @DrawableRes iconRes: Int = 0, colorRes: Int) {
    Row(
        modifier = Modifier
            .wrapContentSize()
            .background(colorResource(colorRes), RoundedCornerShape(8.dp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (iconRes != 0) {
            Image(
                modifier = Modifier
                    .padding(start = 8.dp, top = 4.dp, bottom = 4.dp)
                    .size(14.dp),
                painter = painterResource(id = iconRes),
                contentDescription = text
            )
        }


        // Start padding drops to 2dp after the icon, which has its own 8dp start padding, so
        // either way the content begins 8dp from the pill's left edge.
        CustomFontText(
            text = text,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(
                start = if (iconRes == 0) 8.dp else 2.dp,
                end = 8.dp,
                top = 4.dp,
                bottom = 4.dp
            )
        )
    }
}
