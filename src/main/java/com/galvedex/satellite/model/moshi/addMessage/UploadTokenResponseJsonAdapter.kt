/*
 * Converts UploadTokenResponse to and from JSON with Moshi and handles the two fields that have
 * Kotlin default values. While reading, fromJson records in a bit mask which of those defaulted
 * fields appeared. When both appeared it calls the primary constructor; otherwise it calls the
 * class's defaults constructor through reflection, so Kotlin fills in the absent values. That
 * reflective constructor is looked up the first time it is needed and kept in constructorRef for
 * later calls. toJson writes all three fields in a fixed order.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class UploadTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UploadTokenResponse>() {
    @Volatile
    private var constructorRef: Constructor<UploadTokenResponse>? = null

    /**
     * The index order here must match the when branches in fromJson: 0 is httpStatus, 1 is
     * response and 2 is success.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("httpStatus", "response", "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "httpStatus")

    private val nestedResponseAdapter: JsonAdapter<NestedResponse> =
            moshi.adapter(NestedResponse::class.java, emptySet(), "response")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UploadTokenResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UploadTokenResponse {
        // These locals start at the same values as the data class defaults, and mask starts with
        // every bit set, which means that no defaulted field has been seen yet.
        var httpStatus: Int? = 0
        var response: NestedResponse? = null
        var success: Boolean? = false
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    httpStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("httpStatus",
                            "httpStatus", reader)
                    // Clearing bit 0 marks httpStatus, the first constructor parameter, as
                    // supplied.
                    mask = mask and 0xfffffffe.toInt()
                }
                // response has no default, so no mask bit is cleared for it, and its absence is
                // caught only when the object is constructed.
                1 -> response = nestedResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response",
                        "response", reader)
                2 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                    // Clearing bit 2 marks success, the third constructor parameter, as supplied;
                    // bit 1 is never cleared because response has no default.
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties with defaults were present: use the primary constructor directly.
        return if (mask == 0xfffffffa.toInt()) {
            // This branch runs only when both defaulted fields were read: -1 with bits 0 and 2
            // cleared gives 0xfffffffa. In that case the !! operators cannot fail.
            val result = UploadTokenResponse(
                    httpStatus = httpStatus!!,
                    response = response ?: throw Util.missingProperty("response", "response", reader),
                    success = success!!
            )
            return result
        } else {
            // This looks up the synthetic constructor with the parameters (int, NestedResponse,
            // boolean, int mask, marker).
            val constructorRef = this.constructorRef
                ?: UploadTokenResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        NestedResponse::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For example, JSON holding only response leaves mask at -1, so the constructor takes
            // httpStatus 0 and success false from the class defaults; the trailing null fills the
            // marker parameter.
            constructorRef.newInstance(httpStatus, response ?: throw Util.missingProperty("response", "response", reader),
                    success,mask,null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UploadTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("httpStatus")
        intAdapter.toJson(writer, value_.httpStatus)
        writer.name("response")
        nestedResponseAdapter.toJson(writer, value_.response)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
