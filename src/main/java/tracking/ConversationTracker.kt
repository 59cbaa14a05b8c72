/*
 * Declares the tracking events a messaging library raises. An implementer must supply the sixteen
 * abstract on* methods. Every other member has a default body that either forwards to one of them
 * or does nothing, so the library's alternate names all reach those sixteen handlers unless
 * overridden.
 */
package tracking

import com.galvedex.satellite.model.PropertyDetails

/**
 * Tracking calls the messaging library makes; the host app implements the on* methods and each
 * library call lands in one of them.
 */
interface ConversationTracker {
    fun onMarkSpam()
    fun onMoveToArchive()
    fun onMoveArchivedMessageToInbox()
    fun onRequestToApplyFromDropdown()
    fun onViewApplicationFromDropdown()
    fun onZrmUpsellOpen()
    fun onZrmUpsellDownload()
    fun onZrmUpsellDismiss()
    fun onUnSpamMessage()
    fun onCallButtonTap()
    fun onHdpCardTap()
    fun onInboxScreenView()
    fun onOpenConversation(conversationId: String)
    fun onMessageScreenView(threadId: String)
    fun onMessageReceived(message: String)
    fun onPropertyDetails(propertyDetails: PropertyDetails)

    /**
     * Several defaults land on one handler: onCallButtonTap receives both trackCallClicked and
     * trackCall, and onMoveToArchive receives both trackArchiveClicked and trackArchive.
     */
    fun onInboxStarted() = onInboxScreenView()
    fun onConversationClicked(conversationId: String) = onOpenConversation(conversationId)
    /**
     * These three folder events and trackMark do nothing unless an implementer overrides them.
     */
    fun onInboxFolderSelected() {}
    fun onArchivedFolderSelected() {}
    fun onReportedFolderSelected() {}
    fun onZrmNoticeAction() = onZrmUpsellDownload()
    fun onZrmNoticeDismissed() = onZrmUpsellDismiss()
    fun onHomeDetailsClicked() = onHdpCardTap()
    fun trackArchiveClicked() = onMoveToArchive()
    fun trackReportedPositiveClicked() = onMarkSpam()
    fun trackMoveToInboxFromArchive() = onMoveArchivedMessageToInbox()
    fun trackMoveToInboxFromReported() = onUnSpamMessage()
    fun trackRequestToApply() = onRequestToApplyFromDropdown()
    fun trackApplyNowClicked(propertyDetails: PropertyDetails) = onPropertyDetails(propertyDetails)
    fun trackCallClicked() = onCallButtonTap()
    fun trackViewApplication() = onViewApplicationFromDropdown()
    /**
     * The conversationId here and in the next three methods is discarded, so null is accepted.
     */
    fun trackCall(conversationId: String?) = onCallButtonTap()
    fun trackArchive(conversationId: String?) = onMoveToArchive()
    fun trackReport(conversationId: String?) = onMarkSpam()
    fun trackMoveToInbox(conversationId: String?) = onMoveArchivedMessageToInbox()
    fun trackMark(conversationId: String?) {}
    /**
     * A null id reaches the handler as an empty string, so msgSuccess(alias, null) calls
     * onMessageReceived(""); listingAlias is not used.
     */
    fun msgSuccess(listingAlias: String?, conversationId: String?) = onMessageReceived(conversationId ?: "")
    fun conversationViewed(conversationId: String?) = onMessageScreenView(conversationId ?: "")
}
