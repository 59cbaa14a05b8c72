/*
 * Draws a Material 3 top app bar on a background colour taken from resources, with a back-arrow
 * button, a bold title and an optional one-line subtitle. Both text lines use a custom font family
 * in bold and regular weights, and the navigation icon and titles are tinted white. The caller
 * supplies only the back action; the arrow comes from GaldaVoTopBarComposables.iconLambda.
 */
package com.galdavo.mobile.screen.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.FontResources
import resources.AppColors
import resources.ResourceIds

/**
 * Built once at file level rather than on every recomposition. The two weights map to two font
 * resources, and each Text picks the matching one through its fontWeight.
 */
private val fontFamily = FontFamily(
    Font(FontResources.boldFont, FontWeight.Bold),
    Font(FontResources.regularFont, FontWeight.Normal)
)

/**
 * TopAppBar is marked experimental in Material 3, so the opt-in is required to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GaldaVoTopBar(
    title: String? = stringResource(ResourceIds.defaultTitle),
    subtitle: String? = null,
    onBackClick: () -> Unit
) {
    TopAppBar(
        title = {
            Column {
                // The parameter default applies only when title is omitted, so an explicit null
                // falls back here to the same default string.
                Text(
                    text = title ?: stringResource(ResourceIds.defaultTitle),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Start,
                    lineHeight = 24.sp
                )
                // Without a subtitle no second Text is emitted, so the title stands alone with no
                // extra 2dp gap below it.
                if (subtitle != null) {
                    // A long subtitle is cut to a single line that ends in an ellipsis, while the
                    // title sets no maxLines and may wrap.
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = 2.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = fontFamily,
                        textAlign = TextAlign.Start,
                        lineHeight = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        },
        navigationIcon = {
            IconButton(
                onClick = onBackClick,
                content = GaldaVoTopBarComposables.iconLambda
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(AppColors.topBarBackground),
            navigationIconContentColor = Color.White,
            titleContentColor = Color.White
        )
    )
}
