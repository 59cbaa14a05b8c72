package com.galvedex.android.constellation.lib.compose.m3.propertycard.internal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.R
import com.galvedex.android.constellation.lib.compose.m3.propertycard.PropertyCardBoldingType
import dimensions.ConstellationDimensions
import kotlin.text.RegexOption

/**
 * Composable for the property card text data areas, laid out with the horizontal property card sizes.
 */
@Composable
fun HorizontalPropertyCardTextRegion(
    showMoreMenuIcon: Boolean,
    /**
     * The area 1 text, rendered on the first line in the larger display style. Will not be rendered if the
     * value is not set.
     */
    dataAreaOneText: String?,
    /**
     * The area 2 text, rendered in a smaller text style below area 1 with the bolding of
     * [dataAreaTwoBoldingType]. Will not be rendered if the value is not set.
     */
    dataAreaTwoText: String?,
    dataAreaTwoBoldingType: PropertyCardBoldingType,
    dataAreaTwoMaxLines: Int,
    /**
     * The area 3 text, rendered below area 2. Will not be rendered if the value is not set.
     */
    dataAreaThreeText: String?,
    /**
     * The area 4 text, rendered below area 3 next to the MLS logo. Will not be rendered if the value is not set.
     */
    dataAreaFourText: String?,
    onMenuIconClicked: (() -> Unit)?,
    popupMenuContent: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    mlsLogoImageResId: Int? = null,
    mlsLogoImageContent: (@Composable () -> Unit)? = null
) =
    PropertyCardTextRegion(
        showMoreMenuIcon = showMoreMenuIcon,
        dataAreaOneText = dataAreaOneText,
        dataAreaOneStyle = ConstellationTheme.typography.displaySmEmphasized,
        dataAreaOneSuffix = null,
        dataAreaTwoText = dataAreaTwoText,
        dataAreaTwoAdditionalText = null,
        dataAreaTwoMaxLines = dataAreaTwoMaxLines,
        dataAreaTwoBoldingType = dataAreaTwoBoldingType,
        dataAreaThreeText = dataAreaThreeText,
        dataAreaFourText = dataAreaFourText,
        brokerageInfoText = null,
        mlsAttributionText = null,
        onMenuIconClicked = onMenuIconClicked,
        popupMenuContent = popupMenuContent,
        flexAreaContent = null,
        propertyCardTypeSize = ConstellationTheme.dimensions.propertyCard.horizontal,
        modifier = modifier,
        mlsLogoImageResId = mlsLogoImageResId,
        mlsLogoImageContent = mlsLogoImageContent
    )

/**
 * Composable for the property card text data areas, with an optional suffix rendered after data area one.
 */
