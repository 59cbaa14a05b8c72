package com.galvedex.satellite.data.local

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room projection joining a [ConversationMessage] with its [Attachment]
 * children.
 *
 * @param message the row from `messages`.
 * @param attachments the rows from `attachment` whose
 * [Attachment.messageId] equals [ConversationMessage.id].
 */
data class MessageWithAttachments(
  @Embedded val message: ConversationMessage,
  @Relation(
    parentColumn = "id",
    entityColumn = "messageId",
  )
  val attachments: List<Attachment>,
)
