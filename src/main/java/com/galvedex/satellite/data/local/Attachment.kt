/*
 * Holds one attachment's metadata as a Room row in the "attachment" table and as a Moshi JSON
 * value, and turns its byte count into a short size label.
 */
package com.galvedex.satellite.data.local

import androidx.room.Entity
import com.squareup.moshi.JsonClass

/**
 * A row is identified by all three ids together, so the same docId can be stored once per message
 * and conversation.
 */
@Entity(tableName = "attachment", primaryKeys = ["docId", "messageId", "conversationId"])
@JsonClass(generateAdapter = true)
data class Attachment(
    var conversationId: String = "",
    var messageId: String = "",
    val docId: String,
    val attachmentAddedMs: Long? = 0L,
    val attachmentExpirationMs: Long? = 0L,
    val attachmentMetadataStatus: String = "",
    val downloadUrl: String? = "",
    val downloadUrlExpirationMs: Long = 0L,
    val fileName: String? = "",
    val fileSizeBytes: Long = 0L,
    val fileType: String? = null,
    val isAttachmentExpired: Boolean = false,
    val previewUrl: String? = "",
    val previewUrlExpirationMs: Long? = 0L,
    val sortOrder: Int = 0,
    val zDocId: String? = "",
    val isAttachmentDeleted: Boolean = false
) {
    /**
     * Formats the file size into MB, KB or B as a string with appropriate unit
     */
    fun formatFileSize(): String {
        return when {
            fileSizeBytes > 1000000 -> {
                "${fileSizeBytes / 1000000} MB"
            }
            // Exactly 1000000 bytes lands here as "1000 KB"; integer division truncates, so 1999
            // bytes shows "1 KB" and 1500000 shows "1 MB".
            fileSizeBytes >= 1000 -> {
                "${fileSizeBytes / 1000} KB"
            }
            else -> {
                "$fileSizeBytes B"
            }
        }
    }
}
