/*
 * Keeps the local message store in step with the messaging server. The LiveData and paged views
 * read straight from the message DAO, while write paths call the remote API and record the outcome
 * locally. Sending stores the message at once; when online, a background coroutine posts it,
 * deletes the local copy and re-inserts it, either filled from the server reply as Sent or
 * unchanged as Failed. Fetching pulls conversation pages with blocking Retrofit calls and passes
 * any returned conversations to the injected InboxRepository inside parseConversationResponse.
 * Network failures are logged and turned into null, false or an early return rather than thrown.
 */
package com.galvedex.satellite.data

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import com.google.gson.Gson
import com.galvedex.satellite.SatelliteLibrary
import com.galvedex.satellite.data.local.Conversation
import com.galvedex.satellite.data.local.ConversationSummary
import com.galvedex.satellite.data.local.Message
import com.galvedex.satellite.data.local.SatelliteDatabase
import com.galvedex.satellite.data.remote.MessageAPI
import com.galvedex.satellite.util.AppLog
import com.galvedex.satellite.util.DateUtils
import com.galvedex.satellite.util.MessageStatus
import com.galvedex.satellite.util.NetworkUtil
import conversations.ConversationsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messages.AddMessageResponse
import messages.MessageResponse
import messages.RemoteMessage
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Call
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException

/**
 * The API and database come in through the constructor, while InboxRepository is resolved from
 * Koin, so a Koin context must be started before any fetch reaches parseConversationResponse.
 */
