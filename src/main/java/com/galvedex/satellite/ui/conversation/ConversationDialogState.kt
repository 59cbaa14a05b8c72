package com.galvedex.satellite.ui.conversation

import androidx.compose.runtime.MutableState

/**
 * Data class to hold conversation dialog state management
 */
data class ConversationDialogState(
    val reportedDialogShown: MutableState<Boolean?>,
    val emptyUrlDialogShown: MutableState<Boolean?>,
    val draftDialogShown: MutableState<Boolean?>,
)
