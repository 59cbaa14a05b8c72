/*
 * Holds four ready-made composable lambdas for the listing map view screen: a 32dp spinner in the
 * theme's primary colour, a title that renders an empty Text, a content slot that draws nothing
 * and a back-arrow icon tinted from a design colour resource.
 */
package com.galdavo.mobile.activity

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import design.R

// Composable lambdas shared by the listing map view screen
object ListingMapViewComposables {

    val loadingIndicator: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * Still emits a Text composable, so the title slot is occupied rather than left with no
     * content.
     */
    val emptyTitle: @Composable () -> Unit = {
        Text("")
    }

    val emptyContent: @Composable () -> Unit = {
    }

    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = colorResource(R.color.colorBackIcon)
        )
    }
}
