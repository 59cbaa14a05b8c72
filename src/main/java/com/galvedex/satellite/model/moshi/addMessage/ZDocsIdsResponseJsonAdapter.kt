/*
 * Reads and writes ZDocsIdsResponse as a JSON object with the keys httpStatus, response and
 * success. Each value goes through an adapter obtained from Moshi at construction. fromJson
 * matches keys by their index in options and records in a bit mask which defaulted fields it saw.
 * That mask then decides between the plain constructor and the Kotlin defaults constructor. toJson
 * writes all three keys in a fixed order.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A JSON adapter for [ZDocsIdsResponse].
 */
class ZDocsIdsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ZDocsIdsResponse>() {
  /**
   * These indices drive the when in fromJson: 0 is httpStatus, 1 is response and 2 is success, so
   * any reordering must be matched there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("httpStatus", "response",
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "httpStatus")

  private val nestedZDocsIdsResponseAdapter: JsonAdapter<NestedZDocsIdsResponse> =
      moshi.adapter(NestedZDocsIdsResponse::class.java, emptySet(), "response")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  /**
   * The constructor is cached without locking, so concurrent first calls may each look it up;
   * Volatile makes the stored reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<ZDocsIdsResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ZDocsIdsResponse").append(')') }

  override fun fromJson(reader: JsonReader): ZDocsIdsResponse {
    var httpStatus: Int? = 0
    var response: NestedZDocsIdsResponse? = null
    var success: Boolean? = false
    // A set bit i means parameter i was not read and should take its default. Only bits 0
    // (httpStatus) and 2 (success) are ever cleared, because response has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // httpStatus was declared primitive and may be absent in the JSON. It has a default value.
          httpStatus = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("httpStatus", "httpStatus", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // An explicit JSON null throws here, while an absent key is only caught after the loop.
          response = nestedZDocsIdsResponseAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("response", "response", reader)
        }
        2 -> {
          // success was declared primitive and may be absent in the JSON. It has a default value.
          success = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("success", "success", reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffa is -1 with bits 0 and 2 cleared, meaning both defaulted fields were present. For
    // JSON carrying only httpStatus and response, mask0 stays 0xfffffffe, so the code takes the
    // reflective path instead. There the set bit 2 makes success fall back to false, and the mask
    // is passed after the three fields, followed by a null marker.
    if (mask0 == 0xfffffffa.toInt()) {
      // All parameters with defaults are present.
      return ZDocsIdsResponse(
          httpStatus = httpStatus as Int,
          response = response ?: throw Util.missingProperty("response", "response", reader),
          success = success as Boolean
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    return (this.constructorRef ?:
        ZDocsIdsResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        NestedZDocsIdsResponse::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
        httpStatus,
        response ?: throw Util.missingProperty("response", "response", reader),
        success,
        mask0,
        null
    )
  }

  /**
   * Keys are written as httpStatus, response, success no matter what order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: ZDocsIdsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("httpStatus")
    intAdapter.toJson(writer, value_.httpStatus)
    writer.name("response")
    nestedZDocsIdsResponseAdapter.toJson(writer, value_.response)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
