package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import appbar.StyledTopAppBarWithActions
import app.ui.avatar.ImageAvatar
import com.galvedex.android.constellation.lib.compose.m3.button.icon.IconButtonState
import com.galvedex.android.constellation.lib.compose.m3.button.icon.StyledBareIconButton
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonColorType
import com.galvedex.satellite.ui.compose.brandTopAppBarColors
import resourcelookup.StringResourceLookup
import icons.AppIcons
import resources.AppStrings
import satellite.StringResources
import app.theme4.ConstellationThemeValues

/**
 * The top app bar for the conversation screen.
 *
 * @param modifier The modifier to be applied to the top app bar.
 * @param title The title of the conversation.
 * @param showShadow Whether to show a shadow below the top app bar.
 * @param photoUrl The URL of the photo to display.
 * @param onNavigationIconClick The callback to be invoked when the navigation icon is clicked.
 * @param onActionClick The callback to be invoked when the action button is clicked. If null, the button will not be shown.
 */
@Composable
internal fun ConversationTopAppBar(
    modifier: Modifier = Modifier,
    title: String,
    photoUrl: String,
    showShadow: Boolean =  true,
    onNavigationIconClick: () -> Unit,
    onActionClick: (() -> Unit)? = null,
) {
    // With showShadow false the modifier is passed through unchanged and this elevation is unused.
    val shadowElevation = ConstellationThemeValues.size.elevation.sm
    StyledTopAppBarWithActions(
        modifier = modifier.applyIf(showShadow) {
            shadow(
                elevation = shadowElevation
            )
        },
        title = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(ConstellationThemeValues.size.spacing.tighter),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The loading and error slots are empty, so the avatar shows no image until a load
                // succeeds. Crop fills the avatar without stretching the photo.
                ImageAvatar(
                    avatarSize = AvatarSize.S,
                    imageContent = {
                        SubcomposeAsyncImage(
                            modifier = Modifier.fillMaxSize(),
                            model = photoUrl,
                            contentDescription = null,
                            loading = {},
                            success = { SubcomposeAsyncImageContent() },
                            error = {},
                            contentScale = ContentScale.Crop,
                        )
                    }
                )
                // Long titles are cut with an ellipsis after two lines, so the bar keeps a bounded
                // height.
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = ConstellationThemeValues.textStyle.headingSmall,
                )
            }
        },
        navigationIcon = {
            StyledBareIconButton(
                state = IconButtonState(
                    icon = AppIcons.navigation,
                    contentDescription = StringResourceLookup.get(AppStrings.navigateBack)
                ),
                onClick = { onNavigationIconClick() },
                colorType = BareButtonColorType.Neutral,
            )
        },
        actions = {
            if (onActionClick != null) {
                // The action button is composed only when a callback is supplied. With null, the
                // actions slot stays empty.
                StyledBareIconButton(
                    state = IconButtonState(
                        icon = AppIcons.action,
                        contentDescription = StringResourceLookup.get(StringResources.moreOptions)
                    ),
                    onClick = { onActionClick() },
                    colorType = BareButtonColorType.Neutral,
                )
            }
        },
        colors = brandTopAppBarColors(),
    )
}
