/*
 * Reads and writes ZDocsFileResult as a JSON object whose "success" and "failed" keys each hold a
 * list of ZDocFile, and one shared list adapter handles both lists. fromJson walks the object and
 * records in a bitmask which keys it saw. It then builds the result with the plain constructor
 * when both keys were present. When a key was absent, it uses a reflectively found constructor
 * that fills in defaults. toJson always writes both keys.
 */
package com.galvedex.zdocs.upload.models.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ZDocsFileResultJsonAdapter(moshi: Moshi) : JsonAdapter<ZDocsFileResult>() {
    
    /**
     * The positions here are the indices that selectName returns: 0 for "success", 1 for "failed",
     * and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "failed")
    
    private val listAdapter: JsonAdapter<List<ZDocFile>> = moshi.adapter(Types.newParameterizedType(List::class.java, ZDocFile::class.java),
            emptySet(), "successfulFiles")
    
    // Cached defaults constructor, used when a property is missing from the JSON
    @Volatile
    private var constructorRef: Constructor<ZDocsFileResult>? = null
    
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ZDocsFileResult").append(')')
    }
    
    override fun fromJson(reader: JsonReader): ZDocsFileResult {
        var successfulFiles: List<ZDocFile>? = null
        var failedFiles: List<ZDocFile>? = null
        // Bit 0 is cleared once "success" is read, bit 1 once "failed" is read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for either list throws here instead of being replaced
                    // by a default.
                    successfulFiles = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successfulFiles", "success", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    failedFiles = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failedFiles", "failed", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were present and the casts below hold.
        // For example, JSON with only "success" leaves the mask at -2 and falls through to the
        // defaults path.
        if (mask == -4) {
            return ZDocsFileResult(
                    successfulFiles as List<ZDocFile>,
                    failedFiles as List<ZDocFile>
            )
        }
        val constructor = constructorRef ?: ZDocsFileResult::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask's remaining set bits tell Kotlin's defaults constructor which parameters take
        // their declared defaults, so a null passed for an absent list is not used. The trailing
        // null fills the marker parameter.
        return constructor.newInstance(successfulFiles, failedFiles, mask, null)
    }
    
    override fun toJson(writer: JsonWriter, value: ZDocsFileResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        listAdapter.toJson(writer, value.successfulFiles)
        writer.name("failed")
        listAdapter.toJson(writer, value.failedFiles)
        writer.endObject()
    }
    
}
