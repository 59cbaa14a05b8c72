/*
 * Shows the overflow "more" icon button on a property card, picking the legacy icon for the Legacy
 * brand. Each click plays a keyboard-tap haptic and then runs the optional callback.
 */
package com.galvedex.android.constellation.lib.compose.m3.propertycard.internal

import android.view.HapticFeedbackConstants
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import com.galvedex.android.constellation.lib.compose.m3.ConstellationBrandTheme
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonColorType
import com.galvedex.android.constellation.lib.compose.m3.button.icon.IconButtonState
import com.galvedex.android.constellation.lib.compose.m3.button.icon.StyledBareIconButton
import com.galvedex.android.constellation.lib.compose.style.brand.ConstellationBrand
import resources.R

@Composable
fun PropertyCardMoreMenuIcon(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val view = LocalView.current
    // Built on each recomposition, so a brand change swaps the drawable; any brand other than
    // Legacy gets the standard icon.
    val iconButtonState =
        IconButtonState(
            icon =
            if (ConstellationBrandTheme.brand == ConstellationBrand.Legacy) {
                R.drawable.ic_more_legacy
            } else {
                R.drawable.ic_more
            },
            contentDescription = stringResource(R.string.more_menu_description),
        )

    // The haptic fires even when onClick is null, so the button still gives feedback with no
    // action attached.
    StyledBareIconButton(
        state = iconButtonState,
        onClick = {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            onClick?.invoke()
        },
        modifier = modifier,
        colorType = BareButtonColorType.BrandAlt,
    )
}
