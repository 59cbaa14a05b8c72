/*
 * Converts Response to and from a JSON object with six known keys, passing each value to a nested
 * Moshi adapter for a list, a Long or a Boolean. Reading gathers values into locals and clears one
 * mask bit per key seen. If every key appeared it calls the primary constructor; otherwise it
 * calls a reflective defaults constructor that fills Kotlin defaults for the missing keys. Writing
 * emits all six names in a fixed order.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import kotlin.collections.emptySet

import com.squareup.moshi.internal.Util

/**
 * Moshi adapter that reads and writes [Response] as JSON.
 */
class ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Response>() {
    /**
     * Holds the reflectively found defaults constructor once it is looked up; volatile so other
     * threads see it, though concurrent first reads may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Response>? = null

    /**
     * This order fixes the indices selectName returns, 0 for conversations through 5 for
     * pageStartIndex, and these match the when branches and mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conversations", "queryFullConversationCount",
            "queryFullMessageCount", "pageConversationCount", "hasNextPage",
            "pageStartIndex")

    private val nullableListOfConversationAdapter: JsonAdapter<List<Conversation>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Conversation::class.java), emptySet(),
                    "conversations")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "queryFullConversationCount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "hasNextPage")

    /**
     * Gives a fixed label; the capacity of 30 equals the length of the built string.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Response").append(')')
    }

    override fun fromJson(reader: JsonReader): Response {
        var conversations: List<Conversation>? = null
        var queryFullConversationCount: Long? = null
        var queryFullMessageCount: Long? = null
        var pageConversationCount: Long? = null
        var hasNextPage: Boolean? = null
        var pageStartIndex: Long? = null

        // Starts with all bits set; each key read clears its bit (bit 0 conversations through bit
        // 5 pageStartIndex), so bits still set mark absent keys.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed along with their values so the loop can move on to
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    conversations = nullableListOfConversationAdapter.fromJson(reader)
                    // An explicit JSON null also clears this bit, so null is passed on instead of
                    // the empty-list default.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    queryFullConversationCount = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    queryFullMessageCount = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    pageConversationCount = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    hasNextPage = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    pageStartIndex = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // All six fields present: no defaults needed
        if (mask0 == -64) {
            return Response(
                    conversations, queryFullConversationCount, queryFullMessageCount,
                    pageConversationCount, hasNextPage, pageStartIndex)
        }
        // Otherwise use the synthetic defaults constructor with the bit mask of missing fields
        val localConstructor: Constructor<Response> = this.constructorRef
                ?: Response::class.java.getDeclaredConstructor(
                        List::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
                        Long::class.javaObjectType, Boolean::class.javaObjectType, Long::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Example: if only conversations and hasNextPage were read, mask0 is -1 and not 0x11,
        // which is -18; bits 1, 2, 3 and 5 stay set, so the constructor uses the null defaults for
        // the three counts and pageStartIndex. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
                conversations, queryFullConversationCount, queryFullMessageCount,
                pageConversationCount, hasNextPage, pageStartIndex,
                mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Every property name is written, in the same order as options, even when its value is
        // null; whether such a null appears in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("conversations")
        nullableListOfConversationAdapter.toJson(writer, value_.conversations)
        writer.name("queryFullConversationCount")
        nullableLongAdapter.toJson(writer, value_.queryFullConversationCount)
        writer.name("queryFullMessageCount")
        nullableLongAdapter.toJson(writer, value_.queryFullMessageCount)
        writer.name("pageConversationCount")
        nullableLongAdapter.toJson(writer, value_.pageConversationCount)
        writer.name("hasNextPage")
        nullableBooleanAdapter.toJson(writer, value_.hasNextPage)
        writer.name("pageStartIndex")
        nullableLongAdapter.toJson(writer, value_.pageStartIndex)
        writer.endObject()
    }
}
