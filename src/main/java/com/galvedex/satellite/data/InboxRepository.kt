/*
 * Syncs inbox data between a remote message API and the local `SatelliteDatabase`.
 * `dbSaveConversation` hands a server response to a background IO coroutine, which calls
 * `insertConversations`: that writes one conversation row, then that conversation's message rows,
 * copying conversation fields onto every message. The status methods build a string map and make
 * blocking Retrofit `execute()` calls, so they must run off the main thread.
 * `markConversationRead` wraps `markLastRead` and reduces every failure to `false`.
 * `deleteConversation` also runs synchronously on the caller's thread.
 */
package com.galvedex.satellite.data

import com.galvedex.satellite.SatelliteLibrary
import com.galvedex.satellite.data.local.ConversationEntity
import com.galvedex.satellite.data.local.Message
import com.galvedex.satellite.data.local.SatelliteDatabase
import com.galvedex.satellite.data.remote.MessageAPI
import com.galvedex.satellite.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import messaging.Conversation
import messaging.ConversationResponse
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException

class InboxRepository(private val messageAPI: MessageAPI, private val satelliteDatabase: SatelliteDatabase) {
    fun dbSaveConversation(listingConversation: ConversationResponse?) {
        // The coroutine runs in `GlobalScope`, so it is tied to no lifecycle and the caller cannot
        // await it; this method returns before anything is written. A null response, null data or
        // empty list writes nothing.
        GlobalScope.launch(Dispatchers.IO) {
            if (listingConversation?.data != null) {
                val conversations = listingConversation.data?.conversations
                if (!conversations.isNullOrEmpty())
                    insertConversations(conversations)
            }
        }
    }

    fun deleteConversation(conversationId: String) {
        // Goes through `messageDao`, not `conversationDao`.
        satelliteDatabase.messageDao().deleteByConversationId(conversationId)
    }

    @Throws(IOException::class)
    fun archiveConversation(conversationId: String, archived: Boolean): ConversationResponse? {
        val map = HashMap<String, String>()
        map["conversationId"] = conversationId
        map["isArchived"] = archived.toString()
        AppLog.logDebug(AppLog.tag, "archive: $map")
        // Returns null when `updateStatus` returns no call or when Retrofit's `body()` is null (a
        // non-2xx response). Network errors propagate as `IOException`.
        return messageAPI.updateStatus(map)?.execute()?.body()
    }

    @Throws(IOException::class)
    fun markLastRead(conversationId: String): ConversationResponse? {
        val map = HashMap<String, String>()
        map["conversationId"] = conversationId
        // Sends the device clock in epoch milliseconds as the read time, so a wrong device clock
        // reaches the server unchanged.
        map["lastReadMs"] = System.currentTimeMillis().toString()
        return messageAPI.updateStatusByMap(map)?.execute()?.body()
    }

    fun markConversationRead(conversationId: String): Boolean {
        // `SocketTimeoutException` and `SocketException` subclass `IOException`, so they must be
        // caught before it. `HttpException` is unchecked, and the final `Throwable` catches
        // everything else. Every branch logs and returns `false` rather than throwing.
        val messageResponse = try {
            markLastRead(conversationId)
        } catch (timeout: SocketTimeoutException) {
            AppLog.logError(AppLog.tag, "Exception ${timeout.message}")
            return false
        } catch (socketEx: SocketException) {
            AppLog.logError(AppLog.tag, "Exception ${socketEx.message}")
            return false
        } catch (ex: HttpException) {
            AppLog.logError(AppLog.tag, "Exception ${ex.message}")
            return false
        } catch (ioException: IOException) {
            AppLog.logError(AppLog.tag, "Exception ${ioException.message}")
            return false
        } catch (ex: Throwable) {
            AppLog.logError(AppLog.tag, "Exception ${ex.message}")
            return false
        }
        if (messageResponse == null) {
            AppLog.logError(AppLog.tag, "request not successful will retry")
            return false
        }
        // Both checks must pass. For example, `success == true` with `status` `204` falls through
        // and returns `false`, as does `success` null with `status` `200`.
        if (messageResponse.success == true) {
            if (messageResponse.status == 200L) {
                return true
            }
        }
        AppLog.logError(AppLog.tag, "request not successful will retry")
        return false
    }

