/*
 * Reads and writes NestedGetAllResponse as a JSON object with a required "conversations" array and
 * a required "pageConversationCount" integer. Reading loops over the keys, stores recognised
 * values and skips unknown ones. It then builds the response, throwing when a key was absent. Each
 * list element is delegated to whatever adapter the Moshi instance has for NestedConversation.
 * Writing emits both keys in a fixed order.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NestedGetAllResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NestedGetAllResponse>() {
    /**
     * Index 0 is "conversations" and index 1 is "pageConversationCount" in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conversations",
        "pageConversationCount")

    /**
     * The parameterized type keeps the element type, which the erased List class alone cannot
     * give, so Moshi can pick the element adapter.
     */
    private val listOfNestedConversationAdapter: JsonAdapter<List<NestedConversation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NestedConversation::class.java),
            emptySet(), "conversations")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "pageConversationCount")

    override fun toString(): String = "GeneratedJsonAdapter(NestedGetAllResponse)"

    override fun fromJson(reader: JsonReader): NestedGetAllResponse {
        reader.beginObject()
        var conversations: List<NestedConversation>? = null
        var pageConversationCount: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> conversations = listOfNestedConversationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("conversations", "conversations", reader)
                // The elvis turns a null result into an unexpectedNull error, so the count can
                // never be stored as null.
                1 -> pageConversationCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pageConversationCount",
                        "pageConversationCount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked here, after the whole object is read; for example
        // {"conversations":[]} throws missingProperty for "pageConversationCount".
        return NestedGetAllResponse(conversations =
                conversations ?: throw Util.missingProperty("conversations",
                    "conversations", reader),
            pageConversationCount =
                pageConversationCount ?: throw Util.missingProperty("pageConversationCount",
                    "pageConversationCount", reader))
    }

    override fun toJson(writer: JsonWriter, value_: NestedGetAllResponse?) {
        // Nulls are rejected outright, and the exception message points callers at nullSafe() for
        // nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        writer.beginObject()
        writer.name("conversations")
        listOfNestedConversationAdapter.toJson(writer, value_.conversations)
        writer.name("pageConversationCount")
        intAdapter.toJson(writer, value_.pageConversationCount)
        writer.endObject()
    }
}
