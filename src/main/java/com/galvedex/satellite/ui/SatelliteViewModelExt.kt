package com.galvedex.satellite.ui

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import com.galvedex.android.constellation.lib.compose.m3.snackbar.SnackbarType
import com.galvedex.satellite.data.ConversationRemoteMediator
import com.galvedex.satellite.data.logAddMessageFailure
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.data.local.ConversationMessage
import com.galvedex.satellite.data.local.MessageWithAttachments
import com.galvedex.satellite.data.remote.loggingExceptionHandler
import com.galvedex.satellite.model.Result
import com.galvedex.satellite.model.moshi.addMessage.MessageTokenRequestDto
import com.galvedex.satellite.model.moshi.addMessage.NestedAttachment
import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.logLong
import com.galvedex.satellite.util.logToRemote
import com.galvedex.zdocs.upload.models.client.UploadResult
import com.galvedex.zdocs.upload.models.client.UploadedFile
import com.galvedex.zdocs.upload.utils.FilesUploadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import satellite.PluralResources
import satellite.Satellite
import satellite.StringResources
import upload.UploadConfiguration
import upload.UploadTokenProvider

/**
 * Sends a text message and/or attachments - Initiates the send process:
 * If attachments exist: Requests an upload token, after which the files are uploaded to zDocsUpload
 * If no attachments: Immediately enqueues the message
 * Does nothing when metadata is null
 */
internal fun SatelliteViewModel.sendMessage(metadata: ConversationMessage?, input: String) {
    // With null metadata nothing is sent and the attachments list is left as it is.
    metadata?.let {
        // The attachment list alone decides the path; the text goes with either path.
        if (attachments.isNotEmpty()) {
            getDocumentUploadToken(input, metadata)
        } else {
            sendMessage(input, metadata)
        }
    }
}

/**
 * This method gets called after uploading of attachments to ZDocs is successful
 * so we let the repository call the endpoint now with the zDocs IDs and the text.
 * Responsibilities:
 * Calls repository.addMessage() with a pending message and the zDoc IDs
 * Refreshes the attachments metadata of the conversation
 * Clears attachments and the adding-attachment flag
 * Reports the message as sent or failed
 */
private fun SatelliteViewModel.sendMessageWithAttachments(
    zDocIds: List<String>,
    messageString: String,
    metadata: ConversationMessage
) {
    viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler(this::reportSendError)) {
        val blankMessageObject = buildPendingMessage(messageString, metadata)

        // The pending message and the resolved zDoc IDs are sent together as one message.
        val response = repository.addMessage(blankMessageObject, zDocIds)
        // The first page is reloaded only after the attachment metadata call succeeds, so the new
        // message appears with its attachments resolved.
        getAttachmentsMetadata(metadata.conversationId) {
            viewModelScope.launch(loggingExceptionHandler { }) {
                repository.getFirstPageForConversation(metadata.conversationId)
            }
        }
        // Attachments and the busy flag are reset whether or not addMessage succeeded.
        attachments.clear()
        isAddingAttachment.value = false
        if (response is Result.Success) {
            // The pending message goes along with the server data so the placeholder can be
            // matched to the stored message.
            saveDeliveredMessage(blankMessageObject, response.data)
        } else {
            updateFailedSendingMessage(blankMessageObject)
        }
    }
}

private fun SatelliteViewModel.reportSendError(throwable: Throwable) {
    repository.logAddMessageFailure(throwable)
}

/**
 * Shows a snackbar message to the user.
 * @param message The text to display
 * @param type The snackbar type
 */
internal fun SatelliteViewModel.showSnackbar(message: String, type: SnackbarType) {
    // Title and type are stored together so observers get both in one update.
    snackbarMessages.value = message to type
}

/**
 * This method is only called when there are attachments
 * Handles attachment uploading process:
 * Configures ZDocsUpload with token
 * Sets up upload progress listeners
 * Collects successful upload tokens
 * Resolves zDocs IDs on completion
 * Updates progress state flow
 * Handles errors and success cases
 */
