/*
 * Holds Compose content lambdas for attachment UI built from bundled sample drawables. The public
 * text lambda shows a styled title. The private button lambda builds a list of sample attachment
 * URIs, shows it in AttachmentList, and appends one more bundled drawable each time its button is
 * tapped. The surface lambda wraps the button lambda in a Material Surface. The lint suppression
 * covers the UnrememberedMutableState check for this object.
 */
package com.galvedex.satellite.ui.conversation

import android.annotation.SuppressLint
import android.net.Uri

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import buttonstyle.ButtonConfig
import buttonstyle.StyledBareButton

import resources.Drawables

import resources.Strings

import app.theme4.ConstellationTheme as SatelliteTheme

@SuppressLint("UnrememberedMutableState")
object AttachmentItemComposables {
    val textComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(Strings.choose_photos_or_videos),
            style = SatelliteTheme.typography.title
        )
    }

    /**
     * The context is read from composition and is needed here for its packageName when building
     * resource URIs.
     */
    private val addButtonComposable: @Composable () -> Unit = {
        val context = LocalContext.current
        val uris = sampleAttachmentUris(
            context,
            Drawables.sample_attachment_1,
            Drawables.sample_attachment_2,
            Drawables.sample_attachment_3,
            resources.Drawables.sample_attachment
        )

         // Appends a bundled drawable to the list as another attachment.
         fun addDefaultAttachment() {
            // The android.resource scheme with the package name and a drawable id addresses an
            // image bundled in this app.
            val uriString = "android.resource://${context.packageName}/${Drawables.sample_attachment_4}"
            // Nothing checks for an existing entry, so every tap appends the same URI again and
            // the list can hold duplicates.
            uris.add(Uri.parse(uriString))
        }

        Column {
            // AttachmentList gets the same uris object that the button appends to.
            AttachmentList(
                uris = uris,
                isMyMessage = false,
                imageWidth = 0.85f,
            )
            // The label is a literal rather than a string resource, and isNegativeButton is set to
            // true.
            StyledBareButton(
                config = ButtonConfig(
                    text = "Add",
                    isLoading = false,
                    isNegativeButton = true
                ),
                onClick = {
                    addDefaultAttachment()
                },
                modifier = Modifier.padding(SatelliteTheme.dimensions.spacing.medium)
            )
        }
    }

    private val surfaceComposable: @Composable () -> Unit = {
        Surface(content = addButtonComposable)
    }
}
