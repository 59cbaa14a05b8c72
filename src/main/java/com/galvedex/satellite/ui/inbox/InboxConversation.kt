/*
 * Derives an application state for a conversation from its nullable flags, then turns that state
 * into a label string or into a call on the Satellite config or global listener.
 * getApplicationLabel and openApplication both go through getApplicationState, so the label shown
 * and the action taken always match. getFolderMode separately picks a folder from the archive and
 * spam flags.
 */
package com.galvedex.satellite.ui.inbox

import android.content.Context

import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.util.HostAppManager
import com.galvedex.satellite.util.HostAppType

import satellite.Satellite
import satellite.StringResources

internal fun ConversationMessage.getApplicationState(propertyUrl: String?): ApplicationState {
    return when {
        // Only an exact true passes, so null on either flag skips this branch. A non-blank
        // applicationId then gives VIEW_APPLICATION, while a null or blank one gives APPLY_NOW.
        isApplicationEnabledByLandlord == true &&
            isApplicationsAllowed == true -> {
            if (!applicationId.isNullOrBlank()) {
                return ApplicationState.VIEW_APPLICATION
            } else {
                return ApplicationState.APPLY_NOW
            }
        }

        // Checked before the GaldaVo case, so a prior request wins. For example, a landlord flag
        // of false with hasRequestedToApply true gives APPLICATION_REQUESTED, not
        // REQUEST_TO_APPLY.
        hasRequestedToApply == true -> {
            return ApplicationState.APPLICATION_REQUESTED
        }

        // Needs an explicit false on the landlord and multifamily flags, so null on either falls
        // through to EMPTY. Applies only under the GaldaVo host.
        isApplicationsAllowed == true &&
            !propertyUrl.isNullOrBlank() &&
            isApplicationEnabledByLandlord == false &&
            isMultifamily == false &&
            HostAppManager.hostApp == HostAppType.GALDAVO -> {
            return ApplicationState.REQUEST_TO_APPLY
        }

        else -> return ApplicationState.EMPTY
    }
}

fun ConversationMessage.getApplicationLabel(
    context: Context,
    propertyUrl: String?,
): String {
    // EMPTY falls to the else branch and yields an empty string.
    return when (getApplicationState(propertyUrl)) {
        ApplicationState.VIEW_APPLICATION -> context.getString(StringResources.viewApplication)
        ApplicationState.APPLY_NOW -> context.getString(StringResources.applyNow)
        ApplicationState.REQUEST_TO_APPLY -> context.getString(StringResources.requestToApply)
        ApplicationState.APPLICATION_REQUESTED -> context.getString(StringResources.applicationRequested)
        else -> ""
    }
}

fun ConversationMessage?.getFolderMode(): FolderMode {
    return when {
        // Archived is checked first, so a conversation flagged both archived and spam lands in
        // ARCHIVED. A null receiver goes to INBOX.
        this?.isArchived == true -> FolderMode.ARCHIVED
        this?.isSpam == true -> FolderMode.REPORTED
        else -> FolderMode.INBOX
    }
}

// Forwards the action matching the current application state to the global listener, if one is set.
fun ConversationMessage.openApplication(propertyUrl: String?) {
    when (getApplicationState(propertyUrl)) {
        ApplicationState.VIEW_APPLICATION -> Satellite.satelliteConfig?.viewApplication(listingAlias, applicationId)
        ApplicationState.APPLY_NOW -> Satellite.satelliteConfig?.openApplyNow(listingAlias)
        // These two states call globalEventListener rather than satelliteConfig. EMPTY does
        // nothing, as does a null listener or config.
        ApplicationState.REQUEST_TO_APPLY -> Satellite.globalEventListener?.trackRequestToApply()
        ApplicationState.APPLICATION_REQUESTED -> Satellite.globalEventListener?.trackViewApplication()
        else -> {}
    }
}