    @Throws(IOException::class)
    fun markSpam(conversationId: String, spam: Boolean): ConversationResponse? {
        val map = HashMap<String, String>()
        map["conversationId"] = conversationId
        map["isSpam"] = spam.toString()
        AppLog.logDebug(AppLog.tag, "markApam: $map")
        // Uses `updateStatusByQuery`, unlike `archiveConversation` (`updateStatus`) and
        // `markLastRead` (`updateStatusByMap`). It has the same null and exception behaviour as
        // those two.
        return messageAPI.updateStatusByQuery(map)?.execute()?.body()
    }

    fun insertConversations(conversations: List<Conversation>) {
        for (conversation in conversations) {
            val conversationId = conversation.conversationId
            // Blank IDs are only logged. An empty but non-null `conversationId` or `listingAlias`
            // still yields an entity below; only null skips it.
            if (conversationId.isNullOrBlank() || conversation.listingAlias.isNullOrBlank()) {
                SatelliteLibrary.logger?.log(
                    AppLog.tag,
                    "insertConversations conversationId: ${conversation.conversationId} listingAlias: ${conversation.listingAlias}"
                )
            }
            // Null when either key is null; every `?.` assignment after this then does nothing. No
            // exception follows, so the loop still reaches the messages. Those also need both
            // keys, so each message is skipped and logged as `DBINSERTERROR`.
            var conversationEntity =
                if (conversationId != null && conversation.listingAlias != null) ConversationEntity(
                    id = conversationId,
                    listingAlias = conversation.listingAlias!!
                ) else null
            conversationEntity?.lastMessageDate = conversation.lastMessageDate
            // Overwrites the alias the constructor already set from the same value.
            conversationEntity?.listingAlias = conversation.listingAlias ?: ""
            conversationEntity?.renterName = conversation.renterName ?: ""
            conversationEntity?.propertyType = conversation.propertyType ?: ""
            conversationEntity?.rent = conversation.rent ?: ""
            conversationEntity?.address = conversation.address ?: ""
            // Null strings and flags become `""`, `false` or `0`, but the date fields and
            // `unread`/`archived` keep nulls.
            conversationEntity?.spam = conversation.spam ?: false
            conversationEntity?.lastReadDate = conversation.lastReadDate
            conversationEntity?.unread = conversation.unread
            conversationEntity?.photoUrl = conversation.photoUrl ?: ""
            conversationEntity?.status = conversation.status ?: ""
            conversationEntity?.archived = conversation.archived
            conversationEntity?.messageCount = conversation.messageCount ?: 0
            conversationEntity?.lastUpdated = conversation.lastUpdated
            conversationEntity?.dateCreated = conversation.dateCreated
            conversationEntity?.street = conversation.street ?: ""
            conversationEntity?.phone = conversation.phone ?: ""
            conversationEntity?.unit = conversation.unit ?: ""
            conversationEntity?.city = conversation.city ?: ""
            conversationEntity?.zip = conversation.zip ?: ""
            conversationEntity?.state = conversation.state ?: ""
            conversationEntity?.firstName = conversation.firstName ?: ""
            conversationEntity?.lastName = conversation.lastName ?: ""
            conversationEntity?.email = conversation.email ?: ""
            var rowId: Long?
            try {
                // `rowId` is null only when there was no entity to insert; the value returned by
                // the DAO is otherwise not checked.
                rowId = conversationEntity?.let {
                    satelliteDatabase.conversationDao().insertConversation(
                        it
                    )
                }
                if (rowId == null) {
                    SatelliteLibrary.logger?.log(
                        AppLog.tag,
                        "insertConversation FAILURE $conversationEntity"
                    )
                }
            } catch (ex: Exception) {
                SatelliteLibrary.logger?.log(
                    AppLog.tag,
                    "${ex.localizedMessage} $conversationEntity"
                )
                // A failed conversation insert skips all of that conversation's messages. A null
                // entity (no exception) does not.
                continue
            }

            val messages = conversation.messages
            messages?.forEach { message ->
                if (message.conversationId.isNullOrBlank() || conversation.listingAlias.isNullOrBlank())
                    SatelliteLibrary.logger?.log(
                        AppLog.tag,
                        "insertConversations conversationId: ${message.conversationId} listingId: ${conversation.listingAlias}"
                    )

                // Needs `messageId` as well as both conversation keys, so a message without an ID
                // is dropped and logged.
                val messageEntity =
                    if (conversation.listingAlias != null && conversation.conversationId != null && message.messageId != null)
                        Message(
                            id = message.messageId!!,
                            listingId = conversation.listingAlias!!,
                            conversationId = conversation.conversationId!!
                        ) else null

                messageEntity?.timestamp = message.timestamp
                messageEntity?.text = message.text ?: ""
                // `renterName` is copied raw from the response and may be null. The fields below
                // that read `conversationEntity` are set only when it exists, because
                // `messageEntity` is non-null only when `conversationEntity` is.
                messageEntity?.renterName = conversation.renterName
                messageEntity?.photoUrl = conversationEntity?.photoUrl ?: ""
                messageEntity?.phone = conversationEntity?.phone ?: ""
                messageEntity?.outgoing = message.outgoing ?: false
                messageEntity?.dateCreated = message.dateCreated
                messageEntity?.dateUpdated = message.dateUpdated
                messageEntity?.readDate = message.readDate
                messageEntity?.address = conversationEntity?.address
                messageEntity?.spam = conversationEntity?.spam ?: false
                messageEntity?.lastReadDate = conversationEntity?.lastReadDate
                messageEntity?.unread = conversation.unread ?: false
                AppLog.logDebug(AppLog.tag, "UNREAD " + conversation.unread)
                // A null `flags` object sets all four flag fields to `false`.
                messageEntity?.hasApplication = conversation.flags?.hasApplication ?: false
                messageEntity?.favorited = conversation.flags?.favorited ?: false
                messageEntity?.hasTourRequest = conversation.flags?.hasTourRequest ?: false
                messageEntity?.messageType = message.messageType ?: ""
                messageEntity?.archived = conversation.archived ?: false
                messageEntity?.blocked = conversation.flags?.blocked ?: false
                messageEntity?.senderPhone = message.sender?.phone ?: ""
                messageEntity?.senderEmail = message.sender?.email ?: ""
                messageEntity?.senderName = message.sender?.name ?: ""
                messageEntity?.attachmentUrl = message.attachmentUrl ?: ""
                messageEntity?.attachmentName = message.attachmentName ?: ""
                messageEntity?.street = conversationEntity?.street ?: ""
                // Copied straight from the response with `""` defaults, which gives the same
                // values stored on the conversation row.
                messageEntity?.unit = conversation.unit ?: ""
                messageEntity?.city = conversation.city ?: ""
                messageEntity?.zip = conversation.zip ?: ""
                messageEntity?.state = conversation.state ?: ""
                messageEntity?.firstName = conversationEntity?.firstName ?: ""
                messageEntity?.conversationArchived = conversationEntity?.archived ?: false
                messageEntity?.lastName = conversationEntity?.lastName ?: ""
                messageEntity?.email = conversationEntity?.email ?: ""
                try {
                    // Each message has its own try, so one failed insert logs the conversation
                    // entity and the loop moves on to the next message.
                    var rowId = messageEntity?.let { satelliteDatabase.messageDao().insertMessage(it) }
                    if (rowId == null) {
                        SatelliteLibrary.logger?.log(
                            AppLog.tag,
                            "DBINSERTERROR $messageEntity"
                        )
                    }
                } catch (ex: Exception) {
                    SatelliteLibrary.logger?.log(
                        AppLog.tag,
                        "${ex.localizedMessage} $conversationEntity"
                    )
                }
            }

        }
    }
}
