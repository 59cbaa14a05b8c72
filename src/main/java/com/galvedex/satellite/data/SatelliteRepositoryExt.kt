/*
 * Extension functions on SatelliteRepository that call the chat API and write the results into the
 * local database. Three non-suspend calls (deleteAttachment, getUploadToken and requestZDocsIds)
 * run a Retrofit call with execute(), log its metrics, and return the body, or null if the call
 * throws. The suspend functions fetch conversation pages and pass them to insertConversations.
 * That function flattens nested conversations into ChatMessage and Attachment rows, then writes
 * messages, then attachments, then extra high-priority copies. Most failures become null,
 * RepoResult.Error or Result.ApiError, but getAllForConversation and getFirstPageForConversation
 * let exceptions from the API reach the caller.
 */
package com.galvedex.satellite.data

import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.data.local.ChatMessage
import com.galvedex.satellite.data.local.MessageDao
import com.galvedex.satellite.data.local.SatelliteDatabase
import com.galvedex.satellite.model.Result
import com.galvedex.satellite.model.moshi.addMessage.ApiResponse
import com.galvedex.satellite.model.moshi.addMessage.GetAllResponse
import com.galvedex.satellite.model.moshi.addMessage.GetAttachmentsResponse
import com.galvedex.satellite.model.moshi.addMessage.GetLatestResponse
import com.galvedex.satellite.model.moshi.addMessage.MessageTokenRequestDto
import com.galvedex.satellite.model.moshi.addMessage.MultiBrandSupportConversationAttachmentRequest
import com.galvedex.satellite.model.moshi.addMessage.NestedAttachment
import com.galvedex.satellite.model.moshi.addMessage.NestedConversation
import com.galvedex.satellite.model.moshi.addMessage.UpdateStatusResponse
import com.galvedex.satellite.model.moshi.addMessage.UploadTokenResponse
import com.galvedex.satellite.model.moshi.addMessage.ZDocsIdsResponse
import com.galvedex.satellite.ui.conversation.MessageType
import com.galvedex.satellite.ui.conversation.UiTreatmentType
import com.galvedex.satellite.util.ChatMessageMapper
import com.callano.networking.models.RepoResult
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

suspend fun SatelliteRepository.markMessagesSending() {
    // The DAO is passed the literal status "Sending"; which rows change is decided by the DAO's
    // query.
    satelliteDatabase().messageDao().updateMessagesWithStatus("Sending")
}

fun SatelliteRepository.deleteAttachment(
    conversationId: String,
    listingAlias: String?,
    attachmentToBeDeleted: NestedAttachment
): ApiResponse? {
    // The start time is taken before the request so that logRequestResult can measure how long the
    // round trip took.
    val searchStartTimeMs = currentTimeMs()
    var webAPIRequest: ApiResponse? = null
    try {
        webAPIRequest = satelliteApi().deleteAttachment(
            MultiBrandSupportConversationAttachmentRequest(
                conversationId,
                listingAlias,
                listOf(attachmentToBeDeleted)
            )
        ).execute().body()
    } catch (e: Throwable) {
        SatelliteMetrics.logRequestError(this, e)
        // The request threw before any assignment, so this always returns null.
        return webAPIRequest
    }
    // This is a separate try, so a failure while logging metrics still returns the response that
    // was already received.
    try {
        SatelliteMetrics.logRequestResult(
            this,
            webAPIRequest?.success,
            webAPIRequest?.httpStatus,
            searchStartTimeMs
        )
    } catch (e: Throwable) {
        SatelliteMetrics.logRequestError(this, e)
    }
    return webAPIRequest
}

suspend fun SatelliteRepository.getAllForConversation(
    conversationId: String,
    beforeMessageId: String?
): RepoResult<Boolean> {
    // Offset 0 is sent only when there is no cursor, including blank ids such as " ". With a
    // cursor, startAt is null and beforeMessageId alone selects the page.
    val startAt: Int? = if (beforeMessageId.isNullOrBlank()) 0 else null
    val response = satelliteApi().getAllForConversation(conversationId, startAt, beforeMessageId)
    // Nothing here is caught, so exceptions from the API call propagate to the caller.
    if (!response.success) return RepoResult.Error

    val conversations = response.response.conversations
    insertConversations(conversations)
    // A page smaller than 20 means there are no older messages left
    val doneWithOlder = response.response.pageConversationCount < 20
    // For example, a count of 20 gives Content(false), so more pages can be requested, while a
    // count of 13 gives Content(true).
    return RepoResult.Content(doneWithOlder)
}

