/*
 * Holds the inbox screen's data in one immutable value: the conversation list, the last remote
 * result, nullable role and hub flags, and optional snackbar text and type.
 */
package com.galvedex.satellite.ui.inbox

import com.galvedex.android.constellation.lib.compose.m3.snackbar.SnackbarType
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.model.Result

data class InboxScreenState(
    val conversations: List<ConversationMessage>,
    val remoteResult: Result<*>?,
    val hasZrm: Boolean?,
    val isLandlord: Boolean?,
    val isInRenterHub: Boolean?,
    val snackBarText: String?,
    val snackBarType: SnackbarType?,
)
