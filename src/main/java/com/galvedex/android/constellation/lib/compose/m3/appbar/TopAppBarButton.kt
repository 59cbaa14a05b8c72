/*
 * Draws one app bar action in one of three forms, chosen by which arguments are given. With a
 * title but no icon, it is a bare text button. With an icon and no title, it is a plain icon
 * button. With both, it is an icon button inside a tooltip. When both are null, nothing is drawn,
 * and onClick is never wired to anything.
 */
package com.galvedex.android.constellation.lib.compose.m3.appbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonConfig
import com.galvedex.android.constellation.lib.compose.m3.button.configurableBareButton
import com.galvedex.android.constellation.lib.compose.m3.tooltip.StyledTooltip

@androidx.compose.runtime.Composable
public fun TopAppBarButton(
    buttonIconResId: kotlin.Int? = null,
    title: String? = null,
    actionTextColor: androidx.compose.ui.graphics.Color = ConstellationTheme.componentColors.buttonColors.bareButtonColors.textColor,
    onClick: () -> Unit
): Unit {
    // The title is the button's label here, and it takes the theme's horizontal padding.
    // actionTextColor only affects this text branch.
    if(buttonIconResId == null && title != null) {
        configurableBareButton(config = BareButtonConfig(title),onClick = onClick, contentColor= actionTextColor, modifier = Modifier.padding(horizontal = ConstellationTheme.spacing.horizontalPadding.px))
    } else if(buttonIconResId != null) {
        // The icon is always sized to the theme's icon size. The title, if present, only decides
        // whether a tooltip wraps it.
        when(title) {
            null -> {
                IconButton(onClick = onClick){
                    // contentDescription is null, so this icon has no accessibility label.
                    Icon(painterResource(buttonIconResId),
                        contentDescription = null,
                        modifier = Modifier.size(ConstellationTheme.shapes.icon.size.px))
                }
            }
            else -> {
                // The title is both the tooltip text and the icon's contentDescription.
                StyledTooltip(
                    text = title) {
                    IconButton(onClick = onClick){
                        Icon(painterResource(buttonIconResId),
                            contentDescription = title,
                            modifier = Modifier.size(ConstellationTheme.shapes.icon.size.px))
                    }
                }
            }
        }

    } else {
    }
}
