/*
 * Turns each conversation-menu event into analytics tracking, a folder move through the view
 * model, or one of three private helpers. Moving to the archive or the inbox also leaves the
 * screen through handleBackPress, while confirming a report keeps it open. openApplyNow and
 * viewApplication share one pattern: they track the click and launch a coroutine on the hosting
 * activity. That coroutine opens the target through satelliteConfig only for a logged-in user with
 * the needed identifiers, and otherwise logs remotely. dialPhone opens the dialer and shows a
 * toast when no dialer exists.
 */
package com.galvedex.satellite.ui.conversation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.model.PropertyDetails
import com.galvedex.satellite.ui.SatelliteViewModel
import com.galvedex.satellite.ui.UndoFolderMoveData
import com.galvedex.satellite.ui.inbox.FolderMode
import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.logToRemote
import kotlinx.coroutines.launch
import satellite.Satellite
import satellite.StringResources

/**
 * conversation may be null; every field read from it is then null and the helpers decide what to
 * do. Folder moves use only conversationId, so they work without it.
 */
internal fun handleMenuAction(
    context: Context,
    conversation: ConversationMessage?,
    conversationId: String,
    propertyUrl: String?,
    viewModel: SatelliteViewModel,
    action: ConversationActionEvent,
) {
    when (action) {
        ConversationActionEvent.ApplyNowClicked -> openApplyNow(
            context,
            propertyUrl,
            conversation?.listingAlias,
        )

        ConversationActionEvent.CallClicked -> dialPhone(context, conversation?.landlordPhoneNumber)

        is ConversationActionEvent.MoveToArchiveClicked -> {
            Satellite.globalEventListener?.trackArchiveClicked()
            // The move is queued with undo data built from the current folder mode before the
            // screen is closed.
            viewModel.moveConversationToArchive(conversationId, UndoFolderMoveData(action.folderMode))
            handleBackPress(context)
        }

        is ConversationActionEvent.MoveToReportedClicked -> {
            // Nothing to do for this action
        }

        is ConversationActionEvent.ReportedPositiveButtonClicked -> {
            val undoData = UndoFolderMoveData(action.folderMode)
            Satellite.globalEventListener?.trackReportedPositiveClicked()
            // Unlike the archive and inbox moves, this branch does not call handleBackPress.
            viewModel.moveConversationToReported(conversationId, undoData)
        }

        is ConversationActionEvent.MoveToInboxClicked -> {
            // Only ARCHIVED and REPORTED have tracking events; any other mode moves to the inbox
            // untracked.
            when (action.folderMode) {
                FolderMode.ARCHIVED -> {
                    Satellite.globalEventListener?.trackMoveToInboxFromArchive()
                }

                FolderMode.REPORTED -> {
                    Satellite.globalEventListener?.trackMoveToInboxFromReported()
                }

                else -> {}
            }
            viewModel.moveConversationToInbox(conversationId, UndoFolderMoveData(action.folderMode))
            handleBackPress(context)
        }

        ConversationActionEvent.RequestToApplyClicked -> {
            // The click is tracked even when no request follows.
            Satellite.globalEventListener?.trackRequestToApply()
            conversation?.let { chat ->
                val referenceName = chat.referenceName
                // Both referenceName and listingAlias must be non-empty, or the request is skipped
                // silently with no log.
                if (!referenceName.isNullOrEmpty() && !chat.listingAlias.isNullOrEmpty()) {
                    viewModel.requestToApply(chat.referenceName, chat.listingAlias)
                }
            }
        }

        ConversationActionEvent.ViewApplicationClicked -> viewApplication(
            context,
            conversation?.listingAlias,
            conversation?.applicationId,
        )
    }
}

private fun openApplyNow(
    context: Context,
    propertyUrl: String?,
    listingAlias: String?,
) {
    // Tracking happens before the checks, so every click is counted even when nothing opens.
    Satellite.globalEventListener?.trackApplyNowClicked(
        PropertyDetails(
            propertyUrl = propertyUrl,
            listingAlias = listingAlias,
        ),
    )
    // If no activity is found, nothing is launched or logged; the coroutine is cancelled with the
    // activity's lifecycle.
    context.findActivity()?.let { activity ->
        activity.lifecycleScope.launch {
            // Only opens when the user is logged in and the listing is known
            if (Satellite.loggedInCheck?.invoke() == true && !listingAlias.isNullOrBlank()) {
                // A missing loggedInCheck counts as logged out, because null == true is false.
                Satellite.satelliteConfig?.openApplyNow(listingAlias)
            } else {
                logToRemote(
                    currentCallerLocation(),
                    "openApplyNow not launched. propertyUrl: $propertyUrl, listingAlias: $listingAlias",
                )
            }
        }
    }
}

private fun dialPhone(
    context: Context,
    phoneNumber: String?,
) {
    Satellite.globalEventListener?.trackCallClicked()
    // ACTION_DIAL only prefills the dialer and does not place the call; number 555 gives the URI
    // tel:555.
    val intent = Intent(Intent.ACTION_DIAL).apply {
        data = Uri.parse("tel:$phoneNumber")
    }
    // Only ActivityNotFoundException, raised when no app handles the dial intent, is caught; other
    // exceptions propagate.
    try {
        context.startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        logToRemote(currentCallerLocation(), ex.message)
        // No dialer available: show the number instead
        Toast.makeText(
            context,
            Satellite.app.getString(
                StringResources.dialFailedMessage,
                phoneNumber,
            ),
            Toast.LENGTH_SHORT,
        ).show()
    }
}

private fun viewApplication(
    context: Context,
    listingAlias: String?,
    applicationId: String?,
) {
    Satellite.globalEventListener?.trackViewApplication()
    // Same guard as openApplyNow, but this one needs both listingAlias and applicationId to be
    // non-blank.
    context.findActivity()?.let { activity ->
        activity.lifecycleScope.launch {
            // Only opens when the user is logged in and both identifiers are known
            if (Satellite.loggedInCheck?.invoke() == true &&
                !listingAlias.isNullOrBlank() &&
                !applicationId.isNullOrBlank()
            ) {
                Satellite.satelliteConfig?.viewApplication(listingAlias, applicationId)
            } else {
                // Both identifiers are logged so the failing condition can be seen.
                logToRemote(
                    currentCallerLocation(),
                    "viewApplication not launched. listingAlias: $listingAlias, applicationId: $applicationId",
                )
            }
        }
    }
}
