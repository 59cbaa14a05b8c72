/*
 * Connects a chat feature's conversation service, its local database and a websocket manager, and
 * keeps the local copy in step with the server. Reads for the UI come from DAO flows and paging
 * sources. Writes reach the database either directly or after a network call, and some network
 * results are cached as messages or attachments. Sending a message is split in two: addMessage
 * stores the local message before the request, and saveAddMessageResponse later rewrites it with
 * the server's fields and marks it "Sent". Subscribing to a websocket route sets the manager
 * visible before switching, and unsubscribing switches to null before hiding it.
 */
package com.galvedex.satellite.data

import android.database.sqlite.SQLiteException
import androidx.paging.PagingSource
import com.squareup.moshi.Moshi
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.data.local.MessageDao
import com.galvedex.satellite.data.local.MessageWithAttachments
import com.galvedex.satellite.data.local.SatelliteDatabase
import com.galvedex.satellite.data.remote.Route
import com.galvedex.satellite.data.remote.SatelliteWebSocketManager
import com.galvedex.satellite.data.remote.ConversationService
import com.galvedex.satellite.model.Result
import com.galvedex.satellite.model.moshi.addMessage.AddMessageResponse
import com.galvedex.satellite.model.moshi.addMessage.ApiResponse
import com.galvedex.satellite.model.moshi.addMessage.GetAttachmentsResponse
import com.galvedex.satellite.model.moshi.addMessage.MessageTokenRequestDto
import com.galvedex.satellite.model.moshi.addMessage.MultiBrandSupportConversationAttachmentRequest
import com.galvedex.satellite.model.moshi.addMessage.NestedAttachment
import com.galvedex.satellite.model.moshi.addMessage.NestedConversation
import com.galvedex.satellite.model.moshi.addMessage.UpdateStatusResponse
import com.galvedex.satellite.model.moshi.addMessage.UploadTokenResponse
import com.galvedex.satellite.model.moshi.addMessage.UploadedDocIds
import com.galvedex.satellite.model.moshi.addMessage.ZDocsIdsResponse
import com.galvedex.satellite.model.moshi.getUserInfo.UserInfo
import com.galvedex.satellite.model.moshi.listingConversation.ListingConversation
import com.galvedex.satellite.model.moshi.syndicationUrls.SyndicationUrls
import com.galvedex.satellite.ui.conversation.MessageType
import com.galvedex.satellite.ui.conversation.UiTreatmentType
import com.galvedex.satellite.util.EventTracker
import com.galvedex.satellite.util.logLong
import com.galvedex.satellite.util.logTag
import com.galvedex.satellite.util.logToRemote
import com.galvedex.satellite.util.toLocalMessage
import com.callano.networking.models.RepoResult
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException
import satellite.Satellite
import satellite.StringResources

/**
 * telemetryListener may be null. Every tracking call here goes through ?., so with no tracker the
 * success events are skipped and the requests still run.
 */
