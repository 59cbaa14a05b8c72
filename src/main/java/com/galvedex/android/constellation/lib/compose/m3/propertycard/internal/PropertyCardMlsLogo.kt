package com.galvedex.android.constellation.lib.compose.m3.propertycard.internal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.theme4.ConstellationTheme
import resources.R

@Composable
private fun MlsLogoFromResource(
    imageResId: Int,
    shape: Shape,
    maxHeight: Dp,
    maxWidth: Dp,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = shape,
        colors =
        CardDefaults.cardColors(
            containerColor = ConstellationTheme.colors.background.surface,
        ),
    ) {
        // The caps sit on the Image rather than the Card, so the card wraps the capped image.
        Image(
            painter = painterResource(imageResId),
            contentDescription = stringResource(R.string.mls_logo_description),
            modifier =
            Modifier
                .widthIn(max = maxWidth)
                .heightIn(max = maxHeight),
        )
    }
}

@Composable
fun PropertyCardMlsLogo(
    shape: Shape,
    maxHeight: Dp,
    maxWidth: Dp,
    modifier: Modifier = Modifier,
    imageResId: Int? = null,
    mlsLogoImageContent: @Composable (() -> Unit)? = null,
) {
    // Custom content takes precedence over imageResId. When both are null, nothing is drawn and no
    // space is taken.
    if (mlsLogoImageContent != null) {
        // This path skips the Card, so shape and surface color are not applied. The size caps go
        // on the caller's modifier instead of on an inner image.
        Box(
            modifier =
            modifier
                .widthIn(max = maxWidth)
                .heightIn(max = maxHeight),
            contentAlignment = Alignment.Center,
        ) {
            mlsLogoImageContent()
        }
    } else if (imageResId != null) {
        MlsLogoFromResource(
            imageResId = imageResId,
            shape = shape,
            maxHeight = maxHeight,
            maxWidth = maxWidth,
            modifier = modifier,
        )
    }
}
