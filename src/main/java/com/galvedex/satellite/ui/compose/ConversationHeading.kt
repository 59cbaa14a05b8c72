/*
 * Renders the header of a conversation about a listing: a large photo avatar, the street name, a
 * price line, two lines of descriptive text and a row of action chips. ConversationHeading builds
 * a ConversationProperty from the message and the current Context. It then picks one of three
 * private price layouts and ends with ConversationChipRow, which is public and takes its own
 * arrangement. User taps leave only through the onAction and onEmptyUrl callbacks and the
 * Satellite singletons; nothing is returned or held as local state.
 */
package com.galvedex.satellite.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.avatar.ImageAvatar
import filterchip.StyledElevatedAssistChip
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import com.galvedex.android.constellation.lib.avatar.AvatarSize
import com.galvedex.satellite.data.local.PricingDisplay
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.model.ConversationProperty
import com.galvedex.satellite.ui.conversation.ConversationActionEvent
import com.galvedex.satellite.ui.conversation.ConversationActionEvent.ApplyNowClicked
import com.galvedex.satellite.ui.conversation.ConversationActionEvent.RequestToApplyClicked
import com.galvedex.satellite.ui.conversation.ConversationActionEvent.ViewApplicationClicked
import com.galvedex.satellite.ui.conversation.isTotalMonthlyPriceFlagFlow
import com.galvedex.satellite.ui.inbox.ApplicationState
import com.galvedex.satellite.ui.inbox.getApplicationLabel
import com.galvedex.satellite.ui.inbox.getApplicationState
import com.galvedex.satellite.ui.inbox.openApplication
import icons.AppIcons
import satellite.Satellite
import satellite.StringResources
import app.theme4.ConstellationThemeValues

/**
 * Always shows a home-details chip, and shows an application chip only when the message yields a
 * non-empty application label for this url; what both chips do is worked out again from metadata,
 * url and the current Context at each recomposition.
 */
@Composable
fun ConversationChipRow(
    modifier: Modifier = Modifier,
    metadata: ConversationMessage,
    horizontalArrangement: Arrangement.Horizontal,
    url: String?,
    onAction: (ConversationActionEvent) -> Unit,
    onEmptyUrl: (String) -> Unit,
) {
    // Inside the Row lambdas this refers to the RowScope, so this@with is used there to reach the
    // Context.
    with(LocalContext.current) {
        // Only isActive is read from this property, to choose which message is reported when the
        // url is missing.
        val conversationProperty =
            ConversationProperty.Builder().setMessage(this, metadata).build()

        val applicationLabel = metadata.getApplicationLabel(this@with, url)
        // This state decides both which event the application chip emits and whether the chip is
        // passed enabled = false.
        val applicationState = metadata.getApplicationState(url)

        Row(
            modifier = modifier.padding(
                horizontal = ConstellationThemeValues.spacing.loose,
                vertical = 0.dp,
            ),
            horizontalArrangement = horizontalArrangement,
        ) {
            // On click the global listener is notified first, and is skipped when it is null; then
            // the url picks the path. For example, url = "" on an active listing passes the
            // noListingUrlActiveMessage text to onEmptyUrl, while a non-empty url opens the
            // details page and onEmptyUrl is not called.
            StyledElevatedAssistChip(
                onClick = {
                    Satellite.globalEventListener?.onHomeDetailsClicked()
                    if (url.isNullOrEmpty()) {
                        if (conversationProperty.isActive) {
                            onEmptyUrl(Satellite.app.getString(StringResources.noListingUrlActiveMessage))
                        } else {
                            onEmptyUrl(Satellite.app.getString(StringResources.noListingUrlInactiveMessage))
                        }
                    } else {
                        // When satelliteConfig is null nothing opens, and no message is sent
                        // through onEmptyUrl either.
                        Satellite.satelliteConfig?.openHomeDetailsPage(url)
                    }
                },
                label = stringResource(StringResources.homeDetailsChipLabel),
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.Home,
                        contentDescription = null,
                    )
                },
            )

            // An empty label hides both the chip and its leading spacer, so the home chip then
            // stands alone.
            if (applicationLabel.isNotEmpty()) {
                Spacer(modifier = Modifier.width(ConstellationThemeValues.spacing.tight))
                // openApplication(url) runs after the when block for every state, including the
                // states that emit no event; the chip is passed enabled = false in the
                // APPLICATION_REQUESTED state.
                StyledElevatedAssistChip(
                    onClick = {
                        when (applicationState) {
                            // Each of these three states maps to exactly one event; any other
                            // state falls to the else branch and emits nothing.
                            ApplicationState.VIEW_APPLICATION -> onAction(ViewApplicationClicked)
                            ApplicationState.APPLY_NOW -> onAction(ApplyNowClicked)
                            ApplicationState.REQUEST_TO_APPLY -> onAction(RequestToApplyClicked)
                            else -> {}
                        }

                        metadata.openApplication(url)
                    },
                    label = metadata.getApplicationLabel(this@with, url),
                    enabled = applicationState != ApplicationState.APPLICATION_REQUESTED,
                    icon = {
                        Icon(
                            imageVector = Icons.Outlined.Edit,
                            contentDescription = null,
                        )
                    },
                )
            }
        }
    }
}

/**
 * Stacks the heading top to bottom, aligned to the start, and passes Arrangement.Center to the
 * chip row at the end.
 */
