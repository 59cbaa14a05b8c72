/*
 * Reads and writes NestedZDocsIdsResponse as a JSON object whose only known key, zDocIds, holds a
 * list of strings. The list is handled by a parameterized List<String> adapter. The property has
 * no default, so fromJson needs no mask or reflective constructor. It calls the primary
 * constructor directly and throws when the key is missing or null.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

internal class NestedZDocsIdsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NestedZDocsIdsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zDocIds")

    /**
     * Built from a parameterized type so that Moshi resolves an adapter for List<String> rather
     * than for a raw List.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "zDocIds")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NestedZDocsIdsResponse").append(')') }

    override fun fromJson(reader: JsonReader): NestedZDocsIdsResponse {
        var zDocIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated zDocIds key replaces the earlier list, and an explicit null
                    // throws at once.
                    zDocIds = this.listOfStringAdapter.fromJson(reader)
                    if (zDocIds == null) {
                        throw JsonUtil.unexpectedNull("zDocIds",
                            "zDocIds", reader)
                    }

                }
            }
        }
        reader.endObject()
        // A missing key reaches this point with zDocIds still null and throws missingProperty.
        // This error is distinct from the unexpectedNull raised inside the loop for an explicit
        // null.
        return NestedZDocsIdsResponse(
            if (zDocIds != null) {
                zDocIds
            } else {
                throw JsonUtil.missingProperty("zDocIds",
                    "zDocIds", reader)
            }
        )
    }

    override fun toJson(writer: JsonWriter, value: NestedZDocsIdsResponse?) {
        // A null object is rejected; wrap the adapter with nullSafe() to write JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zDocIds")
        this.listOfStringAdapter.toJson(writer, value.zDocIds)
        writer.endObject()
    }
}
