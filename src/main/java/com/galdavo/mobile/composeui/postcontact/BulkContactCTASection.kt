/*
 * Draws two Compose pieces of a post-contact screen. The first is a full-width send button whose
 * enabled flag and content come from a PostContactState resolved from the selection count, the
 * sending flag and the enabled flag. The second is a fixed header with a confirmation row, a
 * divider, a title and a subtitle. The button does no sending itself: it only forwards taps to
 * onSendClick. The caller owns the send and must pass updated isBulkSending and the other inputs
 * for the button content to change. Both pieces paint the same background colour behind a padded
 * full-width column.
 */
package com.galdavo.mobile.composeui.postcontact

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import palette.ColorsMobile
import app.resources4.ColorRes
import app.resources4.CommonDrawables
import app.resources4.StringRes
import androidx.compose.material3.Text

/**
 * Bulk contact call-to-action; the button is only enabled in the selected state
 * and its content follows the current [PostContactState].
 */
@Composable
fun BulkContactCTASection(
    modifier: Modifier = Modifier,
    selectedCount: Int,
    isBulkSending: Boolean = false,
    isEnabled: Boolean = false,
    onSendClick: () -> Unit
) {
    // The state is recomputed on every recomposition from the three inputs, and the precedence
    // between them is decided inside PostContactState.resolveState, not in this composable.
    val state = PostContactState.resolveState(selectedCount, isBulkSending, isEnabled)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(ColorRes.background))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Only SelectedState enables the button. In IdleState, SubmittingState and SuccessState it
        // is disabled, shows the textSecondary container colour, and ignores taps. So no second
        // call to onSendClick can come from this button while a send is shown as submitting or
        // done.
        Button(
            onClick = onSendClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            enabled = state is PostContactState.SelectedState,
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(ColorRes.buttonPrimary),
                disabledContainerColor = colorResource(ColorRes.textSecondary)
            )
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // SelectedState and IdleState render the same bold label. Users can tell them
                // apart only by the enabled flag and its container colour.
                when (state) {
                    is PostContactState.SelectedState -> {
                        Text(
                            stringResource(StringRes.bulkContactButtonLabel),
                            color = colorResource(ColorRes.background),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                    }

                    is PostContactState.IdleState -> {
                        Text(
                            stringResource(StringRes.bulkContactButtonLabel),
                            color = colorResource(ColorRes.background),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                    }

                    is PostContactState.SubmittingState -> {
                        // The 24dp spinner plus the 8dp spacer sit before the same label, so the
                        // button text stays readable while sending instead of being replaced by
                        // the spinner.
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = colorResource(ColorRes.background),
                            strokeWidth = 2.dp
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            stringResource(StringRes.bulkContactButtonLabel),
                            color = colorResource(ColorRes.background),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                    }

                    is PostContactState.SuccessState -> {
                        // The icon is given no tint, so it takes the button's content colour. In
                        // this branch that is the disabled content colour, because only
                        // SelectedState enables the button.
                        Icon(
                            painter = painterResource(CommonDrawables.success),
                            contentDescription = "Success",
                            modifier = Modifier.size(24.dp)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // In the success state the label switches from the bulk-contact label to
                        // the contact-sent title, the same string the header shows.
                        Text(
                            stringResource(StringRes.contactSentTitle),
                            color = colorResource(ColorRes.background),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * Header of the post-contact screen: confirmation row, divider, title and subtitle.
 */
@Composable
fun PostContactHeader(
    modifier: Modifier = Modifier
) {
    // The outer column uses only 2dp vertical padding, so the spacing between the rows comes from
    // the explicit 8dp spacers below.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(ColorRes.background))
            .padding(horizontal = 16.dp, vertical = 2.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // This inner column centres its children horizontally. That affects the confirmation row,
        // which wraps its content; the divider fills the full width, so centring does not change
        // it.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.wrapContentSize()
            ) {
                // Modifiers apply outside-in: the 15dp end padding wraps the 24dp size. The icon
                // therefore takes 39dp of width, and the gap before the title is part of the
                // icon's own bounds.
                Icon(
                    painter = painterResource(CommonDrawables.contactSent),
                    contentDescription = stringResource(StringRes.contactSentIconDescription),
                    modifier = Modifier.padding(0.dp, 0.dp, 15.dp, 0.dp).size(24.dp),
                    tint = colorResource(ColorRes.textAccent)
                )
                Text(
                    stringResource(StringRes.contactSentTitle),
                    color = colorResource(ColorRes.textAccent),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // A 1dp-high full-width Box with only a background colour acts as the divider line
            // under the confirmation row.
            Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(colorResource(ColorsMobile.lineTickColor)))
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The title is capped at one line, while the subtitle below has no line limit and wraps to
        // as many lines as its text needs.
        Text(
            stringResource(StringRes.bulkContactTitle),
            color = colorResource(ColorRes.textAccent),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            stringResource(StringRes.bulkContactSubtitle),
            color = colorResource(ColorRes.textSecondary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