suspend fun SatelliteRepository.getAttachmentsMetadata(conversationId: String): GetAttachmentsResponse? {
    val searchStartTimeMs = currentTimeMs()
    var attachmentsRequest: GetAttachmentsResponse? = null
    try {
        // execute() runs the call synchronously on the calling thread.
        attachmentsRequest = satelliteApi().getAttachments(conversationId).execute().body()
        SatelliteMetrics.logRequestResult(
            this,
            attachmentsRequest?.success,
            attachmentsRequest?.httpStatus,
            searchStartTimeMs
        )
        val attachments = arrayListOf<Attachment>()
        // Attachments from every message are gathered and stored as received, without the
        // messageId and conversationId linking that insertConversations applies.
        attachmentsRequest?.response?.messages?.forEach {
            attachments.addAll(it.attachments)
        }
        if (attachments.isNotEmpty()) {
            satelliteDatabase().attachmentDao().insertAll(attachments)
        }
    } catch (e: Throwable) {
        // A database error after the response arrived also lands here, and the received body is
        // still returned.
        SatelliteMetrics.logRequestError(this, e)
    }
    return attachmentsRequest
}

fun SatelliteRepository.getUploadToken(): UploadTokenResponse? {
    val searchStartTimeMs = currentTimeMs()
    var uploadRequest: UploadTokenResponse? = null
    try {
        uploadRequest = satelliteApi().getUploadToken().execute().body()
    } catch (e: Throwable) {
        SatelliteMetrics.logRequestError(this, e)
        return uploadRequest
    }
    try {
        SatelliteMetrics.logRequestResult(
            this,
            uploadRequest?.success,
            uploadRequest?.httpStatus,
            searchStartTimeMs
        )
    } catch (e: Throwable) {
        SatelliteMetrics.logRequestError(this, e)
    }
    return uploadRequest
}

suspend fun SatelliteRepository.getFirstPageForConversation(conversationId: String) {
    // Only the first page, at offset 0, is requested, and only its attachments are stored here;
    // its messages are not inserted.
    val response = satelliteApi().getAllForConversation(conversationId, 0)
    if (!response.success) {
        return
    }

    satelliteDatabase().attachmentDao().insertAll(response.processedAttachments())
}

fun SatelliteRepository.observeConversations(): Flow<List<ChatMessage>> {
    return satelliteDatabase().messageDao().observeAll()
}

suspend fun SatelliteRepository.getRemoteLatestConversations(): Result {
    val searchStartTimeMs = currentTimeMs()
    try {
        var currentPage = 0
        // currentPage is an offset that grows by 20 per page: 0, 20, 40 and so on.
        var latestResponse = satelliteApi().getLatest(currentPage)
        while (latestResponse.success) {
            insertConversations(latestResponse.response.conversations)
            currentPage += 20
            // The tracking event fires after every stored page, so loadTime is cumulative since
            // the first request.
            tracker()?.track(
                "RachelSatellite.getAllMessagesSucceeded",
                mapOf("loadTime" to currentTimeMs() - searchStartTimeMs)
            )
            if (!latestResponse.response.hasNextPage) {
                // The last page has already been inserted when this returns.
                return Result.Finished
            }
            latestResponse = satelliteApi().getLatest(currentPage)
        }
        // Reached when a page reports success false; pages stored before it remain in the
        // database.
        SatelliteMetrics.logGetLatestFailure(this, latestResponse)
        return Result.ApiError(latestResponse.httpStatus)
    } catch (e: HttpException) {
        SatelliteMetrics.logGetLatestError(this, e)
        // A 403 is also passed to handleForbidden before the error is returned.
        if (e.code() == 403) {
            SatelliteMetrics.handleForbidden(this, e)
        }
        return Result.ApiError(e.code())
    } catch (e: Throwable) {
        SatelliteMetrics.logGetLatestError(this, e)
        // Failures without an HTTP response carry a null status.
        return Result.ApiError(null)
    }
}

