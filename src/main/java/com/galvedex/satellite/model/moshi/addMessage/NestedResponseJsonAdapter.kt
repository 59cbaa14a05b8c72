/*
 * Reads and writes NestedResponse as a JSON object with the single key uploadToken, delegating the
 * string itself to Moshi's String adapter. fromJson uses a one-bit mask to tell whether the key
 * appeared. If it did, the primary constructor is called. If not, the synthetic defaults
 * constructor is looked up by reflection, cached in constructorRef and called, so the property
 * takes its declared default. toJson always writes the key.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

internal class NestedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NestedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uploadToken")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "uploadToken")

    @Volatile
    private var constructorRef: Constructor<NestedResponse>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NestedResponse").append(')') }

    override fun fromJson(reader: JsonReader): NestedResponse {
        var uploadToken: String? = null
        // Bit 0 stands for uploadToken and stays set while the key is absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uploadToken = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here rather than falling back to the
                    // default; only a missing key uses the default.
                    if (uploadToken == null) {
                        throw JsonUtil.unexpectedNull("uploadToken",
                            "uploadToken", reader)
                    }

                    // The mask is assigned rather than ANDed because only one bit is tracked; the
                    // value is -1 with bit 0 cleared.
                    mask0 = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // uploadToken is non-null in this branch because the mask changes only after a non-null
        // value has been stored.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            return NestedResponse(
                uploadToken!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor. Less efficient.
            val localConstructor: Constructor<NestedResponse> = this.constructorRef ?:
            NestedResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).apply {
                this@NestedResponseJsonAdapter.constructorRef = this
            }
            // uploadToken is null here, and bit 0 is still set in mask0 (-1), so the synthetic
            // constructor substitutes the declared default. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                uploadToken,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NestedResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uploadToken")
        this.stringAdapter.toJson(writer, value.uploadToken)
        writer.endObject()
    }
}