internal fun SatelliteViewModel.zDocsUpload(
    token: String,
    uploadProgressStateFlow: MutableStateFlow<Float>,
    messageString: String,
    metadata: ConversationMessage
) {
    val zDocsUploadConfiguration =
        UploadConfiguration(object : UploadTokenProvider {
            override fun getToken(includeMerging: Boolean): String {
                // The same token is returned whatever includeMerging is, so all 5 retries reuse
                // it.
                return token
            }
        }, null, maxRetries = 5, additionalUploadOptions = listOf(Satellite.zDocsCapture.getUploadOption()))

    // Emptied before each upload so that tokens from an earlier send are not resolved again with
    // this message.
    attachmentNames.clear()

    Satellite.zDocsUpload.updateConfiguration(
        configuration = zDocsUploadConfiguration
    ).upload(
        attachments.filterNotNull(),
        object : FilesUploadListener {
            override fun onError(e: Throwable) {
                super.onError(e)
                isAddingAttachment.value = false
                repository.telemetryListener?.reportError(e)
            }

            override fun onMergeProgress(fileUris: List<Uri>, bytesWritten: Long, contentLength: Long) {
                super.onMergeProgress(fileUris, bytesWritten, contentLength)
                // The listener callback cannot suspend, so emit runs in a coroutine and updates
                // may arrive slightly after the callback returns.
                viewModelScope.launch {
                    // Float division gives the fraction done, e.g. 512 of 2048 bytes emits 0.25. A
                    // contentLength of 0 yields NaN or Infinity rather than throwing.
                    uploadProgressStateFlow.emit(bytesWritten.toFloat() / contentLength.toFloat())
                }
            }

            override fun onUploadComplete(
                fileUris: List<Uri>,
                result: UploadResult
            ) {
                super.onUploadComplete(fileUris, result)
                val successfulUploads = result.successfulFiles
                val failedUploads = result.failedFiles
                if (successfulUploads.isNotEmpty()) {
                    for (file: UploadedFile in successfulUploads) {
                        // Only non-null, non-empty tokens are collected, which is what lets the !!
                        // below hold.
                        if (file.messageToken.isNullOrEmpty().not()) {
                            attachmentNames.add(file.messageToken!!)
                        }
                    }
                    // Runs whenever at least one file succeeded, even if no file carried a token,
                    // in which case an empty list is passed on.
                    getZdocIdsForMessageTokens(attachmentNames, messageString, metadata)
                    val successfulCount = successfulUploads.size
                    // With 3 successful and 1 failed file the snackbar reads as 3 of 4. The plural
                    // form is picked by successfulCount alone.
                    val totalCount = successfulUploads.size + failedUploads.size
                    viewModelScope.launch {
                        // The first count selects the plural form; the next two are the format
                        // arguments.
                        val message = Satellite.app.resources.getQuantityString(
                            PluralResources.uploadCompleteQuantity,
                            successfulCount,
                            successfulCount,
                            totalCount
                        )
                        showSnackbar(message, SnackbarType.SUCCESS)
                    }
                } else if (failedUploads.isNotEmpty()) {
                    attachments.clear()
                    isAddingAttachment.value = false
                    val errorMessage =
                        failedUploads.joinToString(separator = "\n") { it.errorMessage.toString() }
                    if (errorMessage.isNotBlank()) {
                        showSnackbar(errorMessage, SnackbarType.CRITICAL)
                    }
                }
                // Progress goes back to 0 after every completion, whichever branch ran above.
                viewModelScope.launch {
                    uploadProgressStateFlow.emit(0f)
                }
            }
        }
    )
}

/**
 * Builds a placeholder message for optimistic UI display
 * Used for showing message immediately before server confirmation
 */
fun buildPendingMessage(
    input: String,
    metadata: ConversationMessage
): ConversationMessage {
    return ConversationMessage(
        messageId = Satellite.timeProvider.currentTimeMillis().toString(),
        status = "Sending",
        senderName = metadata.senderName ?: "",
        senderEmail = metadata.senderEmail ?: "",
        messageDate = Satellite.timeProvider.currentTimeMillis(),
        messageType = metadata.messageType ?: "",
        photoUrl = metadata.photoUrl ?: "",
        rentalPrice = metadata.rentalPrice ?: "",
        beds = metadata.beds ?: "",
        numBathroomsLow = metadata.numBathroomsLow ?: "",
        numBathroomsHigh = metadata.numBathroomsHigh ?: "",
        squareFeetLow = metadata.squareFeetLow ?: "",
        squareFeetHigh = metadata.squareFeetHigh ?: "",
        message = input,
        address = metadata.address ?: "",
        listingAlias = metadata.listingAlias,
        conversationId = metadata.conversationId,
        referenceEmail = metadata.referenceEmail,
        referenceName = metadata.referenceName,
        hasUnreadMessage = false,
        landlordName = metadata.landlordName ?: "",
        encodedAlias = metadata.encodedAlias,
        landlordPhoneNumber = metadata.landlordPhoneNumber ?: "",
        isMessageOwner = true,
        isApplicationEnabledByLandlord = metadata.isApplicationEnabledByLandlord ?: true,
        isActive = metadata.isActive
    ).also {
        // A blank conversationId is only logged; the placeholder is still returned and used.
        if (it.conversationId.isBlank()) {
            Satellite.crashInterfaceListener?.logMessage(
                currentCallerLocation(),
                "blankMessageObject conversationId is blank ${it.listingAlias} ${it.conversationId}"
            )
        }
    }
}

