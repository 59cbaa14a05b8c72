/*
 * Converts a NestedMessage to and from a JSON object with Moshi, using one delegate adapter per
 * value type, all built once in the constructor. fromJson matches each key to its index in the
 * options list and stores the value in a local. A bit mask records which of the last four
 * properties (uiTreatmentType, messageLink, title, aiAutoResponseType) were present. If all four
 * appeared, the primary constructor is called; otherwise the Kotlin synthetic defaults constructor
 * is called by reflection and cached in constructorRef, so absent properties get their declared
 * defaults. toJson writes every property in a fixed order under the same names.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.galvedex.satellite.data.local.Attachment
import com.galvedex.satellite.model.moshi.listingConversation.MessageLink
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

class NestedMessageJsonAdapter(moshi: Moshi) : JsonAdapter<NestedMessage>() {
    /**
     * Each name's position is the index selectName returns, so this order must match the when
     * branches in fromJson. The property title is read and written under the name "title" but is
     * held in the local messageTitle while parsing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageId",
        "conversationId", "senderName", "senderEmail", "isMessageOwner", "message", "messageDateMs",
        "messageType", "attachments", "uiTreatmentType", "messageLink", "title",
        "aiAutoResponseType")

    /**
     * Shared by the three non-null string properties (messageId, conversationId, messageType). The
     * name argument only labels the lookup in Moshi error messages and does not bind the adapter
     * to one field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "messageId")

    /**
     * Used for every nullable string: senderName, senderEmail, message, uiTreatmentType, title and
     * aiAutoResponseType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "senderName")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isMessageOwner")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "messageDateMs")

    private val listOfAttachmentAdapter: JsonAdapter<List<Attachment>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                Attachment::class.java), emptySet(), "attachments")

    private val nullableMessageLinkAdapter: JsonAdapter<MessageLink?> =
        moshi.adapter<MessageLink?>(MessageLink::class.java, emptySet(), "messageLink")

    @Volatile
    private var constructorRef: Constructor<NestedMessage>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NestedMessage").append(')') }

    /**
     * Required properties are checked twice. An explicit JSON null throws unexpectedNull as soon
     * as it is read, and a key that never appears throws missingProperty after the object ends.
     */
    override fun fromJson(reader: JsonReader): NestedMessage {
        var messageId: String? = null
        var conversationId: String? = null
        var senderName: String? = null
        var senderEmail: String? = null
        var isMessageOwner: Boolean? = null
        var message: String? = null
        var messageDateMs: Long? = null
        var messageType: String? = null
        var attachments: List<Attachment>? = null
        var messageLink: MessageLink? = null
        var uiTreatmentType : String? = null
        var messageTitle : String? = null
        var aiResponseType : String? = null
        // All bits start set. Reading key 9, 10, 11 or 12 clears the bit with the same number, so
        // the mask records which defaulted parameters were supplied. A key given as explicit null
        // still clears its bit, so a JSON null overrides the default.
        var mask0 = -1
        reader.beginObject()
        // Duplicate keys are not rejected; the last value read for a name wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    messageId = this.stringAdapter.fromJson(reader)
                    if (messageId == null) {
                        throw JsonUtil.unexpectedNull("messageId",
                            "messageId", reader)
                    }
                }
                1 -> {
                    conversationId = this.stringAdapter.fromJson(reader)
                    if (conversationId == null) {
                        throw JsonUtil.unexpectedNull("conversationId",
                            "conversationId", reader)
                    }
                }
                // Nullable properties without a default have no mask bit, so an absent key and a
                // JSON null both leave the value null.
                2 -> senderName = this.nullableStringAdapter.fromJson(reader)
                3 -> senderEmail = this.nullableStringAdapter.fromJson(reader)
                4 -> {
                    isMessageOwner = this.booleanAdapter.fromJson(reader)
                    if (isMessageOwner == null) {
                        throw JsonUtil.unexpectedNull("isMessageOwner",
                            "isMessageOwner", reader)
                    }
                }
                5 -> message = this.nullableStringAdapter.fromJson(reader)
                6 -> {
                    messageDateMs = this.longAdapter.fromJson(reader)
                    if (messageDateMs == null) {
                        throw JsonUtil.unexpectedNull("messageDateMs",
                            "messageDateMs", reader)
                    }
                }
                7 -> {
                    messageType = this.stringAdapter.fromJson(reader)
                    if (messageType == null) {
                        throw JsonUtil.unexpectedNull("messageType",
                            "messageType", reader)
                    }
                }
                8 -> {
                    attachments = this.listOfAttachmentAdapter.fromJson(reader)
                    if (attachments == null) {
                        throw JsonUtil.unexpectedNull("attachments",
                            "attachments", reader)
                    }
                }
                9 -> {
                    uiTreatmentType = this.nullableStringAdapter.fromJson(reader)
                    // 0x200 is bit 9, matching uiTreatmentType's parameter position in the
                    // constructor. Bits 10, 11 and 12 below follow the same rule.
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    messageLink = this.nullableMessageLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    messageTitle = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    aiResponseType = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffe1ff has every bit set except 9 to 12 (0x1e00 = 0x200 + 0x400 + 0x800 + 0x1000),
        // so equality means all four defaulted keys appeared. Example: a body whose only defaulted
        // key is "title" leaves 0xfffff7ff, which differs, so the reflective branch runs.
        if (mask0 == 0xffffe1ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            if (messageId == null) {
                // This check runs only after the whole object is read, so it reports a key that
                // never appeared. A present key with a null value was already rejected inside the
                // loop.
                throw JsonUtil.missingProperty("messageId", "messageId", reader)
            }
            if (conversationId == null) {
                throw JsonUtil.missingProperty("conversationId", "conversationId", reader)
            }
            if (isMessageOwner == null) {
                throw JsonUtil.missingProperty("isMessageOwner", "isMessageOwner", reader)
            }
            if (messageDateMs == null) {
                throw JsonUtil.missingProperty("messageDateMs", "messageDateMs", reader)
            }
            if (messageType == null) {
                throw JsonUtil.missingProperty("messageType", "messageType", reader)
            }
            if (attachments == null) {
                throw JsonUtil.missingProperty("attachments", "attachments", reader)
            }
            return NestedMessage(
                messageId,
                conversationId,
                senderName,
                senderEmail,
                isMessageOwner,
                message,
                messageDateMs,
                messageType,
                attachments,
                uiTreatmentType,
                messageLink,
                messageTitle,
                aiResponseType
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor. Less efficient.
            val localConstructor: Constructor<NestedMessage> = this.constructorRef ?:
            NestedMessage::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                String::class.java,
                MessageLink::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).apply {
                // Storing the constructor lets later parses skip getDeclaredConstructor.
                this@NestedMessageJsonAdapter.constructorRef = this
            }
            if (messageId == null) {
                throw JsonUtil.missingProperty("messageId",
                        "messageId", reader)
            }
            if (conversationId == null) {
                throw JsonUtil.missingProperty("conversationId",
                        "conversationId", reader)
            }
            if (isMessageOwner == null) {
                throw JsonUtil.missingProperty("isMessageOwner",
                        "isMessageOwner", reader)
            }
            if (messageDateMs == null) {
                throw JsonUtil.missingProperty("messageDateMs",
                        "messageDateMs", reader)
            }
            if (messageType == null) {
                throw JsonUtil.missingProperty("messageType",
                        "messageType", reader)
            }
            if (attachments == null) {
                throw JsonUtil.missingProperty("attachments",
                        "attachments", reader)
            }

            // Arguments follow the data class parameter order, then the mask, then null for the
            // marker parameter. In Kotlin's synthetic constructor a set bit means "use the
            // declared default". With the 0xfffff7ff example, uiTreatmentType, messageLink and
            // aiAutoResponseType take their defaults, while title keeps the value read.
            return localConstructor.newInstance(
                messageId,
                conversationId,
                senderName,
                senderEmail,
                isMessageOwner,
                message,
                messageDateMs,
                messageType,
                attachments,
                uiTreatmentType,
                messageLink,
                messageTitle,
                aiResponseType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NestedMessage?) {
        // A null value is rejected rather than written as JSON null; callers that need nulls must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including null ones passed to nullableStringAdapter. Whether
        // a null pair appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("messageId")
        this.stringAdapter.toJson(writer, value.messageId)
        writer.name("conversationId")
        this.stringAdapter.toJson(writer, value.conversationId)
        writer.name("senderName")
        this.nullableStringAdapter.toJson(writer, value.senderName)
        writer.name("senderEmail")
        this.nullableStringAdapter.toJson(writer, value.senderEmail)
        writer.name("isMessageOwner")
        this.booleanAdapter.toJson(writer, value.isMessageOwner)
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value.message)
        writer.name("messageDateMs")
        this.longAdapter.toJson(writer, value.messageDateMs)
        writer.name("messageType")
        this.stringAdapter.toJson(writer, value.messageType)
        writer.name("attachments")
        this.listOfAttachmentAdapter.toJson(writer, value.attachments)
        writer.name("uiTreatmentType")
        this.nullableStringAdapter.toJson(writer, value.uiTreatmentType)
        writer.name("messageLink")
        this.nullableMessageLinkAdapter.toJson(writer, value.messageLink)
        // The property title is written under the key "title", the same name that option 11 reads.
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("aiAutoResponseType")
        this.nullableStringAdapter.toJson(writer, value.aiAutoResponseType)
        writer.endObject()
    }
}