class SatelliteRepository(
    val messageAPI: ConversationService,
    private val satelliteDatabase: SatelliteDatabase,
    val telemetryListener: EventTracker?,
    private val webSocketManager: SatelliteWebSocketManager
) {
    /**
     * Hands back the DAO's flow as it is, with no mapping or filtering.
     */
    fun observeMessages(): Flow<List<ConversationMessage>> {
        return satelliteDatabase.messageDao.observeMessages()
    }

    fun getWebSocketEvents() = webSocketManager.eventFlow

    /**
     * Each paged item joins one message of the given conversation with its attachment rows.
     */
    fun getMessagesPagingSource(conversationId: String): PagingSource<Int, MessageWithAttachments> {
        return satelliteDatabase.messageDao.pagingMessagesWithAttachments(conversationId)
    }

    /**
     * Retrofit's execute() is synchronous, so this blocks the calling thread. A response that has
     * no body yields null, and a network failure is thrown as IOException.
     */
    @Throws(IOException::class)
    fun getSyndicationUrls(listingAlias: String): SyndicationUrls? =
        messageAPI.getSyndicationUrls(listingAlias).execute().body()

    /**
     * Every load time in this class is the difference of two readings from this provider.
     * Replacing Satellite.timeProvider therefore changes the reported durations.
     */
    fun now(): Long = Satellite.timeProvider.currentTimeMillis()

    /**
     * Returns true only when there is a body, success is true, response is non-null and
     * isLeadSaved is true. A null body or any false flag gives false. Nothing is caught, so errors
     * from execute() reach the caller.
     */
    fun requestToApply(
        renterName: String,
        listingAlias: String,
        renterPhoneNumber: String? = null
    ): Boolean {
        val requestToApply = messageAPI.requestToApply(renterName, listingAlias, renterPhoneNumber).execute().body()
        if(requestToApply?.success == true) {
            requestToApply.response?.let {
                if (it.isLeadSaved == true) {
                    return true
                }
            }
        }
        return false
    }

    @Throws(IOException::class)
    fun getUserInfo(): UserInfo? {
        val response = messageAPI.getUserInfo().execute()
        return response.body()
    }

    /**
     * Setting a route replaces whatever subscription switchSubscription held before.
     */
    suspend fun subscribeToInboxSocket() {
        webSocketManager.setVisible(true)
        webSocketManager.switchSubscription(Route.InboxRoute)
    }

    suspend fun subscribeToConversationSocket(conversationId: String) {
        webSocketManager.setVisible(true)
        webSocketManager.switchSubscription(Route.ConversationRoute(conversationId))
    }

    /**
     * Clears the route first and then hides; the subscribe methods use the reverse order. Both
     * unsubscribe methods are identical, so either one also ends a conversation subscription.
     */
    suspend fun unsubscribeFromInboxSocket() {
        webSocketManager.switchSubscription(null)
        webSocketManager.setVisible(false)
    }

    suspend fun unsubscribeFromConversationSocket() {
        webSocketManager.switchSubscription(null)
        webSocketManager.setVisible(false)
    }

    /**
     * A null lastReadMs is sent as null, and a value such as 1700000000000 is sent as the string
     * "1700000000000". On success the loadTime is end minus start, for example 1250 − 1000 = 250.
     * Errors are mapped to results: an unsuccessful body gives ApiError(httpStatus), HttpException
     * gives its code, and IOException or IllegalStateException gives ApiError(null).
     */
    suspend fun updateMessageStatus(conversationId: String, lastReadMs: Long?): Result<UpdateStatusResponse> {
        return try {
            val startTime = now()
            val response =
                messageAPI.updateLastRead(conversationId, lastReadMs?.toString())
            if (response.success) {
                telemetryListener?.trackEvent(
                    SuccessEvent.UPDATE_STATUS_SUCCESS.value,
                    mapOf("loadTime" to now() - startTime)
                )
                Result.Success(response)
            } else {
                logUpdateStatusApiError(response)
                Result.ApiError(response.httpStatus)
            }
        } catch (ioException: IOException) {
            logUpdateStatusFailure(ioException)
            Result.ApiError(null)
        } catch (httpException: HttpException) {
            logUpdateStatusFailure(httpException)
            Result.ApiError(httpException.code())
        } catch (illegalStateException: IllegalStateException) {
            logUpdateStatusFailure(illegalStateException)
            Result.ApiError(null)
        }
    }

    /**
     * The update must run before applyResponse, because applyResponse mutates messageLocal in
     * place. That way the update writes the object as the caller passed it, and the insert then
     * writes the server's version. SQLite and state errors are only logged remotely, so the stored
     * rows stay as last written.
     */
    fun saveAddMessageResponse(
        messageLocal: ConversationMessage,
        addMessageResponse: AddMessageResponse
    ) {
        try {
            satelliteDatabase.messageDao.updateMessage(messageLocal)
            val finalMsg = applyResponse(messageLocal, addMessageResponse)
            satelliteDatabase.messageDao.insertMessageAndGetId(finalMsg)
        } catch (e: SQLiteException) {
            logToRemote(logTag, "SQLiteException: Error storing message to database: ${e.message}")
        } catch (e: IllegalStateException) {
            logToRemote(logTag, "IllegalStateException: Error storing message to database: ${e.message}")
        }
    }

    // Copies the server's view of the sent message onto the local message
    private fun applyResponse(
        messageLocal: ConversationMessage,
        addMessageResponse: AddMessageResponse
    ): ConversationMessage {
        val response = addMessageResponse.response
        // Only the first message of the response's conversation list is used. An empty list throws
        // IndexOutOfBoundsException, which the caller's catch clauses do not handle.
        val message = addMessageResponse.response.conversation[0]
        messageLocal.messageId = message.messageId
        messageLocal.conversationId = message.conversationId
        messageLocal.senderName = message.senderName
        messageLocal.senderEmail = message.senderEmail
        messageLocal.isMessageOwner = message.isMessageOwner
        messageLocal.message = message.message
        messageLocal.messageDate = message.messageDateMs
        messageLocal.messageType = message.messageType
        // A null alias is stored as "".
        messageLocal.listingAlias = response.listingAlias ?: ""
        messageLocal.isApplicationEnabledByLandlord = response.isApplicationEnabledByLandlord
        messageLocal.lastReadTimestampMs = response.lastReadTimestampMs
        messageLocal.address = response.address
        // Replacing any "Sending" status matters because clearSendingMessages deletes rows whose
        // status is still "Sending".
        messageLocal.status = "Sent"
        // Photo, pricing, beds and bathroom counts change only when the server sends a non-empty
        // value. For example, an empty pricing keeps the earlier rentalPrice. isActive,
        // lastReadTimestampMs, address and the disclaimer are always overwritten, even with null.
        if (!response.photoUrl.isNullOrEmpty()) {
            messageLocal.photoUrl = response.photoUrl
        }
        messageLocal.isActive = response.isActive
        if (!response.pricing.isNullOrEmpty()) {
            messageLocal.rentalPrice = response.pricing
        }
        if (!response.beds.isNullOrEmpty()) {
            messageLocal.beds = response.beds
        }
        if (!response.numBathroomsLow.isNullOrEmpty()) {
            messageLocal.numBathroomsLow = response.numBathroomsLow
        }
        if (!response.numBathroomsHigh.isNullOrEmpty()) {
            messageLocal.numBathroomsHigh = response.numBathroomsHigh
        }
        messageLocal.eliseAIDisclaimer = response.disclaimers?.ai
        return messageLocal
    }

    /**
     * The local insert happens before the request, so observers of the database already see the
     * message. Exceptions from the service call are not caught here and propagate to the caller.
     */
    suspend fun addMessage(
        message: ConversationMessage,
        zDocIds: List<String>? = null
    ): Result<AddMessageResponse> {
        insertMessageLocally(message = message)
        val startTime = now()
        // A null zDocIds uses the two-argument call. Any non-null list, even an empty one, is
        // wrapped in UploadedDocIds, serialized to JSON with a fresh Moshi instance and sent as a
        // third argument.
        val response = if (zDocIds == null) {
            messageAPI.addMessage(message.conversationId, message.message)
        } else {
            val moshi = Moshi.Builder().build()
            val request = UploadedDocIds(zDocIds)
            val requestBody = moshi.adapter(UploadedDocIds::class.java).toJson(request)
            messageAPI.addMessage(message.conversationId, message.message, requestBody)
        }
        return if (response.success) {
            telemetryListener?.trackEvent(
                SuccessEvent.ADD_MESSAGE_SUCCESS.value,
                mapOf("loadTime" to now() - startTime)
            )
            Result.Success(response)
        } else {
            // The failure's message is the error's message, or its code when the message is null.
            // If both are null, the Throwable carries no message.
            logAddMessageFailure(
                Throwable(response.error?.message ?: response.error?.code)
            )
            Result.ApiError(response.httpStatus)
        }
    }

    /**
     * Returns the parsed body even when success is false. It returns null when there is no body or
     * when an IOException, HttpException or IllegalStateException was caught.
     */
    suspend fun getAttachmentsMetadata(conversationId: String): GetAttachmentsResponse? {
        val startTime = now()
        var getAttachmentsResponse: GetAttachmentsResponse? = null
        try {
            getAttachmentsResponse = messageAPI.getAttachmentsMetadata(conversationId).execute().body()
            logRequestOutcome(
                getAttachmentsResponse?.success,
                getAttachmentsResponse?.httpStatus,
                startTime,
                Pair(SuccessEvent.GET_ATTACHMENT_METADATA_SUCCESS, FailureEvent.GET_ATTACHMENT_METADATA_FAIL)
            )
            // Attachments from all messages are flattened into one list, and the DAO is called
            // only when that list is non-empty.
            val attachments = mutableListOf<Attachment>()
            getAttachmentsResponse?.response?.messages?.forEach {
                attachments.addAll(it.attachments)
            }
            if (attachments.isNotEmpty())
                satelliteDatabase.attachmentDao.insertAttachments(attachments)
        } catch (ioException: IOException) {
            logUnexpectedError(ioException)
        } catch (httpException: HttpException) {
            logUnexpectedError(httpException)
        } catch (illegalStateException: IllegalStateException) {
            logUnexpectedError(illegalStateException)

        }
        return getAttachmentsResponse
    }

    /**
     * The request carries a one-element list with the given attachment. The local attachment row
     * is left in place; deleteAttachmentRecord removes it separately by zDocId.
     */
    fun deleteAttachment(
        conversationId: String,
        listingAlias: String?,
        attachmentToBeDeleted: NestedAttachment
    ): ApiResponse? {
        val startTime = now()
        var getAttachmentsResponse: ApiResponse? = null
        try {
            getAttachmentsResponse = messageAPI.deleteAttachments(
                MultiBrandSupportConversationAttachmentRequest(
                    conversationId = conversationId,
                    listingAlias = listingAlias,
                    attachmentsToBeDeleted = listOf(attachmentToBeDeleted)
                )
            ).execute().body()
            logRequestOutcome(
                getAttachmentsResponse?.success,
                getAttachmentsResponse?.httpStatus,
                startTime,
                Pair(SuccessEvent.DELETE_ATTACHMENT_SUCCESS, FailureEvent.DELETE_ATTACHMENT_FAIL)
            )
        } catch (ioException: IOException) {
            logUnexpectedError(ioException)
        } catch (httpException: HttpException) {
            logUnexpectedError(httpException)
        } catch (illegalStateException: IllegalStateException) {
            logUnexpectedError(illegalStateException)
        }
        return getAttachmentsResponse

    }

    /**
     * Always requests offset 0. A failed response returns without logging or storing. On success
     * only the attachments are stored; the messages are not, unlike getAllForConversation.
     */
    suspend fun getFirstPageForConversation(conversationId: String) {
        val startTime = now()
        val response =
            messageAPI.getAllForConversation(conversationId = conversationId, start = 0)
        if (!response.success) return
        else {
            logGetAllSuccess(startTime)
            val attachments = response.processedAttachments()
            satelliteDatabase.attachmentDao.insertAttachments(attachments)
        }
    }

    /**
     * Same shape as getAttachmentsMetadata: it logs the outcome through logRequestOutcome with
     * this endpoint's event pair and returns null when an exception is caught.
     */
    fun getUploadToken(): UploadTokenResponse? {
        val startTime = now()
        var uploadTokenResponse: UploadTokenResponse? = null
        try {
            uploadTokenResponse = messageAPI.getUploadToken().execute().body()
            logRequestOutcome(
                uploadTokenResponse?.success,
                uploadTokenResponse?.httpStatus,
                startTime,
                Pair(SuccessEvent.GET_DOCUMENT_UPLOAD_TOKEN_SUCCESS, FailureEvent.GET_DOCUMENT_UPLOAD_TOKEN_FAIL)
            )
        } catch (ioException: IOException) {
            logUnexpectedError(ioException)
        } catch (httpException: HttpException) {
            logUnexpectedError(httpException)
        } catch (illegalStateException: IllegalStateException) {
            logUnexpectedError(illegalStateException)
        }
        return uploadTokenResponse
    }

    /**
     * startTime is read inside the try, so an exception from now() would also be caught and logged
     * as an unexpected error.
     */
    fun getZDocIds(tokenRequestDto: MessageTokenRequestDto): ZDocsIdsResponse? {
        var getZDocsIdsResponse: ZDocsIdsResponse? = null
        try {
            val startTime = now()
            getZDocsIdsResponse = messageAPI.getZdocIdsForMessageTokens(tokenRequestDto).execute().body()
            logRequestOutcome(
                getZDocsIdsResponse?.success,
                getZDocsIdsResponse?.httpStatus,
                startTime,
                Pair(SuccessEvent.GET_ZDOC_ID_SUCCESS, FailureEvent.GET_ZDOC_ID_FAIL)
            )
        } catch (ioException: IOException) {
            logUnexpectedError(ioException)
        } catch (httpException: HttpException) {
            logUnexpectedError(httpException)
        } catch (illegalStateException: IllegalStateException) {
            logUnexpectedError(illegalStateException)
        }
        return getZDocsIdsResponse
    }

    /**
     * The id returned by insertMessageAndGetId is discarded.
     */
    private fun insertMessageLocally(message: ConversationMessage) {
        logLong(logTag, "Inserting message: $message")
        satelliteDatabase.messageDao.insertMessageAndGetId(message)
    }

    /**
     * Writes through insertMessage, not updateMessage, unlike deleteMessage and
     * saveAddMessageResponse.
     */
    fun updateLocalMessage(message: ConversationMessage) {
        logLong(logTag, "Updating message: $message")
        satelliteDatabase.messageDao.insertMessage(message)
    }

    /**
     * Mutates the incoming objects. Messages with null or empty text take their stored text,
     * looked up by conversation id, listing alias ("" when null) and message id. If no stored row
     * matches, the text stays empty. The loop then stamps each attachment with its message id and
     * with the id of the enclosing conversation.
     */
    suspend fun insertConversations(conversations: List<NestedConversation>) {
        val messages = conversations
            .flatMap { conversation ->
                conversation.conversation.map { message ->
                    // Messages arriving without text keep the text already stored locally
                    if (message.message.isNullOrEmpty()) {
                        val messageWithSameId = satelliteDatabase.messageDao.getMessageByAlias(
                            message.conversationId,
                            conversation.listingAlias ?: "",
                            message.messageId
                        )
                        if (messageWithSameId != null) message.message = messageWithSameId.message
                    }
                    message.toLocalMessage(conversation)
                }
            }
        val attachments = mutableListOf<Attachment>()
        conversations.forEach { conversation ->
            conversation.conversation.forEach { message ->
                message.attachments.forEach {
                    it.messageId = message.messageId
                    it.conversationId = conversation.conversationId
                    attachments.add(it)
                }

            }
        }

        val database = satelliteDatabase
        // Messages are inserted before attachments, and the extra multifamily notices are added
        // last.
        database.messageDao.insertMessages(messages)
        database.attachmentDao.insertAttachments(attachments)

        updateMultifamilyMessages(database.messageDao, messages)
    }

    /**
     * A null isMultifamily counts as false. Each matching message gets one extra notice row: empty
     * alias and id, a sender name from resources, and type NOT_USING_CHAT with high priority. Its
     * date is the original plus one, for example 5000 → 5001, and a null date stays null.
     */
    private fun updateMultifamilyMessages(
        messageDao: MessageDao,
        messages: List<ConversationMessage>
    ) {
        val multiFamilyMessages = messages.filter { it.isMultifamily == true }
        multiFamilyMessages.forEach {
            val message = it.copy(
                listingAlias = "",
                messageId = "",
                senderName = Satellite.app.getString(StringResources.not_using_chat_sender_name),
                isMessageOwner = false,
                messageDate = it.messageDate?.plus(1),
                messageType = MessageType.NOT_USING_CHAT.value,
                uiTreatmentType = UiTreatmentType.HIGH_PRIORITY.value
            )
            messageDao.insertMessageAndGetId(message)
        }
    }

    /**
     * Removes messages still marked "Sending", meaning those that saveAddMessageResponse never
     * changed to "Sent".
     */
    suspend fun clearSendingMessages() {
        satelliteDatabase.messageDao.deleteByStatus("Sending")
    }

    /**
     * hideConversation, removeConversation and clearConversationMessages each call a different DAO
     * delete. What each one removes is decided in the DAO.
     */
    fun hideConversation(conversationId: String) {
        satelliteDatabase.messageDao.deleteConversationMessages(conversationId)
    }

    fun removeConversation(conversationId: String) {
        satelliteDatabase.messageDao.deleteConversation(conversationId)
    }

    fun clearConversationMessages(conversationId: String) {
        satelliteDatabase.messageDao.deleteMessagesOf(conversationId)
    }

    suspend fun deleteAttachmentRecord(zDocId: String) {
        satelliteDatabase.attachmentDao.deleteAttachment(zDocId = zDocId)
    }

    /**
     * The three status methods differ only in the flags they send: reported uses isSpam "true" and
     * isArchived "false", archive uses "false"/"true", and inbox uses "false"/"false".
     */
    @Throws(IOException::class)
    fun markAsReported(conversationId: String): ListingConversation? {
        val data = HashMap<String, String>()
        data["conversationId"] = conversationId
        data["isSpam"] = "true"
        data["isArchived"] = "false"
        logLong(logTag, "mark conversation to Reported: $data")
        // updateStatus may give null, and then the result is null.
        val response = messageAPI.updateStatus(data)?.execute()
        return response?.body()
    }

    @Throws(IOException::class)
    fun archiveConversation(conversationId: String): ListingConversation? {
        val data = HashMap<String, String>()
        data["conversationId"] = conversationId
        data["isSpam"] = "false"
        data["isArchived"] = "true"
        logLong(logTag, "mark conversation to Archive: $data")
        val response = messageAPI.updateStatus(data)?.execute()
        return response?.body()
    }

    @Throws(IOException::class)
    fun moveConversationToInbox(conversationId: String): ListingConversation? {
        val data = HashMap<String, String>()
        data["conversationId"] = conversationId
        data["isSpam"] = "false"
        data["isArchived"] = "false"
        logLong(logTag, "mark conversation to Inbox: $data")
        val response = messageAPI.updateStatus(data)?.execute()
        return response?.body()
    }

    /**
     * The row is rewritten through updateMessage rather than deleted. Whatever marks the deletion
     * must already be set on the message the caller passes.
     */
    fun deleteMessage(message: ConversationMessage) {
        logLong(logTag, "Deleting message: $message")
        satelliteDatabase.messageDao.updateMessage(message)
    }

    /**
     * A null or blank beforeMessageId sends offset 0. Otherwise the offset is null, and only the
     * message id selects the page. Failure returns Error and logs only when an error message
     * exists. A page is treated as the last one when it holds fewer than 20 conversations: 7 gives
     * true and 20 gives false.
     */
    suspend fun getAllForConversation(conversationId: String, beforeMessageId: String?): RepoResult<Boolean> {
        val offset = if(beforeMessageId.isNullOrBlank()) 0 else null
        val startTime = now()
        val response = messageAPI.getAllForConversation(conversationId = conversationId, start = offset, beforeMessageId = beforeMessageId)
        if (!response.success) {
            response.error?.message?.let { logGetAllFailure(it) }
            return RepoResult.Error
        } else {
            logGetAllSuccess(startTime)
            insertConversations(response.response.conversations)
            val isLastPage = response.response.pageConversationCount < 20
            return RepoResult.Content(isLastPage)
        }
    }

    companion object
}
