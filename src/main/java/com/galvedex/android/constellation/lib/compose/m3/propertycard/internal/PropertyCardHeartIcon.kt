package com.galvedex.android.constellation.lib.compose.m3.propertycard.internal

import android.view.HapticFeedbackConstants
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import md.R

/**
 * A utility function that maps client-supplied properties to internal properties that are passed into the
 * [PropertyCardHeartIcon] Composable
 *
 * @param heartSelected property value set by the client that specifies whether the heart icon is in a selected state.
 * @return The drawable resource ID in [md.R.drawable] for the selected or unselected heart icon
 */
@DrawableRes
private fun heartIconResource(heartSelected: Boolean): Int {
    // The selected state only chooses the drawable. The content description stays the same in both
    // states.
    return if (heartSelected) {
        R.drawable.heart_selected
    } else {
        R.drawable.heart_unselected
    }
}

/**
 * [PropertyCardHeartIcon] displays the heart icon. The width and height of the touch target
 * are set to [touchTargetSize].
 *
 * @param isHeartIconSelected Specify the visual state of the heart icon.
 * @param touchTargetSize Specify the width and height of the touch target.
 * @param modifier Modifiers to be applied to the heart icon button
 * @param onClick When the IconButton is clicked, haptic feedback is performed and the [onClick] callback fires
 * with the new checked state.
 */
@Composable
internal fun PropertyCardHeartIcon(
    isHeartIconSelected: Boolean,
    touchTargetSize: Dp,
    modifier: Modifier = Modifier,
    onClick: ((Boolean) -> Unit)? = null,
) {
    // LocalView is read during composition because composition locals cannot be read inside the
    // click lambda.
    val view = LocalView.current
    // This button holds no state of its own. The icon flips only when the caller passes a new
    // isHeartIconSelected. Haptic feedback fires even when onClick is null. The size sets the
    // touch target, and the image keeps its own size inside it.
    IconToggleButton(
        checked = isHeartIconSelected,
        onCheckedChange = { checked ->
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            onClick?.invoke(checked)
        },
        modifier =
            modifier
                .size(touchTargetSize),
        content = {
            Image(
                painter = painterResource(id = heartIconResource(heartSelected = isHeartIconSelected)),
                contentDescription = stringResource(id = R.string.heart_icon_content_description),
            )
        },
    )
}
