/*
 * Converts a NestedError to and from a JSON object whose "message" and "code" keys must both be
 * present and hold non-null strings. Reading walks the object's keys once and matches each against
 * the option table. Matched values go into locals, and any other key is skipped. The object is
 * built only after the loop, so a missing key is detected at the end. Writing always emits both
 * keys in the same order through one shared string adapter.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NestedErrorJsonAdapter(moshi: Moshi) : JsonAdapter<NestedError>() {
    /**
     * The order here sets the indexes used by selectName below: 0 is "message" and 1 is "code".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    override fun toString(): String = "GeneratedJsonAdapter(NestedError)"

    override fun fromJson(reader: JsonReader): NestedError {
        reader.beginObject()
        var error: String? = null
        var errorCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, but an explicit JSON null throws
                // instead of clearing it.
                0 -> error = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> errorCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    // An unmatched key gives -1, and both its name and its value must be consumed
                    // so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NestedError(
            message = error ?: throw Util.missingProperty("message", "message", reader),
            code = errorCode ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NestedError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