@Composable
fun ConversationHeading(
    modifier: Modifier = Modifier,
    metadata: ConversationMessage,
    url: String?,
    onAction: (ConversationActionEvent) -> Unit,
    onEmptyUrl: (String) -> Unit,
) {
    // Supplies photoUrl, streetName, price, information and address for the heading;
    // ConversationChipRow builds its own property from the same message.
    val property = ConversationProperty.Builder().setMessage(LocalContext.current, metadata).build()

    // Observe the total monthly price flag state
    val messagingWebSocketsFlagState =
        isTotalMonthlyPriceFlagFlow().collectAsStateWithLifecycle(initialValue = false)
    // Because the initial value is false, the first composition uses the legacy price layout; the
    // layout can switch once the flow emits true.
    val isMessageShared = messagingWebSocketsFlagState.value

    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // The photo loads asynchronously. A spinner shows while it loads, and on error an empty
        // spacer leaves the avatar blank; Crop fills the avatar bounds without distorting the
        // image.
        ImageAvatar(
            AvatarSize.XL,
            imageContent = {
                SubcomposeAsyncImage(
                    model = property.photoUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    loading = { CircularProgressIndicator() },
                    success = { SubcomposeAsyncImageContent() },
                    error = { Spacer(modifier = Modifier.fillMaxSize()) },
                    contentScale = ContentScale.Crop,
                )
            },
        )

        // An empty street name drops both the text and its top padding, so the price line then
        // follows the avatar directly.
        if (property.streetName.isNotEmpty()) {
            Text(
                text = property.streetName,
                style = ConstellationThemeValues.typography.headingSmall,
                modifier = Modifier.padding(top = ConstellationThemeValues.spacing.loose),
            )
        }

        // The pricing layout follows the flag; otherwise the legacy layout is used
        if (isMessageShared) {
            // This branch runs only when the flag is on. For example, TOTAL_PRICE with the flag
            // off still renders LegacyPricingDisplay through the outer else.
            when (metadata.pricingDisplay) {
                PricingDisplay.LEGACY -> {
                    LegacyPricingDisplay(property.price)
                }
                PricingDisplay.TOTAL_PRICE -> {
                    TotalPriceDisplay(property.price)
                }
                PricingDisplay.FEES_MAY_APPLY -> {
                    FeesMayApplyDisplay(property.price)
                }
                else -> {
                    // Default to legacy if pricing display type is unknown
                    LegacyPricingDisplay(property.price)
                }
            }
        } else {
            LegacyPricingDisplay(property.price)
        }
        // Always show property info after price
        Text(
            text = property.information,
            color = ConstellationThemeValues.colors.textColors.neutral,
            style = ConstellationThemeValues.typography.body,
        )
        // Information and address are drawn even when empty, unlike the street name.
        Text(
            text = property.address,
            color = ConstellationThemeValues.colors.textColors.neutral,
            style = ConstellationThemeValues.typography.body,
        )

        // Passes the same url and callbacks through unchanged, so taps in the heading reach the
        // caller's handlers directly.
        ConversationChipRow(
            modifier = Modifier,
            metadata = metadata,
            horizontalArrangement = Arrangement.Center,
            url = url,
            onAction = onAction,
            onEmptyUrl = onEmptyUrl,
        )
    }
}

/**
 * Plain price in body style: the layout used when the flag is off, or when the pricing type is
 * LEGACY or not recognized.
 */
@Composable
private fun LegacyPricingDisplay(price: String) {
    Text(
        text = price,
        color = ConstellationThemeValues.colors.textColors.neutral,
        style = ConstellationThemeValues.typography.body,
        modifier = Modifier.padding(top = ConstellationThemeValues.spacing.tight),
    )
}

/**
 * Bold price followed by a subtle icon and the totalPriceNote text, centered vertically so the
 * small icon lines up with the text.
 */
@Composable
private fun TotalPriceDisplay(price: String) {
    Row(
        modifier = Modifier.padding(top = ConstellationThemeValues.spacing.tight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = price,
            color = ConstellationThemeValues.colors.textColors.neutral,
            style = ConstellationThemeValues.typography.bodyBold,
        )
        // The tighter gap sits only between the price and the icon; the icon and the note text
        // touch with no spacer.
        Spacer(modifier = Modifier.width(ConstellationThemeValues.spacing.tighter))
        // Icon ahead of the total price note
        Icon(
            painter = painterResource(id = AppIcons.noteIcon),
            contentDescription = null,
            modifier = Modifier
                .size(ConstellationThemeValues.icon.sm),
            tint = ConstellationThemeValues.colors.textColors.subtle,
        )
        Text(
            text = stringResource(StringResources.totalPriceNote),
            color = ConstellationThemeValues.colors.textColors.subtle,
            style = ConstellationThemeValues.typography.body,
        )
    }
}

/**
 * Bold price with the feesMayApplyNote beside it in neutral color. Unlike TotalPriceDisplay it has
 * no icon and uses the Row's default top alignment.
 */
@Composable
private fun FeesMayApplyDisplay(price: String) {
    Row(
        modifier = Modifier.padding(top = ConstellationThemeValues.spacing.tight)
    ) {
        Text(
            text = price,
            color = ConstellationThemeValues.colors.textColors.neutral,
            style = ConstellationThemeValues.typography.bodyBold,
        )
        Spacer(modifier = Modifier.width(ConstellationThemeValues.spacing.tighter))
        Text(
            text = stringResource(StringResources.feesMayApplyNote),
            color = ConstellationThemeValues.colors.textColors.neutral,
            style = ConstellationThemeValues.typography.body,
        )
    }
}
