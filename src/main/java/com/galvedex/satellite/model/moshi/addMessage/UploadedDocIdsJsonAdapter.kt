/*
 * Reads and writes UploadedDocIds as a JSON object with a single zDocIds array of strings, and
 * hands that array to a List<String> adapter obtained from Moshi. fromJson skips any other keys
 * and fails if zDocIds is absent or null. toJson rejects a null value and writes the single field.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class UploadedDocIdsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UploadedDocIds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zDocIds")

    /**
     * A parameterized type is needed so that Moshi resolves an adapter for the strings inside the
     * list rather than for a raw List.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "zDocIds")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UploadedDocIds").append(')')
    }

    override fun fromJson(reader: JsonReader): UploadedDocIds {
        var zDocIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears more than once, the last array read replaces the earlier
                // ones.
                0 -> zDocIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zDocIds",
                        "zDocIds", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {} or {"other":1} reaches this point with zDocIds still null and throws
        // missingProperty.
        return UploadedDocIds(
                zDocIds = zDocIds ?: throw Util.missingProperty("zDocIds", "zDocIds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UploadedDocIds?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zDocIds")
        listOfStringAdapter.toJson(writer, value_.zDocIds)
        writer.endObject()
    }
}