fun SatelliteRepository.requestZDocsIds(tokenRequestDto: MessageTokenRequestDto): ZDocsIdsResponse? {
    val searchStartTimeMs = currentTimeMs()
    var tokensRequest: ZDocsIdsResponse? = null
    try {
        // Same pattern as getUploadToken: null on a thrown request, and a metrics failure does not
        // discard the body.
        tokensRequest = satelliteApi().getZDocsIds(tokenRequestDto).execute().body()
    } catch (e: Throwable) {
        SatelliteMetrics.logRequestError(this, e)
        return tokensRequest
    }
    try {
        SatelliteMetrics.logRequestResult(
            this,
            tokensRequest?.success,
            tokensRequest?.httpStatus,
            searchStartTimeMs
        )
    } catch (e: Throwable) {
        SatelliteMetrics.logRequestError(this, e)
    }
    return tokensRequest
}

suspend fun SatelliteRepository.insertConversations(conversations: List<NestedConversation>) {
    // Each message becomes one ChatMessage, mapped together with its parent conversation.
    val messages = conversations.flatMap { conversation ->
        conversation.conversation.map { message ->
            ChatMessageMapper.toChatMessage(message, conversation)
        }.toList()
    }
    val attachments = conversations.flatMap { conversation ->
        conversation.conversation.flatMap { message ->
            message.attachments.map { attachment ->
                attachment.messageId = message.messageId
                attachment.conversationId = conversation.conversationId
                attachment
            }.toList()
        }.toList()
    }
    val database: SatelliteDatabase = satelliteDatabase()
    // Messages are written before attachments, and the high-priority copies come last, after their
    // originals exist.
    database.messageDao().insertAll(messages)
    database.attachmentDao().insertAll(attachments)
    applyHighPriorityTreatment(database.messageDao(), messages)
}

// Inserts an extra copy of each high priority message, ordered right after the original
private fun applyHighPriorityTreatment(dao: MessageDao, messages: List<ChatMessage>) {
    // Comparing with true means a null flag counts as not high priority.
    val highPriorityMessages = messages.filter { it.isHighPriority == true }
    // Each copy is unread, marked with the HIGH_PRIORITY treatment and the NOT_USING_CHAT type,
    // and has a timestamp one greater than the original (1000 becomes 1001), so ordering by
    // timestamp places it right after the original. A null timestamp stays null.
    highPriorityMessages.forEach { highPriorityMessage ->
        val messageToInsert = highPriorityMessage.copy(
            id = "",
            isRead = false,
            uiTreatment = UiTreatmentType.HIGH_PRIORITY.key,
            timestamp = highPriorityMessage.timestamp?.plus(1),
            messageType = MessageType.NOT_USING_CHAT.key
        )
        dao.insert(messageToInsert)
    }
}

suspend fun SatelliteRepository.deleteAttachmentByZDocId(zDocId: String) {
    satelliteDatabase().attachmentDao().deleteByZDocId(zDocId)
}

suspend fun SatelliteRepository.updateMessageStatus(
    conversationId: String,
    lastReadMs: Long?
): Result<UpdateStatusResponse> {
    try {
        val searchStartTimeMs = currentTimeMs()
        // A null lastReadMs is left out of the request.
        val result = satelliteApi().updateStatus(conversationId, lastReadMs?.toString())
        if (result.success) {
            tracker()?.track(
                "RachelSatellite.updateStatusSucceeded",
                mapOf("loadTime" to currentTimeMs() - searchStartTimeMs)
            )
            // On success, the API response itself is wrapped and returned to the caller.
            return Result.Success(result)
        } else {
            SatelliteMetrics.logUpdateStatusFailure(this, result)
            return Result.ApiError(result.httpStatus)
        }

    } catch (e: Throwable) {
        SatelliteMetrics.logUpdateStatusError(this, e)
        // Every thrown failure, including HTTP errors, is reported with a null status here.
        return Result.ApiError(null)
    }
}
