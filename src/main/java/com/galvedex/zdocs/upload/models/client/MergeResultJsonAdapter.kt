/*
 * Converts between MergeResult and a JSON object holding the successfulFiles and failedFiles
 * arrays. fromJson reads the keys in any order and clears one bit in a mask for each key it finds.
 * If both keys were read, it calls the constructor directly. Otherwise it uses a cached reflective
 * constructor, which lets the absent fields take their defaults. toJson writes both keys in a
 * fixed order.
 */
package com.galvedex.zdocs.upload.models.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MergeResultJsonAdapter(moshi: Moshi) : JsonAdapter<MergeResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("successfulFiles",
            "failedFiles")

    /**
     * Both list fields share this adapter because they have the same element type; each element
     * goes through whatever adapter Moshi supplies for MergedFile.
     */
    private val listOfMergedFileAdapter: JsonAdapter<List<MergedFile>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MergedFile::class.java),
                    emptySet(), "successfulFiles")

    /**
     * Holds the defaults constructor after its first lookup; volatile so other threads see it, and
     * a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MergeResult>? = null

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("MergeResult").append(')') }

    override fun fromJson(reader: JsonReader): MergeResult {
        var successfulFiles: List<MergedFile>? = null
        var failedFiles: List<MergedFile>? = null
        // Bit 0 stands for successfulFiles and bit 1 for failedFiles, and a set bit means the
        // parameter takes its default; starting at -1 marks every parameter as absent.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown name; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for the array throws here instead of counting as a missing key.
                    successfulFiles = listOfMergedFileAdapter.fromJson(reader) ?:
                            throw
                    Util.unexpectedNull("successfulFiles",
                            "successfulFiles", reader)
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    failedFiles = listOfMergedFileAdapter.fromJson(reader) ?:
                            throw
                    Util.unexpectedNull("failedFiles",
                            "failedFiles", reader)
                    _mask0 = _mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has bits 0 and 1 cleared, so it matches only when both keys were read; with
        // only successfulFiles present the mask stays 0xfffffffe and the reflective path fills
        // failedFiles from its default.
        if (_mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return MergeResult(
                    successfulFiles = successfulFiles as List<MergedFile>,
                    failedFiles = failedFiles as List<MergedFile>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MergeResult> = this.constructorRef
                    ?: MergeResult::class.java.getDeclaredConstructor(
                            List::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                    successfulFiles,
                    failedFiles,
                    _mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MergeResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("successfulFiles")
        listOfMergedFileAdapter.toJson(writer, value_.successfulFiles)
        writer.name("failedFiles")
        listOfMergedFileAdapter.toJson(writer, value_.failedFiles)
        writer.endObject()
    }
}
