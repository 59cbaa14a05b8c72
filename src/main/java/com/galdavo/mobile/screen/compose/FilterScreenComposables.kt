/*
 * Provides ready-made composable lambdas for a filter screen. One is a bold, padded button label
 * that runs in a button's RowScope, and two are plain text blocks. Each reads its text from a
 * string resource when it is composed.
 */
package com.galdavo.mobile.screen.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.CustomFontText
import resources.ResourceIds

/**
 * As an object, each lambda is created once, and every caller that references it gets the same
 * instance.
 */
object FilterScreenComposables {
    // Label shown inside the filter screen's button
    val filterButtonContent: @Composable RowScope.() -> Unit = {
        CustomFontText(
            text = stringResource(ResourceIds.filterButtonText),
            modifier = Modifier.padding(10.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Plain Text with no styling, unlike the button label, so it takes whatever text style
     * surrounds it.
     */
    val filterInfoTextContent: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.filterInfoText))
    }

    val filterNoteTextContent: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.filterNoteText))
    }
}
