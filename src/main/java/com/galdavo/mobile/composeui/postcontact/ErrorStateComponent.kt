/*
 * Shows an error message centered in a full-size padded column, using the caller's text or a
 * default string resource when the message is null.
 */
package com.galdavo.mobile.composeui.postcontact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources4.ColorRes
import app.resources4.CustomFontText
import app.resources4.StringRes

/**
 * A reusable error state component that displays an error message in a standardized format.
 * Falls back to a default message when none is given.
 */
@Composable
fun ErrorStateComponent(
    modifier: Modifier = Modifier,
    message: String?
) {
    // The column fills all the space the caller's modifier allows, then insets 32.dp on every side
    // before centering its children both ways.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Only null triggers the fallback; any non-null message is shown exactly as given.
        val errorMessage = message ?: stringResource(StringRes.defaultErrorMessage)

        CustomFontText(
            text = errorMessage,
            color = colorResource(ColorRes.secondaryText),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        // This trailing 24.dp spacer is centered together with the text, so the text sits 12.dp
        // above the column's vertical middle.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
