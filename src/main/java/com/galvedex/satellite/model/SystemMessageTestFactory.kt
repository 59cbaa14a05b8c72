/*
 * Builds sample conversation system messages, one factory per event such as a declined
 * application, an invitation to apply or a lease to sign. Each function takes the message returned
 * by base() and, inside apply, overwrites sender, priority, link text, body and title on that same
 * object before returning it. uiTreatmentType receives the enum's value rather than the enum.
 */
package com.galvedex.satellite.model

import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.ui.conversation.UiTreatmentType

object SystemMessageTestFactory {

    /**
     * Declined, withdrawn and blocked messages use LOW_PRIORITY; the other five factories use
     * HIGH_PRIORITY.
     */
    fun applicationDeclinedMessage() : ConversationMessage {
        return base().apply {
            senderName = "Zillow"
            // Stored as the enum's value, so code reading this message must compare against
            // UiTreatmentType values, not enum instances.
            uiTreatmentType = UiTreatmentType.LOW_PRIORITY.value
            messageLinkText = "View application"
            message = "Your application was declined."
            title = "Application declined"
        }
    }

    fun applicationInvitationMessage() : ConversationMessage {
        return base().apply {
            senderName = "Zillow"
            uiTreatmentType = UiTreatmentType.HIGH_PRIORITY.value
            messageLinkText = "Apply now"
            message = "You've been invited to apply to this listing."
            title = "Invited to apply"
        }
    }

    /**
     * The only factory that does not assign messageLinkText, so this message keeps whatever link
     * text base() left on it.
     */
    fun applicationInvitedToMoveInMessage() : ConversationMessage {
        return base().apply {
            senderName = "Zillow"
            uiTreatmentType = UiTreatmentType.HIGH_PRIORITY.value
            message = "Great news! The rental manager has approved your application. They should reach out with next steps soon."
            title = "Application approved"
        }
    }

    fun applicationSubmittedMessage() : ConversationMessage {
        return base().apply {
            senderName = "Zillow"
            uiTreatmentType = UiTreatmentType.HIGH_PRIORITY.value
            messageLinkText = "View renter dashboard"
            // The 30-day period appears only inside this literal text, so changing it means
            // editing the string itself.
            message = "Congratulations, you submitted your application! Did you know your Zillow application gives you 30 days to apply to any listing that accepts Zillow applications?"
            title = "Application submitted"
        }
    }

    fun applicationWithdrawnMessage() : ConversationMessage {
        return base().apply {
            senderName = "Zillow"
            uiTreatmentType = UiTreatmentType.LOW_PRIORITY.value
            messageLinkText = "Apply now"
            message = "You have withdrawn your application from this property."
            title = "Application withdrawn"
        }
    }

    /**
     * Unlike the other titles, this one is capitalized word by word.
     */
    fun conversationBlockedByZillowMessage() : ConversationMessage {
        return base().apply {
            senderName = "Zillow"
            uiTreatmentType = UiTreatmentType.LOW_PRIORITY.value
            messageLinkText = "View policy"
            message = "Zillow has blocked this conversation because it was determined to be in violation of our Good Neighbor Policy."
            title = "Zillow Blocked Conversation"
        }
    }

    fun leaseSentForOnlineSigningMessage() : ConversationMessage {
        return base().apply {
            senderName = "Zillow"
            uiTreatmentType = UiTreatmentType.HIGH_PRIORITY.value
            messageLinkText = "Review and sign lease"
            message = "Congratulations! You've been invited to sign a lease."
            title = "Lease requested"
        }
    }

    fun renterProfileRequestMessage() : ConversationMessage {
        return base().apply {
            senderName = "Zillow"
            uiTreatmentType = UiTreatmentType.HIGH_PRIORITY.value
            message = "The landlord has asked you to complete an optional Renter Profile so they can learn more about you. Show you're interested by sharing more information up front."
            title = "Renter Profile requested"
            messageLinkText = "Complete Renter Profile"
        }
    }
}