/**
 * Clears all pending messages from the repository/database
 */
internal fun SatelliteViewModel.clearPendingMessages() {
    // Failures while clearing are discarded; the clear is best-effort.
    viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler(::ignoreClearPendingError)) {
        repository.clearSendingMessages()
    }
}

/**
 * Discards the throwable. The same no-op pattern is used by the other ignore handlers below.
 */
private fun ignoreClearPendingError(throwable: Throwable) {
}

/**
 * Removes all pending attachments from current send operation
 */
internal fun SatelliteViewModel.clearPendingAttachments() {
    attachments.clear()
}

/**
 * Hides the currently displayed snackbar
 * Safe to call even if no snackbar is visible
 */
internal fun SatelliteViewModel.clearSnackbar() {
    // Null means no snackbar, so setting it again is harmless.
    snackbarMessages.value = null
}

/**
 * Deletes a specific attachment from a conversation
 * - Shows a success snackbar or logs an error
 * - Cleans up local attachment records
 * @param conversationId The conversation ID
 * @param listingAlias The associated listing reference
 * @param attachmentToBeDeleted The attachment to remove
 */
internal fun SatelliteViewModel.deleteAttachment(
    conversationId: String,
    listingAlias: String?,
    attachmentToBeDeleted: NestedAttachment
) {
    viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler(::ignoreDeleteAttachmentError)) {
        val response =
            repository.deleteAttachment(conversationId, listingAlias, attachmentToBeDeleted)
        // A null response is treated as a failure. The local record is deleted only after the
        // server confirms, and only when the attachment has a zDocId.
        if (response?.success == true) {
            showSnackbar(
                Satellite.app.getString(StringResources.attachmentDeleted),
                SnackbarType.SUCCESS
            )
            attachmentToBeDeleted.zDocId?.let { repository.deleteAttachmentRecord(it) }
        } else {
            logToRemote(
                currentCallerLocation(),
                "error deleting attachments for conversationId $conversationId"
            )
        }
    }
}

private fun ignoreDeleteAttachmentError(throwable: Throwable) {
}

/**
 * Initiates a file download using the system DownloadManager
 * @param url The URL of the file to download
 * @param fileName The local filename to save as
 */
fun downloadFile(url: String, fileName: String) {
    val request = DownloadManager.Request(Uri.parse(url)).apply {
        setTitle(fileName)
        setDescription(Satellite.app.getString(StringResources.downloadDescription, url))
        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // Saved under fileName in the public Downloads folder; the name is used as given.
        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
    }
    val downloadManager =
        Satellite.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    downloadManager.enqueue(request)
}

/**
 * Downloads multiple attachments from a message
 * @param attachments List of attachment metadata to download
 */
fun downloadAttachments(
    attachments: List<Attachment>
) {
    // Each attachment gets its own request and notification. An empty list enqueues nothing.
    for (attachment in attachments) {
        val request = DownloadManager.Request(Uri.parse(attachment.previewUrl)).apply {
            setTitle(attachment.fileName)
            setDescription(
                Satellite.app.getString(
                    StringResources.downloadDescription, attachment.previewUrl
                )
            )
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, attachment.fileName
            )
        }
        val downloadManager =
            Satellite.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }
}

/**
 * Fetches attachment metadata from the repository
 * @param conversationId The conversation to fetch attachments for
 * @param onSuccess Callback when metadata is successfully retrieved
 */
internal fun SatelliteViewModel.getAttachmentsMetadata(
    conversationId: String,
    onSuccess: () -> Unit
) {
    viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler(::ignoreMetadataError)) {
        val response = repository.getAttachmentsMetadata(
            conversationId = conversationId
        )
        // onSuccess is never called on a null or unsuccessful response; the failure is only
        // logged.
        if (response == null || response.success.not()) {
            logToRemote(
                currentCallerLocation(),
                "error getting attachments metadata for conversationId $conversationId"
            )
        } else {
            onSuccess()
        }
    }
}

