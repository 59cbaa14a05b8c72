/*
 * Moshi adapter for MergeConfig, written in the shape of generated code. fromJson matches object
 * keys against a fixed options table and records in a bit mask which fields it saw. When both
 * fields are present it calls the primary constructor. Otherwise it calls Kotlin's synthetic
 * defaults constructor so that any missing field takes its declared default. toJson always writes
 * both keys.
 */
package com.galvedex.zdocs.upload.models.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as AdapterUtil
import java.lang.reflect.Constructor

class MergeConfigJsonAdapter(moshi: Moshi) : JsonAdapter<MergeConfig>() {
    /**
     * Index 0 and index 1 here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageTokens", "mergedDocumentName")
    private val messageTokensAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "messageTokens")
    private val mergedDocumentNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mergedDocumentName")
    @Volatile
private var constructorCache: Constructor<MergeConfig>? = null
    override fun toString(): String = StringBuilder(33)
            .append("GeneratedJsonAdapter(").append("MergeConfig").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): MergeConfig {
        reader.beginObject()
        var messageTokens: List<String>? = null
        var mergedDocumentName: String? = null
        // All bits start set, and clearing bit 0 or bit 1 records that the matching field
        // appeared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in the table are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for messageTokens raises an error instead of falling
                    // back to the empty default.
                    messageTokens = messageTokensAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("messageTokens", "messageTokens", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // The name adapter allows null, so an explicit null is kept as null.
                    mergedDocumentName = mergedDocumentNameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // With both bits cleared the mask is -4 (0xfffffffc), which means every field was present.
        return if (mask0 == 0xfffffffc.toInt()) {
            MergeConfig(
            messageTokens!!,
            mergedDocumentName
            )
        } else {
            // Each bit still set tells the synthetic constructor to use that parameter's default.
            // If only mergedDocumentName appeared, the mask is -3, so messageTokens becomes an
            // empty list. The constructor is looked up once and then cached.
            val localConstructor: Constructor<MergeConfig> = this.constructorCache ?:
            MergeConfig::class.java.getDeclaredConstructor(List::class.java, String::class.java, Integer.TYPE, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorCache = it }
            localConstructor.newInstance(
                messageTokens,
                mergedDocumentName,
                mask0,
            null
            )
        }
    }

    override fun toJson(writer_: JsonWriter, value_: MergeConfig?) {
        if (value_
                == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.beginObject()
        writer_.name("messageTokens")
        messageTokensAdapter.toJson(writer_, value_.messageTokens)
        writer_.name("mergedDocumentName")
        mergedDocumentNameAdapter.toJson(writer_, value_.mergedDocumentName)
        writer_.endObject()
    }
}
