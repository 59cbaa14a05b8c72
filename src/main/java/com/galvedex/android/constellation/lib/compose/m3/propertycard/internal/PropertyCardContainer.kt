package com.galvedex.android.constellation.lib.compose.m3.propertycard.internal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme4.ConstellationTheme
import app.theme4.debugHighlight
import com.galvedex.android.constellation.lib.compose.m3.card.ElevatedClickableSurfaceCard
import com.galvedex.android.constellation.lib.compose.m3.card.ElevatedSurfaceCard

/**
 * [PropertyCardContainer] displays a property card in a container with an optional [onCardClicked] callback.
 * The [gapToDataArea5] parameter specifies the amount of spacing between the bottom of the property card and the
 * start of the brokerage and MLS info area.
 *
 * The card and the brokerage and MLS info fill the maximum width. When [useIntrinsicMinSizing] is true, the
 * container height is set to its intrinsic minimum.
 *
 * @param propertyCardContent the property card content that is being contained.
 * @param useIntrinsicMinSizing whether the container height is set to [IntrinsicSize.Min]
 * @param gapToDataArea5 amount of spacing between the bottom of the property card and the start of the brokerage
 * and MLS info row
 * @param modifier Modifiers to be applied to the property card container
 * @param brokerageInfoText A brokerage disclaimer that is to be displayed in a property card
 * @param mlsAttributionText MLS attribution disclaimer that is to be displayed in a property card
 * @param onCardClicked The callback handler the client sets to be invoked when the property card is clicked
 */
@Composable
internal fun PropertyCardContainer(
    propertyCardContent: @Composable () -> Unit,
    useIntrinsicMinSizing: Boolean,
    gapToDataArea5: Dp,
    modifier: Modifier = Modifier,
    brokerageInfoText: String? = null,
    mlsAttributionText: String? = null,
    onCardClicked: (() -> Unit)? = null,
) {
    // One gutter value insets both the card sides and the info row start, so their left edges line
    // up.
    val gutterPadding =
        ConstellationTheme.spacing.propertyCard.gutter
    // The caller's modifier goes first, and the optional height constraint is appended after it.
    Column(
        modifier =
            modifier.then(
                if (useIntrinsicMinSizing) {
                    // The Column is measured at its children's summed minimum intrinsic heights
                    // rather than at the incoming max height.
                    Modifier.height(IntrinsicSize.Min)
                } else {
                    // An empty Modifier leaves the caller's modifier unchanged.
                    Modifier
                },
            ),
    ) {
        // With a null callback the plain card is used, so the card gets no click handling at all.
        if (onCardClicked != null) {
            // Padding comes before fillMaxWidth, so the gutters sit outside the card and it spans
            // the width less two gutters. The card's bottom spacing adds to the info row's top
            // gap: for example, 8dp bottom spacing and a 4dp gap give 12dp between them.
            ElevatedClickableSurfaceCard(
                onClick = onCardClicked,
                modifier =
                    Modifier
                        .padding(
                            horizontal = gutterPadding,
                            vertical = 0.dp,
                        ).padding(
                            bottom =
                                ConstellationTheme
                                    .spacing
                                    .propertyCard
                                    .bottomSpacing,
                        ).fillMaxWidth(),
                content = {
                    propertyCardContent()
                },
            )
        } else {
            ElevatedSurfaceCard(
                modifier =
                    Modifier
                        .padding(
                            horizontal = gutterPadding,
                            vertical = 0.dp,
                        ).padding(
                            bottom =
                                ConstellationTheme
                                    .spacing
                                    .propertyCard
                                    .bottomSpacing,
                        ).fillMaxWidth(),
                content = {
                    propertyCardContent()
                },
            )
        }
        // fillMaxWidth comes before the padding, so insets fall inside the full width. Only a
        // start gutter is applied, which lets the text run to the end edge.
        PropertyCardBrokerageAndMlsInfo(
            modifier =
                Modifier
                    .debugHighlight()
                    .fillMaxWidth()
                    .padding(top = gapToDataArea5)
                    .padding(start = gutterPadding),
            brokerageInfoText = brokerageInfoText,
            mlsAttributionText = mlsAttributionText,
        )
    }
}