class MessageRepository(
    private val messageAPI: MessageAPI,
    private val satelliteDatabase: SatelliteDatabase
) : KoinComponent {
    fun updateConversationMute(conversationId: String, mute: Boolean) {
        satelliteDatabase.messageDao().updateMute(conversationId, mute)
    }

    /**
     * Resolved lazily on first access, which happens only when a conversations response reports
     * success.
     */
    private val inboxRepository: InboxRepository by inject()
    /**
     * These getters ask the DAO again on every access and return whatever LiveData it hands back,
     * so callers should keep the returned instance rather than re-reading the property.
     */
    val messagesLiveData: LiveData<List<Message>>
        get() = satelliteDatabase.messageDao().allMessages
    val sentMessages: LiveData<List<Message>>
        get() = satelliteDatabase.messageDao().sentMessages
    val unsentMessages: LiveData<List<Message>>
        get() = satelliteDatabase.messageDao().unsentMessages
    val draftMessages: LiveData<List<Message>>
        get() = satelliteDatabase.messageDao().draftMessages
    val messagesByStatus: LiveData<List<Message>>
        get() = satelliteDatabase.messageDao().messagesByStatus
    val conversationList: LiveData<List<Conversation>>
        get() = satelliteDatabase.messageDao().conversationList

    /**
     * Mutates and returns the same Message instance. Server ids, timestamp, type and body always
     * overwrite local values, while listing data comes from the enclosing response. Status is
     * forced to Sent.
     */
    private fun fillMessageFromRemote(
        message: Message,
        remoteMessage: RemoteMessage,
        conversation: MessageResponse
    ): Message {
        message.messageId = remoteMessage.messageId
        message.conversationId = remoteMessage.conversationId
        message.timestamp = remoteMessage.timestamp
        message.senderEmail = remoteMessage.senderEmail
        message.isMessageOwner = remoteMessage.isMessageOwner
        message.messageType = remoteMessage.messageType
        // The server date goes through DateUtils.formatDate before it is stored, so the stored
        // field holds the formatted text, not the raw value.
        message.date = DateUtils.formatDate(remoteMessage.date)
        message.body = remoteMessage.body
        message.listingAlias = conversation.listingAlias
        message.applicationEnabledByLandlord = conversation.applicationEnabledByLandlord
        message.listingType = conversation.listingType
        message.listingId = conversation.listingId
        message.status = MessageStatus.Sent.name
        // The optional fields below overwrite local values only when the server sends a non-empty
        // value. For example, a null or "" subject from the server keeps the subject the user
        // typed.
        if (!remoteMessage.subject.isNullOrEmpty())
            message.subject = remoteMessage.subject
        message.landlordEmail = conversation.landlordEmail
        if (!remoteMessage.signature.isNullOrEmpty())
            message.signature = remoteMessage.signature
        if (!remoteMessage.attachment.isNullOrEmpty())
            message.attachment = remoteMessage.attachment
        if (!remoteMessage.replyTo.isNullOrEmpty())
            message.replyTo = remoteMessage.replyTo
        if (!remoteMessage.cc.isNullOrEmpty())
            message.cc = remoteMessage.cc
        return message
    }

    /**
     * Runs the call synchronously on the caller's thread. It returns the parsed body even when
     * success is false or null, so callers must check the flag themselves. It returns null on any
     * exception, and also when the body is null.
     */
    private fun parseConversationResponse(call: Call<ConversationsResponse>): ConversationsResponse? {
        val _response: ConversationsResponse?
        try {
            _response = call.execute().body()
            AppLog.debug(AppLog.tag(), "  " + Gson().toJson(_response))

            // Conversations are persisted as a side effect only on an explicit success of true.
            // Callers get the response either way.
            if (_response?.success != null && _response?.success == true) {
                _response.data?.conversations?.let {
                    inboxRepository.insertConversations(it)
                }
            } else
                SatelliteLibrary.logger?.warn(AppLog.tag(), "INVALID CALL  " + _response)
        } catch (e: SocketTimeoutException) {
            AppLog.error(AppLog.tag(), "Exception " + e.message)
            return null
        } catch (e: SocketException) {
            AppLog.error(AppLog.tag(), "Exception " + e.message)
            return null
        } catch (e: HttpException) {
            AppLog.error(AppLog.tag(), "Exception " + e.message)
            return null
        } catch (e: IOException) {
            AppLog.error(AppLog.tag(), "Exception " + e.message)
            return null
        } catch (e: Throwable) {
            AppLog.error(AppLog.tag(), "Exception " + e.message)
            return null
        }

        return _response
    }

    private fun insertMessage(message: Message) {
        AppLog.debug(AppLog.tag(), "Inserting message: $message")
        satelliteDatabase.messageDao().insert(message)
    }

    /**
     * Uses only the first message in the response. An empty list throws IndexOutOfBounds, which
     * the catch turns into a logged false, and nothing is inserted.
     */
    private fun insertRemoteMessage(message: Message, messageResponse: MessageResponse): Boolean {
        val sent = false
        try {
            val remoteMessage: RemoteMessage = messageResponse.messages[0]
            satelliteDatabase.messageDao().insert(fillMessageFromRemote(message, remoteMessage, messageResponse))
            return true
        } catch (e: Exception) {
            AppLog.error(AppLog.tag(), "Error storing message to database: " + e.message)
        }
        return sent
    }

    /**
     * Returns before the network result is known. The first insert makes the message visible in
     * the local LiveData at once, whatever happens later.
     */
    fun addMessage(message: Message) {
        insertMessage(message)
        // A message with no sender stays stored with whatever status it already had and is never
        // sent or marked Failed.
        if (message.senderEmail == null) {
            AppLog.error(AppLog.tag(), "NULL MESSAGE")
            return
        }
        if (NetworkUtil.isConnected()) {
            // Written from inside the coroutine and read after the IO block finishes. It stays
            // null if the call was skipped or threw, which sends the flow down the Failed branch.
            var addMessageResponse: AddMessageResponse? = null

            try {
                // Launched in GlobalScope, so the send is not tied to any caller lifecycle and
                // continues after the calling screen goes away.
                GlobalScope.launch {
                    withContext(context = Dispatchers.IO) {
                        val senderEmail = message.senderEmail
                        // Null or blank listingId or conversationId, or a blank sender, take the
                        // warning branch and make no network call.
                        if (!message.listingId.isNullOrBlank() && !message.conversationId.isNullOrBlank() &&
                            senderEmail != null && senderEmail.isNotBlank()
                        ) {
                            // The conversationId is known non-blank from the guard above, so the
                            // !! cannot throw here.
                            val call = messageAPI.addMessage(
                                message.conversationId!!,
                                senderEmail
                            )
                            try {
                                addMessageResponse = call.execute().body()
                                AppLog.debug(AppLog.tag(), "  " + Gson().toJson(addMessageResponse))
                            } catch (e: SocketTimeoutException) {
                                AppLog.error(AppLog.tag(), "Exception " + e.message)
                            } catch (e: SocketException) {
                                AppLog.error(AppLog.tag(), "Exception " + e.message)
                            } catch (e: HttpException) {
                                AppLog.error(AppLog.tag(), "Exception " + e.message)
                            } catch (e: IOException) {
                                AppLog.error(AppLog.tag(), "Exception " + e.message)
                            } catch (e: Throwable) {
                                AppLog.error(AppLog.tag(), "Exception " + e.message)
                            }
                        } else
                            SatelliteLibrary.logger?.warn(
                                AppLog.tag(),
                                "INVALID CALL listingId: " + message.listingId + " conversationId: " + message.conversationId
                            )
                    }
                    // The local copy is replaced by the one returned from the server
                    deleteMessage(message)
                    // Set pessimistically first. Only a successful response with a non-null
                    // payload upgrades it to Sent below.
                    message.status = MessageStatus.Failed.name
                    AppLog.debug(AppLog.tag(), " " + addMessageResponse?.response)
                    val messageResponse: MessageResponse? = addMessageResponse?.response;

                    if (addMessageResponse?.success == true && messageResponse != null) {
                        message.status = MessageStatus.Sent.name
                        // The stored row now carries the server's messageId and conversationId, so
                        // later lookups by the old local values will not find it. If the insert
                        // fails, the message has already been deleted and is not re-added.
                        insertRemoteMessage(message, messageResponse)
                    } else {
                        AppLog.error(AppLog.tag(), "Error: " + addMessageResponse?.message)
                        // The message goes back with Failed status and its original fields, so it
                        // can be found later by a status query.
                        insertMessage(message)
                    }
                }
            } catch (e: HttpException) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
            } catch (e: Throwable) {
                AppLog.error(AppLog.tag(), "No Connection or Something else went wrong: " + e.message)
            }
        } else {
            AppLog.error(AppLog.tag(), "Message not sent,disconnected")
            message.status = MessageStatus.Failed.name
            // When offline this stores the Failed status set above; when online the coroutine
            // stores the outcome.
            insertMessage(message)
        }
    }

    /**
     * Deletion depends on how the DAO matches the row, which is normally the entity's primary key;
     * the repository does not check that the row existed.
     */
    fun deleteMessage(message: Message) {
        AppLog.debug(AppLog.tag(), "Deleting message: $message")
        satelliteDatabase.messageDao().delete(message)
    }

    /**
     * Reads the conversation's messages stored with Failed status and writes each one back through
     * insert.
     */
    fun markFailedMessages(conversationId: String) {
        var messages: List<Message> =
            satelliteDatabase.messageDao().getMessagesWithStatus(conversationId, MessageStatus.Failed.name);
        for (message in messages) {
            message.status = MessageStatus.Failed.name
            satelliteDatabase.messageDao().insert(message)
            AppLog.debug(AppLog.tag(), "Failed sending message: $message")
        }
    }


    val conversationSummaries: LiveData<List<ConversationSummary>>
        get() = satelliteDatabase.messageDao().getConversationSummaries()

    /**
     * Returns a paging factory, so Paging loads pages from the database on demand instead of
     * loading the whole conversation.
     */
    fun getMessagesPaged(conversationId: String): DataSource.Factory<Int, Message> {
        return satelliteDatabase.messageDao().getMessagesPaged(conversationId)
    }

    fun updateConversationVisibility(conversationId: String, visible: Boolean) {
        satelliteDatabase.messageDao().updateVisibility(conversationId, visible)
    }

    /**
     * Blocks the calling thread with execute(). A latest message that has a remoteId switches to a
     * single incremental request anchored on that id, otherwise pages are read from the start.
     * Fetched data is stored only by parseConversationResponse, not here.
     */
    fun fetchMessages(conversationId: String?, latestMessage: Message?, isMessageOwner: Boolean?) {
        // Placeholder that the first request always replaces.
        var conversationsResponse: ConversationsResponse? = ConversationsResponse(null, null, null)
        val lastMessageId = latestMessage?.remoteId
        if (lastMessageId == null) {
            var pageNo = 0
            // pageNo is advanced by pageSize, so it works as an item offset: 0, 10, 20 and so on.
            val pageSize = 10
            while (true) {
                try {
                    val call = messageAPI.getMessages(
                        conversationId,
                        originalMessageId = null,
                        isMessageOwner,
                        pageNo,
                        pageSize
                    )
                    conversationsResponse = parseConversationResponse(call)
                } catch (e: SocketTimeoutException) {
                    AppLog.error(AppLog.tag(), "Exception " + e.message)
                    return
                } catch (e: SocketException) {
                    AppLog.error(AppLog.tag(), "Exception " + e.message)
                    return
                } catch (e: HttpException) {
                    AppLog.error(AppLog.tag(), "Exception " + e.message)
                    return
                } catch (e: IOException) {
                    AppLog.error(AppLog.tag(), "Exception " + e.message)
                    return
                } catch (e: Throwable) {
                    AppLog.error(AppLog.tag(), "Exception " + e.message)
                    return
                }
                // parseConversationResponse has already logged the error, so a null result or an
                // explicit failure simply ends the fetch.
                if (conversationsResponse == null || conversationsResponse?.success == false)
                    return
                // statusCode is a Long, so it is compared with 200L. A response that succeeds
                // without data also ends the loop.
                if (conversationsResponse?.statusCode != 200L ||
                    conversationsResponse?.data == null
                )
                    return
                // Without a conversation id the server's hasMore flag drives paging, otherwise the total count
                val hasMoreMessages = if (conversationId.isNullOrBlank()) {
                    conversationsResponse?.data?.hasMore != null && conversationsResponse?.data?.hasMore == true
                } else {
                    // total is checked for null first because the !! would throw on a missing
                    // total.
                    conversationsResponse?.data?.total != null && conversationsResponse?.data?.total!! > 0
                }
                    // The first page (offset 0) never ends the loop by itself, even when nothing
                    // more is reported. For example, a page at offset 0 with hasMore false moves
                    // on to offset 10, and that page ends the loop if it also reports false.
                    // Without any error, the loop runs until a page after the first reports no
                    // more.
                    if (!hasMoreMessages && pageNo != 0)
                        return
                pageNo += pageSize
            }
        } else {
            // A single page of up to 10 items starting from the latest known remote id.
            // isMessageOwner is not sent, and no further paging happens.
            try {
                val call = messageAPI.getMessages(
                    conversationId,
                    originalMessageId = lastMessageId.toLong(),
                    isMessageOwner = null,
                    0,
                    10
                )
                conversationsResponse = parseConversationResponse(call)
            } catch (e: SocketTimeoutException) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
                return
            } catch (e: SocketException) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
                return
            } catch (e: HttpException) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
                return
            } catch (e: IOException) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
                return
            } catch (e: Throwable) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
                return
            }
        }
    }

    /**
     * Returns true only when both tokens are non-blank, listingId is present, the HTTP call
     * succeeds and the body's success flag is true. userToken is only checked for presence; the
     * request sends token and listingId. The call blocks the calling thread.
     */
    fun verifyConversation(userToken: String?, token: String?, listingId: Long?): Boolean {
        var status = false
        if (userToken != null && !userToken.isBlank() && token != null && !token.isBlank()
            && listingId != null
        ) {
            val response: Call<ConversationsResponse>
            try {
                // Building the Call does no network work. The catches here cover anything thrown
                // while the Retrofit proxy creates it, and the request itself runs in execute()
                // below.
                response = messageAPI.markConversationRead(token, listingId)
            } catch (e: SocketTimeoutException) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
                return false
            } catch (e: SocketException) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
                return false
            } catch (e: HttpException) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
                return false
            } catch (e: IOException) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
                return false
            } catch (e: Throwable) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
                return false
            }
            try {
                val messageResponse = response.execute()
                // A 2xx response with a null body or a success flag other than true leaves status
                // false without logging an error.
                if (messageResponse.isSuccessful) {
                    val _response = messageResponse.body()
                    if (_response?.success == true)
                        status = true
                } else {
                    AppLog.error(AppLog.tag(), "Error: " + messageResponse.message())
                }
            } catch (e: HttpException) {
                AppLog.error(AppLog.tag(), "Exception " + e.message)
            } catch (e: Throwable) {
                AppLog.error(AppLog.tag(), "No Connection or Something else went wrong: " + e.message)
            }
        } else AppLog.debug(AppLog.tag(), "X-User-Token " + SatelliteLibrary.appName)
        return status
    }
}
