/*
 * Maps a ConversationMessage to the view type used to render it, and turns a tap on its link into
 * an action on the Satellite configuration. toViewType checks ownership first, then the message
 * type strings, then the UI treatment strings. handleLinkClickAction switches on messageLinkId.
 * Links it does not list open a web view only after a login check that runs in the activity's
 * lifecycle scope.
 */
@file:JvmName("MessageTypeKt")

package com.galvedex.satellite.ui.conversation

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.model.moshi.listingConversation.LinkID
import kotlinx.coroutines.launch
import satellite.Satellite

/**
 * Extension function for ConversationMessage
 */
@kotlin.Suppress("CyclomaticComplexMethod")
internal fun ConversationMessage.toViewType(): MessageViewType {
    // Messages the user owns always render as MESSAGE, whatever their type or treatment.
    return if (isMessageOwner) {
        MessageViewType.MESSAGE
    } else when {
        // Message type is checked before UI treatment, so a NOT_USING_CHAT message with a
        // highPriority treatment still maps to NOT_USING_CHAT.
        messageType == MessageType.LISTING_MESSAGE.value -> MessageViewType.MESSAGE
        messageType == MessageType.NOT_USING_CHAT.value -> MessageViewType.NOT_USING_CHAT
        uiTreatmentType == UiTreatmentType.LOW_PRIORITY.value -> MessageViewType.CENTER
        // Both high-priority treatments, with or without the logo, share the SYSTEM view.
        uiTreatmentType == UiTreatmentType.HIGH_PRIORITY.value -> MessageViewType.SYSTEM
        uiTreatmentType == UiTreatmentType.HIGH_PRIORITY_W_LOGO.value -> MessageViewType.SYSTEM
        else -> MessageViewType.MESSAGE
    }
}

/**
 * Extension function to handle link clicks in messages
 */
internal fun ConversationMessage.handleLinkClickAction(context: Context) {
    when (messageLinkId) {
        
        LinkID.RENTER_APPLY_NOW ->
            Satellite.satelliteConfig?.openApplyNow(listingAlias)

        LinkID.RENTER_VIEW_APPLICATION -> {
            // Nothing happens when the message has no application id.
            applicationId?.let {
                Satellite.satelliteConfig?.viewApplication(listingAlias, it)
            }
        }

        LinkID.RENTER_VIEW_RENTER_DASHBOARD,
        LinkID.RENTER_VIEW_CONTACTED_PROPERTIES ->
            Satellite.satelliteConfig?.openRenterHub()

        LinkID.RENTER_VIEW_APPLICATIONS ->
            Satellite.satelliteConfig?.openAllApplications(listingAlias)

        LinkID.RENTER_PROFILE_REQUEST ->
            Satellite.satelliteConfig?.openRenterHub()
            
        // Tour management links
        LinkID.TOUR_MANAGE_TOUR,
        LinkID.TOUR_CANCEL_TOUR_REQUEST,
        LinkID.TOUR_BOOK_NEW_TOUR,
        LinkID.TOUR_REQUEST_NEW_TOUR ->
            messageLinkUrl?.let { Satellite.satelliteConfig?.openHomeDetailsPage(it) }
            
        else -> {
            // If no activity is found through the context wrappers, the click does nothing. The
            // coroutine is bound to the activity's lifecycle and is cancelled with it.
            val activity = context.findActivity()
            if (activity != null) {
                val scope = activity.lifecycleScope
                scope.launch {
                    // The web view opens only when the login check exists and returns true, so a
                    // null check counts as not logged in.
                    if (Satellite.loggedInCheck?.invoke() == true) {
                        messageLinkUrl?.let { Satellite.satelliteConfig?.launchWebViewAction(it) }
                    }
                }
            }
        }
    }
}
