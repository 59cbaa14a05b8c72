/*
 * Reads and writes Response objects in the same way as RequestToApplyJsonAdapter, but for two
 * properties. A String delegate and a Boolean delegate handle the values. fromJson tracks which
 * keys appeared in mask0, and a mask with missing keys sends construction through the cached
 * reflective defaults constructor. toJson emits leadIdAsString and then isLeadSaved.
 */
package com.galvedex.satellite.model.moshi.requestToApply

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Response>() {

    /**
     * Index 0 is leadIdAsString and index 1 is isLeadSaved, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("leadIdAsString", "isLeadSaved")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "leadIdAsString")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLeadSaved")

    @Volatile
    private var constructorRef: Constructor<Response>? = null

    /**
     * 30 equals the length of "GeneratedJsonAdapter(Response)".
     */
    override fun toString(): String = buildString(30) {
                append("GeneratedJsonAdapter(").append("Response").append(')')

    }

    override fun fromJson(reader: JsonReader): Response? = reader.run {
        var leadIdAsString: String? = null
        var isLeadSaved: Boolean? = null
        // Bit 0 marks a missing leadIdAsString and bit 1 marks a missing isLeadSaved.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    leadIdAsString = nullableStringAdapter.fromJson(this)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    isLeadSaved = nullableBooleanAdapter.fromJson(this)
                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // -1 with bits 0 and 1 cleared is -4, so only an object with both keys takes the direct
        // path. An object like {"isLeadSaved":true} leaves -3.
        if (mask0 == -4) {
            // All parameters with defaults are set, invoke the constructor directly
            Response(
                    leadIdAsString = leadIdAsString,
                    isLeadSaved = isLeadSaved
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Response> =
                    this@ResponseJsonAdapter.constructorRef ?:
                    Response::class.java.getDeclaredConstructor(String::class.java,
                            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                            DefaultConstructorMarker::class.java)
                        .also { this@ResponseJsonAdapter.constructorRef = it }
            // The arguments are the two values, the mask marking which defaults to apply, and null
            // for the marker parameter.
            localConstructor.newInstance(
                    leadIdAsString,
                    isLeadSaved,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writing a null Response without nullSafe() fails with a NullPointerException before anything
     * is written.
     */
    override fun toJson(writer: JsonWriter, value: Response?): Unit = (value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")).let { value_ ->
        writer.beginObject()
        writer.name("leadIdAsString")
        nullableStringAdapter.toJson(writer, value_.leadIdAsString)
        writer.name("isLeadSaved")
        nullableBooleanAdapter.toJson(writer, value_.isLeadSaved)
        writer.endObject()
    }
}
