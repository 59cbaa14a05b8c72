/*
 * Reads and writes NestedGetAttachmentsResponse as a JSON object with a required "conversationId"
 * string and a required "messages" array of NestedAttachments. A single pass over the keys fills
 * two nullable locals and skips unknown keys. The object is built after endObject, throwing if
 * either key never appeared. Writing outputs "conversationId" then "messages", with elements
 * written by the NestedAttachments adapter from the Moshi instance.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NestedGetAttachmentsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NestedGetAttachmentsResponse>() {
    /**
     * The position in this table is the index returned by selectName: "conversationId" is 0 and
     * "messages" is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conversationId",
        "messages")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "conversationId")

    /**
     * Built with Types.newParameterizedType so the element type survives erasure and Moshi can
     * find the NestedAttachments adapter.
     */
    private val listOfNestedAttachmentsAdapter: JsonAdapter<List<NestedAttachments>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NestedAttachments::class.java),
            emptySet(), "messages")

    override fun toString(): String = "GeneratedJsonAdapter(NestedGetAttachmentsResponse)"

    override fun fromJson(reader: JsonReader): NestedGetAttachmentsResponse {
        reader.beginObject()
        var conversationId: String? = null
        var messages: List<NestedAttachments>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicate key keeps the last value, while an explicit null throws
                // unexpectedNull.
                0 -> conversationId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("conversationId", "conversationId", reader)
                1 -> messages = listOfNestedAttachmentsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("messages", "messages", reader)
                -1 -> {
                    // The name and value must both be skipped for an unmatched key, or the next
                    // hasNext and selectName would read out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"messages":[]} with no "conversationId" throws missingProperty naming
        // "conversationId".
        return NestedGetAttachmentsResponse(conversationId =
                conversationId ?: throw Util.missingProperty("conversationId",
                    "conversationId", reader),
            messages = messages ?: throw Util.missingProperty("messages", "messages", reader))
    }

    override fun toJson(writer: JsonWriter, value_: NestedGetAttachmentsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        writer.beginObject()
        writer.name("conversationId")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("messages")
        listOfNestedAttachmentsAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }
}