private fun ignoreMetadataError(throwable: Throwable) {
}

/**
 * Requests an upload token from the server and initiates attachment upload
 * Called when a message is sent with attachments
 * Responsibilities:
 * Makes API call to get upload token
 * On success, initiates zDocsUpload with the token
 * The actual upload to zDocs service only starts after receiving this token
 */
internal fun SatelliteViewModel.getDocumentUploadToken(
    messageString: String,
    metadata: ConversationMessage
) {
    // Set before the token request starts so the UI is busy for the whole token, upload and send
    // chain. Every failure path below resets it.
    isAddingAttachment.value = true
    viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler(::ignoreUploadTokenError)) {
        val response = repository.getUploadToken()
        // A null response counts the same as an unsuccessful one; the upload never starts.
        if (response == null || response.success.not()) {
            isAddingAttachment.value = false
            logToRemote(
                currentCallerLocation(),
                "error getting upload token"
            )
        } else {
            zDocsUpload(
                token = response.response.uploadToken,
                uploadProgressStateFlow = uploadProgressFlow,
                messageString = messageString,
                metadata = metadata
            )
        }
    }
}

private fun ignoreUploadTokenError(throwable: Throwable) {
}

/**
 * Creates (opens) a pager for loading conversation messages with pagination
 * @param conversationId The conversation to open the pager for
 * @return A Pager instance for accessing messages
 */
@OptIn(androidx.paging.ExperimentalPagingApi::class)
internal fun SatelliteViewModel.createMessagePager(conversationId: String): Pager<Int, MessageWithAttachments> {
    return Pager(
        config = PagingConfig(
            pageSize = 20,
            enablePlaceholders = true
        ),
        pagingSourceFactory = { createMessagingSource(conversationId) },
        remoteMediator = ConversationRemoteMediator(conversationId, repository)
    )
}

private fun SatelliteViewModel.createMessagingSource(forConversationId: String): PagingSource<Int, MessageWithAttachments> {
    return repository.getMessagesPagingSource(forConversationId)
}

/**
 * Converts upload tokens to zDoc IDs via API call
 * Called after successful file upload
 * Responsibilities:
 * Makes API call to resolve zDoc IDs from tokens
 * On success, proceeds to send message with attachments
 * On failure, logs the error and resets the adding-attachment flag
 */
private fun SatelliteViewModel.getZdocIdsForMessageTokens(uploadCompleteTokens: List<String>, messageString: String, metadata: ConversationMessage){
    viewModelScope.launch(
        Dispatchers.IO + loggingExceptionHandler(::ignoreZDocIdsError)
    ) {
    val response = repository.getZDocIds(
        MessageTokenRequestDto(uploadCompleteTokens)
    )
    // On failure nothing is sent and the busy flag is cleared, so the user can retry.
    if (response == null || response.success.not()) {
        logToRemote(
            currentCallerLocation(),
            "error getting ZDoc Ids"
        )
        isAddingAttachment.value = false
    } else {
        // Only reached when all tokens resolved in one successful call.
        sendMessageWithAttachments(response.response.zDocIds, messageString, metadata)
    }
}}

private fun ignoreZDocIdsError(throwable: Throwable) {
}

/**
 * Marks a single conversation as read
 * @param conversationId The conversation database ID to mark as read
 */
internal fun SatelliteViewModel.markConversationRead(conversationId: String){
    viewModelScope.launch(Dispatchers.IO + loggingExceptionHandler(::ignoreMarkReadError)){
    // The current time in epoch millis is sent as the moment the conversation was read.
    val serviceCallResult = repository.updateMessageStatus(conversationId, Satellite.timeProvider.now().toEpochMilli())
    when (serviceCallResult) {
        is Result.Success<*> -> {
            logLong(
                currentCallerLocation(),
                "Message status updated successfully"
            )
            // The unread count changed: the host app's Messages tab badge refreshes on this.
            LocalBroadcastManager.getInstance(Satellite.app)
                .sendBroadcast(Intent("com.galvedex.satellite.REFRESH_MESSAGES_COUNT"))
        }

        else -> {
            logToRemote(
                currentCallerLocation(),
                "Failure updating Message status"
            )
        }
    }
}}

private fun ignoreMarkReadError(throwable: Throwable) {
}
