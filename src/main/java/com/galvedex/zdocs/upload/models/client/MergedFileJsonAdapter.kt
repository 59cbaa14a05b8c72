/*
 * Reads and writes MergedFile as a JSON object with four keys; sourceUris never appears in the
 * JSON and always takes its default on read. fromJson stores each key in a local and clears a mask
 * bit for each optional parameter it finds. It calls the constructor directly only when every
 * optional key was present; otherwise it uses the cached reflective defaults constructor. fileName
 * is required, so a JSON null or a missing key throws.
 */
package com.galvedex.zdocs.upload.models.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MergedFileJsonAdapter(moshi: Moshi) : JsonAdapter<MergedFile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fileName", "errorMessage",
            "messageToken", "isRetriable")

    private val fileNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "fileName")

    /**
     * Shared by errorMessage and messageToken, which both accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isRetriable")

    @Volatile
    private var constructorRef: Constructor<MergedFile>? = null

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("MergedFile").append(')') }

    override fun fromJson(reader: JsonReader): MergedFile {
        var fileName: String? = null
        var errorMessage: String? = null
        var messageToken: String? = null
        // The false is only a placeholder: when the key is absent, bit 4 stays set and the
        // constructor uses its default of true.
        var isRetriable: Boolean? = false
        // Bits follow the constructor parameter positions: 1 errorMessage, 2 sourceUris, 3
        // messageToken, 4 isRetriable; fileName at bit 0 has no default, so its bit is never
        // cleared.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fileName = fileNameAdapter.fromJson(reader) ?:
                        throw
                Util.unexpectedNull("fileName",
                        "fileName", reader)
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    messageToken = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffff7.toInt()
                }
                3 -> {
                    isRetriable = booleanAdapter.fromJson(reader) ?:
                            throw
                    Util.unexpectedNull("isRetriable",
                            "isRetriable", reader)
                    _mask0 = _mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe5 has bits 1, 3 and 4 cleared and bit 2 still set, so it matches when
        // errorMessage, messageToken and isRetriable were all read; sourceUris is never read, so
        // the direct call takes its default.
        if (_mask0 == 0xffffffe5.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MergedFile(
                    fileName = fileName ?: throw Util.missingProperty("fileName",
                            "fileName", reader),
                    errorMessage = errorMessage,
                    messageToken = messageToken,
                    isRetriable = isRetriable!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MergedFile> = this.constructorRef
                    ?: MergedFile::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            String::class.java,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Example: JSON with only fileName and errorMessage leaves the mask at 0xfffffffd, so
            // sourceUris, messageToken and isRetriable get their defaults of an empty list, null
            // and true, and the null and false passed here are ignored.
            return localConstructor.newInstance(
                    fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
                    errorMessage,
                    null,
                    messageToken,
                    isRetriable,
                    _mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MergedFile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the four keys in a fixed order; sourceUris is left out, so it is lost in a JSON
        // round trip.
        writer.beginObject()
        writer.name("fileName")
        fileNameAdapter.toJson(writer, value_.fileName)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("messageToken")
        nullableStringAdapter.toJson(writer, value_.messageToken)
        writer.name("isRetriable")
        booleanAdapter.toJson(writer, value_.isRetriable)
        writer.endObject()
    }
}
