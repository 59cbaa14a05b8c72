/*
 * Converts Message objects to and from JSON objects through Moshi, reading and writing fifteen
 * named entries. The constructor builds one nested adapter per value type, and fromJson and toJson
 * reuse each one for every entry of that type; message links and attachment lists go to adapters
 * for those types. While reading, an int bitmask records which entries were seen. That mask
 * decides whether Message is built by its ordinary constructor or by a reflective one that fills
 * in defaults for absent entries. The reflective constructor is looked up once and cached in a
 * volatile field that later calls share.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.galvedex.satellite.data.local.Attachment
import com.squareup.moshi.internal.Util as AdapterUtil
import java.lang.reflect.Constructor

class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
    /**
     * The index of each name here is the case number selectName returns in fromJson, and bit 1 shl
     * index is the mask bit that case clears, so adding, removing or reordering a name must be
     * mirrored in fromJson, in the constructor lookup and in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "senderName", "senderEmail", "isMessageOwner", "message", "messageDate",
        "messageDateMs", "messageId", "messageType", "conversationId", "senderRelayEmail",
        "messageLink", "title", "uiTreatmentType", "attachments", "hasDeletedAttachments"
    )

    /**
     * One adapter serves every String entry; the name argument only labels lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "senderName")

    /**
     * The boxed type lets JSON null decode to null, and this one adapter reads both isMessageOwner
     * and hasDeletedAttachments.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isMessageOwner")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "messageDateMs")

    private val nullableMessageLinkAdapter: JsonAdapter<MessageLink?> = moshi.adapter(
        MessageLink::class.java, emptySet(), "messageLink")

    /**
     * The parameterized List<Attachment> type makes each array element decode through whatever
     * adapter Moshi has for Attachment.
     */
    private val nullableListOfAttachmentAdapter: JsonAdapter<List<Attachment>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Attachment::class.java),
        emptySet(), "attachments")

    /**
     * Filled on the first reflective lookup and then reused; volatile so a constructor stored by
     * one thread is seen by others, and concurrent first calls at worst repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Message>? = null

    override fun toString(): String {

        // Capacity 29 is exactly the length of "GeneratedJsonAdapter(Message)": 21 + 7 + 1.
        return StringBuilder(29).apply { append("GeneratedJsonAdapter(").append("Message").append(')') }.toString()
    }

    override fun fromJson(reader: JsonReader): Message {
        reader.beginObject()
        // Starts with every bit set; each recognised name clears its own bit, so a bit still set
        // among the low 15 marks an entry that never appeared.
        var mask0 = -1
        var senderName: String? = null
        var senderEmail: String? = null
        var isMessageOwner: Boolean? = null
        var message: String? = null
        var messageDate: String? = null
        var messageDateMs: Long? = null
        var messageId: String? = null
        var messageType: String? = null
        var conversationId: String? = null
        var senderRelayEmail: String? = null
        var messageLink: MessageLink? = null
        var title: String? = null
        var uiTreatmentType: String? = null
        var attachments: List<Attachment>? = null
        var hasDeletedAttachments: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names come back as -1, and skipping both the name and its value
                    // keeps the reader aligned on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null still clears the bit, so the property gets null rather
                    // than its default; a repeated name overwrites the earlier value.
                    senderName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    senderEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    isMessageOwner = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }

                4 -> {
                    messageDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }

                5 -> {
                    messageDateMs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }

                6 -> {
                    messageId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }

                7 -> {
                    messageType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }

                8 -> {
                    conversationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }

                9 -> {
                    senderRelayEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }

                10 -> {
                    messageLink = nullableMessageLinkAdapter.fromJson(reader)
                    mask0 = mask0 and (1024.inv())
                }

                11 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2048.inv())
                }

                12 -> {
                    uiTreatmentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4096.inv())
                }

                13 -> {
                    attachments = nullableListOfAttachmentAdapter.fromJson(reader)
                    mask0 = mask0 and (8192.inv())
                }

                14 -> {
                    hasDeletedAttachments = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (16384.inv())
                }
            }
        }
        reader.endObject()
        // With all 15 low bits cleared, -1 becomes -32768, so every entry was present and the
        // plain constructor can take each value as read.
        if (mask0 == -32768) {
            return Message(
                senderName = senderName,
                senderEmail = senderEmail,
                isMessageOwner = isMessageOwner,
                message = message,
                messageDate = messageDate,
                messageDateMs = messageDateMs,
                messageId = messageId,
                messageType = messageType,
                conversationId = conversationId,
                senderRelayEmail = senderRelayEmail,
                messageLink = messageLink,
                title = title,
                uiTreatmentType = uiTreatmentType,
                attachments = attachments,
                hasDeletedAttachments = hasDeletedAttachments
            )
        } else {
            // At least one entry was missing; for example, no "title" leaves bit 2048 set, giving
            // mask -30720. The lookup targets the Kotlin defaults constructor: the 15 property
            // types, boxed where nullable, then an int mask and the DefaultConstructorMarker.
            val localConstructor: Constructor<Message> = this.constructorRef ?: Message::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
                java.lang.Long::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                MessageLink::class.java, String::class.java, String::class.java, List::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // The mask tells that constructor which parameters to replace with their declared
            // defaults, and the final null fills the marker slot.
            return localConstructor.newInstance(
                senderName, senderEmail, isMessageOwner, message, messageDate,
                messageDateMs, messageId, messageType, conversationId, senderRelayEmail,
                messageLink, title, uiTreatmentType, attachments, hasDeletedAttachments,
                mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Message?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written in a fixed order, and whether null-valued ones appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("senderName")
        nullableStringAdapter.toJson(writer, value_.senderName)
        writer.name("senderEmail")
        nullableStringAdapter.toJson(writer, value_.senderEmail)
        writer.name("isMessageOwner")
        nullableBooleanAdapter.toJson(writer, value_.isMessageOwner)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("messageDate")
        nullableStringAdapter.toJson(writer, value_.messageDate)
        writer.name("messageDateMs")
        nullableLongAdapter.toJson(writer, value_.messageDateMs)
        writer.name("messageId")
        nullableStringAdapter.toJson(writer, value_.messageId)
        writer.name("messageType")
        nullableStringAdapter.toJson(writer, value_.messageType)
        writer.name("conversationId")
        nullableStringAdapter.toJson(writer, value_.conversationId)
        writer.name("senderRelayEmail")
        nullableStringAdapter.toJson(writer, value_.senderRelayEmail)
        writer.name("messageLink")
        nullableMessageLinkAdapter.toJson(writer, value_.messageLink)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("uiTreatmentType")
        nullableStringAdapter.toJson(writer, value_.uiTreatmentType)
        writer.name("attachments")
        nullableListOfAttachmentAdapter.toJson(writer, value_.attachments)
        writer.name("hasDeletedAttachments")
        nullableBooleanAdapter.toJson(writer, value_.hasDeletedAttachments)
        writer.endObject()
    }
}
