package com.galvedex.android.constellation.lib.compose.m3.propertycard.internal

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import app.theme4.ConstellationTheme

/**
 * Internal composable for displaying brokerageAndMlsInfo in the Property Card component. Combines
 * brokerage info and MLS attribution in a single row.
 *
 * @param modifier Modifier to be applied to the text
 * @param brokerageInfoText The brokerage info text to be displayed
 * @param mlsAttributionText The MLS attribution text to be displayed
 */
@Composable
internal fun PropertyCardBrokerageAndMlsInfo(
    modifier: Modifier = Modifier,
    brokerageInfoText: String? = null,
    mlsAttributionText: String? = null,
) {
    val combinedText = buildString {
        if (brokerageInfoText != null) {
            append(brokerageInfoText)
        }
        // A space is added only when both parts are non-empty. For example, "Acme Realty" and "MLS
        // #1" give "Acme Realty MLS #1", while a null or empty brokerage leaves no leading space.
        if (isNotEmpty() && mlsAttributionText?.isNotEmpty() == true) {
            append(" ")
        }
        if (mlsAttributionText != null) {
            append(mlsAttributionText)
        }
    }

    // When both texts are null or empty, nothing is composed, so no blank row is left.
    if (combinedText.isNotEmpty()) {
        Text(
            text = combinedText,
            style = ConstellationTheme.typography.labelSmall,
            color = ConstellationTheme.colorScheme.tag.subtleText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = modifier,
        )
    }
}
