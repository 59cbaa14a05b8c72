package com.galvedex.satellite.model

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.galvedex.satellite.ui.conversation.MessageBottomBarState

import icons.AppIcons

object BottomBarStateTestFactory {
    fun getBottomBarState(context: Context) =
        MessageBottomBarState(
            showInputField = true,
            isInputFieldFocused = false,
            mediaUris = SnapshotStateList<Uri?>().apply {
                val uri = Uri.parse("android.resource://${context.packageName}/${AppIcons.appIcon}")
                add(uri)
            },
            percentRemaining = 0.85f,
        )
}
