/*
 * Suspending writes for attachments: inserting a list of them and deleting by a zDocId string.
 */
package com.galvedex.satellite.data.local

interface AttachmentDao {
    suspend fun insertAttachments(attachments: List<Attachment>)

    suspend fun deleteAttachment(zDocId: String)
}
