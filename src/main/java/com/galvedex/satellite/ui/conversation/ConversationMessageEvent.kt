/*
 * Sealed set of actions on single messages and their attachments, so one handler can branch on
 * every case. Download events carry a URL together with a file name.
 */
package com.galvedex.satellite.ui.conversation

import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.data.local.ConversationMessage

sealed class ConversationMessageEvent {
    /**
     * The message is nullable, so handlers must cope with a missing message.
     */
    data class DeleteClicked(val message: ConversationMessage?) : ConversationMessageEvent()
    data class TryAgainClicked(val message: ConversationMessage?) : ConversationMessageEvent()
    data class OnImageDownload(val previewUrl: String, val fileName: String) :
        ConversationMessageEvent()
    data class OnFileDownload(val downloadUrl: String, val fileName: String) :
        ConversationMessageEvent()

    data class OnDelete(val attachment: Attachment) : ConversationMessageEvent()

    /**
     * Unlike OnImageDownload, this carries a whole list of attachments.
     */
    data class OnImagesDownload(val attachments: List<Attachment>) : ConversationMessageEvent()
}
