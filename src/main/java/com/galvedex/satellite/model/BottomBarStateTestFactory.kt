/*
 * Builds a MessageBottomBarState with input enabled, loading off, upload progress at 0.85, and one
 * pending attachment URI that points at an app resource.
 */
package com.galvedex.satellite.model

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.galvedex.satellite.ui.conversation.MessageBottomBarState

import icons.AppIcons

object BottomBarStateTestFactory {
    fun getBottomBarState(context: Context) =
        MessageBottomBarState(
            inputEnabled = true,
            loading = false,
            attachments = SnapshotStateList<Uri>().apply {
                // The android.resource URI combines the context's package name with
                // AppIcons.appIcon, so it resolves inside this app's own package.
                val uri = Uri.parse("android.resource://${context.packageName}/${AppIcons.appIcon}")
                add(uri)
            },
            uploadProgress = 0.85f,
        )
}
