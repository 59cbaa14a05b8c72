/*
 * Reads and writes UploadLimit as a JSON object with the single required key
 * maxSingleFileUploadSize; fetchedTime is neither read nor written. The only JSON field has no
 * default, so fromJson needs no bit mask or reflective constructor. It calls the constructor
 * directly, and fetchedTime defaults to the time of parsing.
 */
package com.galvedex.zdocs.upload.models.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadLimitJsonAdapter(moshi: Moshi) : JsonAdapter<UploadLimit>() {
    private val options: JsonReader.Options = JsonReader.Options.of("maxSingleFileUploadSize")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "maxSingleFileUploadSize")

    /**
     * The capacity 33 is the exact length of GeneratedJsonAdapter(UploadLimit).
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("UploadLimit").append(')') }

    override fun fromJson(reader: JsonReader): UploadLimit {
        var maxSingleFileUploadSize: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here and a missing key throws after the loop, so neither case
                // yields zero.
                0 -> maxSingleFileUploadSize = longAdapter.fromJson(reader) ?:
                        throw
                Util.unexpectedNull("maxSingleFileUploadSize",
                        "maxSingleFileUploadSize", reader)
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // object do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UploadLimit(
                maxSingleFileUploadSize = maxSingleFileUploadSize ?:
                        throw
                Util.missingProperty("maxSingleFileUploadSize", "maxSingleFileUploadSize",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UploadLimit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxSingleFileUploadSize")
        longAdapter.toJson(writer, value_.maxSingleFileUploadSize)
        writer.endObject()
    }
}
