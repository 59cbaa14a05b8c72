/*
 * Converts JSON objects to ApiResponse and back with Moshi, getting one delegate adapter per
 * property when constructed. fromJson gathers values by option index and builds the object after
 * the closing brace. toJson always writes success, error and httpStatus in that order. Only
 * httpStatus is mandatory.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "error", "httpStatus")

  /**
   * javaObjectType asks for the boxed Boolean adapter, so a JSON null for success becomes null
   * instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "success")

  private val nullableErrorAdapter: JsonAdapter<Error?> = moshi.adapter(Error::class.java, emptySet(), "error")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "httpStatus")

  /**
   * 33 is the exact length of the result: 21 prefix characters, 11 for ApiResponse and one
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiResponse {
    var success: Boolean? = null
    var error: Error? = null
    var httpStatus: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = nullableBooleanAdapter.fromJson(reader)
        1 -> error = nullableErrorAdapter.fromJson(reader)
        2 -> httpStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("httpStatus", "httpStatus", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"success":true,"httpStatus":200} gives success=true, error=null and
    // httpStatus=200. Without httpStatus, missingProperty is thrown instead.
    return ApiResponse(
        success = success,
        error = error,
        httpStatus = httpStatus ?: throw Util.missingProperty("httpStatus", "httpStatus", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("error")
    nullableErrorAdapter.toJson(writer, value_.error)
    writer.name("httpStatus")
    intAdapter.toJson(writer, value_.httpStatus)
    writer.endObject()
  }
}
