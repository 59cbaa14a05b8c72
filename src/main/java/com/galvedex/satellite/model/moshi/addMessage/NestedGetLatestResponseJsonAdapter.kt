/*
 * Converts a NestedGetLatestResponse to and from a JSON object with two fields, handing the
 * conversations list and the boolean flag to adapters fetched from the Moshi instance at
 * construction. Reading walks the object's names once and matches them against a fixed option
 * table. The response is built only after the object closes and both fields have been seen.
 * Writing emits both fields in a fixed order.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

class NestedGetLatestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NestedGetLatestResponse>() {

    /**
     * The index of each name here is what selectName returns, so 0 means conversations and 1 means
     * hasNextPage; reordering these names requires changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conversations", "hasNextPage")

    private val listOfNestedConversationAdapter: JsonAdapter<List<NestedConversation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NestedConversation::class.java), emptySet(), "conversations")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasNextPage")

    override fun toString(): String {
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("NestedGetLatestResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): NestedGetLatestResponse {
        reader.beginObject()
        var conversations: List<NestedConversation>? = null
        var hasNextPage: Boolean? = null
        // If a key appears more than once, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    conversations = listOfNestedConversationAdapter.fromJson(reader)
                    if (conversations == null) {
                        // A field present with an explicit JSON null is rejected here at once,
                        // while a field that is absent is caught only after endObject.
                        throw JsonUtil.unexpectedNull("conversations", "conversations", reader)
                    }
                }
                1 -> {
                    hasNextPage = booleanAdapter.fromJson(reader)
                    if (hasNextPage == null) {
                        throw JsonUtil.unexpectedNull("hasNextPage", "hasNextPage", reader)
                    }
                }
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"hasNextPage": true} reaches this point with conversations still null and
        // throws missingProperty for conversations; when both fields are missing, conversations is
        // the one reported.
        if (conversations == null) {
            throw JsonUtil.missingProperty("conversations", "conversations", reader)
        } else if (hasNextPage == null) {
            throw JsonUtil.missingProperty("hasNextPage", "hasNextPage", reader)
        }
        return NestedGetLatestResponse(conversations, hasNextPage)
    }

    override fun toJson(writer: JsonWriter, value_: NestedGetLatestResponse?) {
        if (value_ == null) {
            // A null response cannot be written by this adapter itself; writing null needs the
            // nullSafe wrapper named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversations")
        listOfNestedConversationAdapter.toJson(writer, value_.conversations)
        writer.name("hasNextPage")
        booleanAdapter.toJson(writer, value_.hasNextPage)
        writer.endObject()
    }
}
