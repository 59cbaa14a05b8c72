/*
 * Converts UpdateStatusResponse to and from JSON by handing each field to an adapter that Moshi
 * supplies once, when the adapter is built. Reading accepts the object's keys in any order and
 * matches each one to a field by its index in options. The data class is built only after
 * endObject, so any check for a missing key waits until the whole object has been read. Writing
 * emits all three names in a fixed order and passes error to its adapter even when it is null.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class UpdateStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateStatusResponse>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is success, 1 is error and
     * 2 is httpStatus.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success",
            "error", "httpStatus")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    private val nullableNestedErrorAdapter: JsonAdapter<NestedError?> =
            moshi.adapter(NestedError::class.java, emptySet(), "error")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "httpStatus")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UpdateStatusResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateStatusResponse {
        // The locals start as null so that, after the loop, a key that never appeared can be told
        // apart from one that did.
        var success: Boolean? = null
        var error: NestedError? = null
        var httpStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for success fails here at once, while an absent key fails
                // later, when the object is built.
                0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                        "success", reader)
                // error accepts null, so an explicit null and a missing key both leave it null
                // without an error.
                1 -> error = nullableNestedErrorAdapter.fromJson(reader)
                2 -> httpStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("httpStatus",
                        "httpStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"success":true} reaches this point with httpStatus still null and throws
        // missingProperty for httpStatus.
        return UpdateStatusResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                error = error,
                httpStatus= httpStatus ?: throw Util.missingProperty("httpStatus", "httpStatus",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("error")
        nullableNestedErrorAdapter.toJson(writer, value_.error)
        writer.name("httpStatus")
        intAdapter.toJson(writer,value_.httpStatus)
        writer.endObject()
    }
}