@Composable
private fun PropertyCardTextRegion(
    showMoreMenuIcon: Boolean,
    /**
     * The area 1 text, rendered on the first line with [dataAreaOneStyle]. Will not be rendered if the
     * value is not set.
     */
    dataAreaOneText: String?,
    dataAreaOneStyle: TextStyle,
    /**
     * Rendered after the area 1 text on the same baseline. Will not be rendered if the value or the area 1
     * text is not set.
     */
    dataAreaOneSuffix: String?,
    /**
     * The area 2 text, joined with [dataAreaTwoAdditionalText] by the separator character and rendered in a
     * smaller text style. Will not be rendered if neither value is set.
     */
    dataAreaTwoText: String?,
    dataAreaTwoAdditionalText: String?,
    dataAreaTwoMaxLines: Int,
    dataAreaTwoBoldingType: PropertyCardBoldingType,
    /**
     * The area 3 text, rendered below area 2. Will not be rendered if the value is not set.
     */
    dataAreaThreeText: String?,
    /**
     * The area 4 text, rendered below area 3 next to the MLS logo. Will not be rendered if the value is not set.
     */
    dataAreaFourText: String?,
    /**
     * Passed on to the brokerage and MLS info rendered below the area 4 row.
     */
    brokerageInfoText: String?,
    /**
     * Passed on to the brokerage and MLS info rendered below the area 4 row.
     */
    mlsAttributionText: String?,
    onMenuIconClicked: (() -> Unit)?,
    popupMenuContent: (@Composable () -> Unit)?,
    /**
     * This optional content composable is rendered below the brokerage and MLS info.
     */
    flexAreaContent: (@Composable () -> Unit)?,
    propertyCardTypeSize: ConstellationDimensions.PropertyCard.Horizontal,
    modifier: Modifier = Modifier,
    mlsLogoImageResId: Int? = null,
    mlsLogoImageContent: (@Composable () -> Unit)? = null
) {
    // The outer Box lets the menu icon overlay the top end of the text column instead of taking a
    // column of its own.
    Box(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .padding(
                    horizontal = propertyCardTypeSize.horizontalPadding,
                    vertical = propertyCardTypeSize.verticalPadding
                )
        ) {
            Row {
                if (dataAreaOneText != null) {
                    // Weight 1f gives area 1 all the width left after the spacer, so long text
                    // ellipsizes before the space kept for the icon.
                    Row(
                        modifier = Modifier
                            .padding(bottom = propertyCardTypeSize.dataAreaOneBottomSpacing)
                            .weight(1f)
                    ) {
                        // Area 1 and its suffix use different text styles, so both align by
                        // baseline to keep them on one text line.
                        Text(
                            // Area 1 shows user visible text
                            modifier = Modifier.alignByBaseline(),
                            text = dataAreaOneText,
                            color = ConstellationTheme.colors.textInverse.primary,
                            style = dataAreaOneStyle,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // The suffix sits inside the area 1 check, so it never shows when the area
                        // 1 text is null.
                        if (dataAreaOneSuffix != null) {
                            // Area 1 suffix shows user visible text
                            Text(
                                modifier = Modifier
                                    .alignByBaseline()
                                    .padding(start = ConstellationTheme.dimensions.propertyCard.suffixSpacing),
                                text = dataAreaOneSuffix,
                                color = ConstellationTheme.colors.textInverse.primary,
                                style = ConstellationTheme.typography.bodySm,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }

                // Keeps room for the menu icon drawn over the top end corner
                Spacer(modifier = Modifier.height(Dp.Hairline).width(menuIconSpacerWidth(showMoreMenuIcon)))
            }

            // The result is null when both inputs are null or join to an empty string. The later
            // spacing checks rely on that.
            val formattedArea2Text = formDataArea2Text(
                area2Text = dataAreaTwoText,
                area3Text = dataAreaTwoAdditionalText,
                dataAreaTwoBoldingType = dataAreaTwoBoldingType
            )

            if (formattedArea2Text != null) {
                PropertyCardSmallText(
                    text = formattedArea2Text,
                    textSize = smallTextSize,
                    maxNumberOfLines = dataAreaTwoMaxLines
                )
            }

            if (dataAreaThreeText != null) {
                PropertyCardSmallText(
                    text = dataAreaThreeText,
                    modifier = if (formattedArea2Text != null) {
                        Modifier
                            .padding(
                                top = propertyCardTypeSize.segmentSpacing
                            )
                    } else {
                        Modifier
                    }
                )
            }

            // The row shows when there is area 4 text or either form of logo. A logo alone still
            // gets the row.
            if (dataAreaFourText != null || mlsLogoImageResId != null || mlsLogoImageContent != null) {
                Row(
                    modifier = Modifier.fillMaxWidth().then(
                        if (formattedArea2Text == null && dataAreaThreeText == null) {
                            Modifier
                        } else {
                            Modifier
                                .padding(
                                    top = propertyCardTypeSize.segmentSpacing
                                )
                        }
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weighted Box fills the leftover width even when area 4 is null, so the
                    // logo always sits at the end.
                    Box(modifier = Modifier.weight(1f)) {
                        if (dataAreaFourText != null) {
                            PropertyCardSmallText(
                                text = dataAreaFourText
                            )
                        }
                    }

                    PropertyCardMlsLogo(
                        mlsLogoImageHeight = propertyCardTypeSize.mlsLogo.imageHeight,
                        mlsLogoHorizontalImagePadding =
                            propertyCardTypeSize.mlsLogo.horizontalMlsLogoPadding,
                        mlsLogoVerticalImagePadding =
                            propertyCardTypeSize.mlsLogo.verticalMlsLogoPadding,
                        modifier = Modifier.padding(
                            start = ConstellationTheme.dimensions.propertyCard.mlsLogoSpacing
                        ),
                        mlsLogoImageResId = mlsLogoImageResId,
                        mlsLogoImageContent = mlsLogoImageContent
                    )
                }
            }

            // This is always composed. Null brokerage and attribution texts are passed on
            // unchanged.
            PropertyCardBrokerageAndMlsInfo(
                modifier = Modifier
                    .padding(
                        top = ConstellationTheme.dimensions.propertyCard.brokerageInfo.topSpacing
                    ),
                brokerageInfoText = brokerageInfoText,
                mlsAttributionText = mlsAttributionText
            )

            if (flexAreaContent != null) {
                Box(
                    modifier = Modifier
                        .padding(top = ConstellationTheme.dimensions.propertyCard.flexAreaSpacing)
                ) {
                    flexAreaContent()
                }
            }
        }

        // Composed after the Column, so the icon draws on top of the text.
        if (showMoreMenuIcon) {
            Box(
                modifier = Modifier
                    .padding(end = menuIconSpacing)
                    .align(Alignment.TopEnd)
            ) {
                PropertyCardMoreMenuIcon(
                    modifier = Modifier.size(menuIconSize),
                    onMenuIconClicked = onMenuIconClicked
                )

                // The popup is composed in the same Box as the icon, so it shares the icon's top
                // end position.
                popupMenuContent?.invoke()
            }
        }
    }
}

/**
 * This is composable only because it reads the separator from a string resource.
 */
@Composable
private fun formDataArea2Text(
    area2Text: String? = null,
    area3Text: String? = null,
    dataAreaTwoBoldingType: PropertyCardBoldingType = PropertyCardBoldingType.NONE
): AnnotatedString? {
    val pipeChar = stringResource(id = R.string.compose_separator_character)
    // Null parts are dropped before joining, and the separator gets a space on each side. An empty
    // but non-null part is still joined, so "" and "x" give " | x" when the separator is "|".
    val combinedText = listOfNotNull(area2Text, area3Text).joinToString(separator = " $pipeChar ")
    return if (combinedText.isNotEmpty()) {
        // NONE and any other bolding type render the joined text with no styling.
        when (dataAreaTwoBoldingType) {
            PropertyCardBoldingType.NUMBER -> {
                getNumberBoldFormatting(combinedText)
            }

            PropertyCardBoldingType.PRICE -> {
                getPriceBoldFormatting(combinedText)
            }

            else -> buildAnnotatedString { append(combinedText) }
        }
    } else {
        null
    }
}

private val menuIconSize = 40.dp
private val menuIconSpacing = 6.dp
private val smallTextSize = 20.sp

/**
 * With the icon shown, the spacer keeps 40 + 6 = 46dp, the icon size plus its end padding.
 * Otherwise it keeps only a hairline.
 */
private fun menuIconSpacerWidth(showMoreMenuIcon: Boolean): Dp = if (showMoreMenuIcon) {
    menuIconSize + menuIconSpacing
} else {
    Dp.Hairline
}

@Composable
private fun getNumberBoldFormatting(text: String): AnnotatedString {
    val separatorColor = ConstellationTheme.colors.textInverse.secondary
    return buildAnnotatedString {
        val spanStyle = SpanStyle(
            fontWeight = FontWeight.Bold
        )

        // Every digit is bolded on its own, and a '|' character gets the secondary color. The
        // builder appends one character per input character, so output offsets match offsets in
        // text.
        text.forEach {
            if (it.isDigit()) {
                withStyle(spanStyle) {
                    append(it)
                }
            } else if (it == '|') {
                withStyle(
                    SpanStyle(
                        color = separatorColor
                    )
                ) {
                    append(it)
                }
            } else {
                append(it)
            }
        }

        // Regex matches are bolded on top of the per-digit bolding, using offsets from the
        // original text. Those offsets are valid because of the one-to-one append. IntRange.last
        // is inclusive while addStyle's end is exclusive, hence the + 1.
        val regex = stringResource(id = R.string.compose_regex_number_range).toRegex(RegexOption.IGNORE_CASE)
        regex.findAll(text).forEach { kotlinMatchResult ->
            addStyle(
                style = spanStyle,
                start = kotlinMatchResult.range.first,
                end = kotlinMatchResult.range.last + 1
            )
        }
    }
}

@Composable
private fun getPriceBoldFormatting(text: String): AnnotatedString {
    val separatorColor = ConstellationTheme.colors.textInverse.secondary
    return buildAnnotatedString {
        val spanStyle = SpanStyle(
            fontWeight = FontWeight.Bold
        )

        // A bold run starts at '$' and continues through digits and commas. It ends at the first
        // other character, and that character is not bold. For example, in "$1,250 | 3 bd" only
        // "$1,250" is bold. In "$1.5M" only "$1" is bold.
        var hasFoundStartingDollarSign = false
        text.forEach {
            hasFoundStartingDollarSign = when {
                it == '$' -> true
                hasFoundStartingDollarSign && it != ',' && !it.isDigit() -> false
                else -> hasFoundStartingDollarSign
            }

            // A '|' always ends a run before this check, so it still reaches the separator branch
            // and gets the secondary color.
            if (hasFoundStartingDollarSign) {
                withStyle(spanStyle) {
                    append(it)
                }
            } else if (it == '|') {
                withStyle(
                    SpanStyle(
                        color = separatorColor
                    )
                ) {
                    append(it)
                }
            } else {
                append(it)
            }
        }
    }
}
