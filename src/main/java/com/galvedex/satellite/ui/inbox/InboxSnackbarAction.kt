/*
 * A closed set of inbox actions that each carry the affected message id; the overridden toString
 * gives short log text such as Archive(messageId=42).
 */
package com.galvedex.satellite.ui.inbox

/**
 * Actions from the Inbox screen
 */
sealed class InboxSnackbarAction {
    /**
     * toString drops the Action suffix, so logs read Reported(...).
     */
    data class ReportedAction(val messageId: String) : InboxSnackbarAction() {
        override fun toString(): String {
            return "Reported(messageId=$messageId)"
        }
    }

    data class ArchiveAction(val messageId: String) : InboxSnackbarAction() {
        override fun toString(): String {
            return "Archive(messageId=$messageId)"
        }
    }

    data class UnarchiveAction(val messageId: String) : InboxSnackbarAction() {
        override fun toString(): String {
            return "Unarchive(messageId=$messageId)"
        }
    }
}
