/*
 * Turns JSON objects into RequestToApply and back, using one Moshi delegate adapter per property.
 * fromJson reads keys in any order and records each one it saw by clearing a bit in mask0. When
 * all three keys were present it calls the primary constructor directly. Otherwise it passes the
 * mask to the Kotlin defaults constructor, found by reflection and cached in constructorRef.
 * toJson always writes the three names in a fixed order.
 */
package com.galvedex.satellite.model.moshi.requestToApply

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RequestToApplyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestToApply>() {

    /**
     * The order here sets the indexes that selectName returns, so it must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("response", "success",
                    "httpStatus")

    private val nullableResponseAdapter: JsonAdapter<Response?> =
            moshi.adapter(Response::class.java, emptySet(), "response")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "httpStatus")

    @Volatile
    private var constructorRef: Constructor<RequestToApply>? = null

    /**
     * 36 is the exact length of "GeneratedJsonAdapter(RequestToApply)".
     */
    override fun toString(): String = buildString(36) {

            append("GeneratedJsonAdapter(").append("RequestToApply").append(')')

    }

    override fun fromJson(reader: JsonReader): RequestToApply? = reader.run {
        var response: Response? = null
        var success: Boolean? = null
        var httpStatus: Long? = null
        // Starts with every bit set; bit 0 stands for response, bit 1 for success and bit 2 for
        // httpStatus, and each is cleared once its key is read. A repeated key clears the same bit
        // again, and its later value overwrites the earlier one.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    response = nullableResponseAdapter.fromJson(this)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    success = nullableBooleanAdapter.fromJson(this)
                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    httpStatus = nullableLongAdapter.fromJson(this)
                    // $mask = $mask and (1 shl 2).inv()
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // selectName gives -1 for a key not in options, so both the name and its whole
                    // value are skipped.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Clearing bits 0, 1 and 2 from -1 leaves -8, so -8 means every key appeared. For example,
        // if only "response" came in, the mask is -2.
        if (mask0 == -8) {
            // All parameters with defaults are set, invoke the constructor directly
            RequestToApply(
                    response = response,
                    success = success,
                    httpStatus = httpStatus
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RequestToApply> =
                    this@RequestToApplyJsonAdapter.constructorRef ?:
                    RequestToApply::class.java.getDeclaredConstructor(Response::class.java,
                            Boolean::class.javaObjectType, Long::class.javaObjectType,
                            Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                        .also { this@RequestToApplyJsonAdapter.constructorRef = it }
            // Still-set bits in mask0 tell the defaults constructor which parameters get their
            // declared default. The trailing null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                    response,
                    success,
                    httpStatus,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws; callers must wrap the adapter with nullSafe() to write null. Null
     * properties go through the nullable adapters, and Moshi drops such a name unless the writer
     * serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value: RequestToApply?): Unit = (value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")).let { value_ ->
        writer.beginObject()
        writer.name("response")
        nullableResponseAdapter.toJson(writer, value_.response)
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.name("httpStatus")
        nullableLongAdapter.toJson(writer, value_.httpStatus)
        writer.endObject()
    }
}
