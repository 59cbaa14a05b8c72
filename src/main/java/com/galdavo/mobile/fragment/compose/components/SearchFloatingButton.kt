/*
 * Draws a two-segment rounded pill on a translucent black background with a black 1dp border. The
 * left segment shows an icon and a white label, a 1dp black divider follows, and the right segment
 * shows a label in the primary color. Each segment is its own clickable row and calls only its own
 * callback, so a tap on one side never fires the other side's action. Labels, icon and callbacks
 * all come in as arguments, and the composable keeps no remembered state.
 */
package com.galdavo.mobile.fragment.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdavo.mobile.fragment.compose.screens.ListSearchUiState
import resources.Colors
import app.resources4.CustomFontText

@Composable
fun SearchFloatingButton(
    uiState: ListSearchUiState,
    mode: Int,
    firstButtonName: String,
    secondButtonName: String,
    firstIcon: Int,
    secondIcon: Int = 0,
    onFirstButtonClick: () -> Unit,
    onSecondButtonClick: () -> Unit,
) {


    // Clipping to the 24dp shape before the background and border keeps the inner rows' click
    // ripples inside the rounded corners.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(24.dp))
            .background(colorResource(id = Colors.black_trans_60), shape = RoundedCornerShape(24.dp))
            .border(BorderStroke(1.dp, colorResource(id = Colors.black)), shape = RoundedCornerShape(24.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {


        // Both segments and the divider are fixed at 40dp tall, so the divider spans the full
        // height of the pill.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .height(40.dp)
                .clickable { onFirstButtonClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // firstIcon must be a valid drawable id, since painterResource fails on anything else,
            // including 0.
            Icon(
                painter = painterResource(id = firstIcon),
                contentDescription = "Map",
                modifier = Modifier
                    .padding(start = 24.dp)
                    .size(15.dp),
                tint = colorResource(id = Colors.white)
            )

            Spacer(modifier = Modifier.width(4.dp))

            CustomFontText(
                text = firstButtonName,
                color = colorResource(id = Colors.white),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(end = 12.dp)
            )
        }

        // The divider is a filled box between the two rows, so it sits outside both clickable
        // areas and taps on it fire neither callback.
        Box(
            modifier = Modifier
                .width(1.dp) // Thin vertical line
                .height(40.dp)
                .background(colorResource(id = Colors.black))
        )

        Row(
            modifier = Modifier
                .wrapContentWidth()
                .height(40.dp)
                .clickable { onSecondButtonClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {

            // With no icon on this side, this 12dp spacer sets the gap after the divider, as the
            // 24dp icon padding does at the left segment's start.
            Spacer(modifier = Modifier.width(12.dp))

            CustomFontText(
                text = secondButtonName,
                color = colorResource(id = Colors.primary_500),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(end = 20.dp)
            )

        }
    }
}
