/*
 * Provides a reusable avatar slot: a small logo avatar with the brand's system-message logo and
 * background, a neutral logo color and tighter bottom padding.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.ui.avatar.LogoAvatar
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import com.galvedex.satellite.ui.compose.brandBackgroundColor
import com.galvedex.satellite.ui.compose.brandSystemMessageResId
import app.theme4.ConstellationThemeValues

object ConversationItemComposables {

    /**
     * It is stored as a lambda so it can be passed directly wherever an avatar slot is expected.
     */
    val avatarContent: @Composable () -> Unit = {
        LogoAvatar(
            AvatarSize.S,
            logoResId = brandSystemMessageResId(),
            padding = PaddingValues(bottom = ConstellationThemeValues.spacing.tighter),
            logoColor = ConstellationThemeValues.colors.borderColors.neutral,
            backgroundColor = brandBackgroundColor(),
        )
    }
}
