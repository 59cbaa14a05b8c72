package com.galvedex.satellite.ui.conversation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.rememberAsyncImagePainter
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.propertycard.HorizontalOverviewModel
import com.galvedex.android.constellation.lib.compose.m3.propertycard.HorizontalPropertyCard
import com.galvedex.satellite.model.ConversationProperty
import satellite.NavigationHolder
import satellite.R

/**
 * A composable that displays a property listing card with a collapse/expand FAB.
 *
 * When collapsed, shows a small FAB button. When expanded, shows the full property card.
 * Tapping the card opens the home details page, or reports an alert message through
 * [onEmptyUrl] when no property URL is available.
 *
 * @param modifier Modifier for the card container.
 * @param property The property data to display.
 * @param isVisible Whether the card container is visible.
 * @param isExpanded Mutable state controlling expand/collapse behavior.
 * @param propertyUrl The URL of the home details page to open.
 * @param onEmptyUrl Callback invoked when no property URL is available, with the alert message.
 */
@Composable
fun ConversationPropertyCard(
    modifier: Modifier = Modifier,
    property: ConversationProperty,
    isVisible: Boolean = true,
    isExpanded: MutableState<Boolean>,
    propertyUrl: String?,
    onEmptyUrl: (alertMessage: String) -> Unit,
) {
    // Hiding the whole container removes both the FAB and the card but leaves isExpanded
    // unchanged, so the same view comes back when it is shown again.
    AnimatedVisibility(
        visible = isVisible,
        enter = scaleIn(),
        exit = scaleOut(),
    ) {
        Box(modifier = modifier) {

            // The FAB and the card share one state with opposite visibility, so only one is shown
            // at rest; during a toggle both can be on screen while one scales out and the other
            // scales in.
            AnimatedVisibility(
                visible = !isExpanded.value,
                enter = scaleIn(),
                exit = scaleOut(),
            ) {
                // This button is only visible while collapsed, so the toggle always expands.
                // Nothing in this card collapses it again; that is left to whoever owns
                // isExpanded.
                FloatingActionButton(
                    onClick = { isExpanded.value = !isExpanded.value },
                    modifier = Modifier.padding(
                        ConstellationTheme.dimensions.spacing200,
                    ),
                ) {
                    Icon(
                        painter = painterResource(id = com.galvedex.android.constellation.lib.compose.m3.R.drawable.ic_action_chevron_vertical_normal),
                        contentDescription = stringResource(R.string.full_screen_image_content_description),
                        modifier = Modifier.size(
                            ConstellationTheme.dimensions.spacing200,
                        ),
                    )
                }
            }

            AnimatedVisibility(
                visible = isExpanded.value,
                enter = scaleIn(),
                exit = scaleOut(),
            ) {
                val cardModifier = Modifier
                    .fillMaxWidth()
                    .padding(ConstellationTheme.dimensions.spacing200)
                val overviewModel = HorizontalOverviewModel(
                    dataAreaOneText = property.dataAreaOneText,
                    dataAreaTwoText = property.dataAreaTwoText,
                    dataAreaThreeText = property.dataAreaThreeText,
                )
                // The click listener is notified before the URL check, so taps with no URL are
                // reported too. If the listener or navigator is null, that step does nothing.
                HorizontalPropertyCard(
                    overviewModel,
                    modifier = cardModifier,
                    onClick = {
                        NavigationHolder.eventListener?.onPropertyCardClick()
                        when {
                            // This check treats null and "" the same. In the else branch,
                            // propertyUrl is smart-cast to a non-null String.
                            propertyUrl.isNullOrEmpty() -> {
                                val msg = if (property.isActive()) {
                                    // The string comes from NavigationHolder.context because
                                    // stringResource cannot be called inside this non-composable
                                    // click lambda.
                                    NavigationHolder.context.getString(R.string.alert_msg_edit3d_failed)
                                } else {
                                    NavigationHolder.context.getString(R.string.alert_msg_ownerCenter)
                                }
                                // The caller decides how to show the message.
                                onEmptyUrl.invoke(msg)
                            }
                            else -> NavigationHolder.navigator?.openHomeDetailsPage(propertyUrl)
                        }
                    },
                    contentStart = {
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = property.photoUrl,
                                placeholder = painterResource(R.drawable.propertycard_mini),
                                contentScale = ContentScale.Crop,
                            ),
                            contentDescription = stringResource(R.string.full_screen_image_content_description),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    },
                )
            }
        }
    }
}
