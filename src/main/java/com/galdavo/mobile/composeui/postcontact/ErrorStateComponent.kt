package com.galdavo.mobile.composeui.postcontact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.x_2
import androidx.compose.ui.text.style.i_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import l0.ColorResourceLookup
import l0.StringResourceLookup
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
    // Padding comes after fillMaxSize, so the 32dp inset falls inside the full area instead of
    // enlarging it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(32.dp),
        horizontalAlignment = Alignment.g(),
        verticalArrangement = Arrangement.b()
    ) {
        // Only null falls back to the default resource message. An empty string is not null, so it
        // is shown as is and leaves the text blank.
        val errorMessage = message ?: StringResourceLookup.stringResource(StringRes.defaultErrorMessage)

        CustomFontText(
            text = errorMessage,
            color = ColorResourceLookup.colorResource(ColorRes.secondaryText),
            fontSize = 16.sp,
            fontWeight = x_2.d(),
            textAlign = i_2.a()
        )

        Spacer(modifier = Modifier.e(24.dp))
    }
}
