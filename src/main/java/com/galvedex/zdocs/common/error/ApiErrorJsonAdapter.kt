package com.galvedex.zdocs.common.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

internal class ApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiError>() {
  /**
   * selectName returns indexes in this order: 0 is status, 1 is code, 2 is detail.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "code",
      "detail")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "status")

  private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun toString(): String = "GeneratedJsonAdapter(ApiError)"

  override fun fromJson(reader: JsonReader): ApiError {
    var status: Int? = null
    var code: String? = null
    var detail: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = statusAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("status",
              "status", reader)
        }
        1 -> {
          code = codeAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("code", "code",
              reader)
        }
        2 -> {
          // detail is also a String, so it reuses codeAdapter.
          detail = codeAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("detail", "detail",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null fails as soon as it is read, but a missing key fails only after the whole
    // object has been consumed.
    return ApiError(
        status = status ?: throw JsonErrors.missingProperty("status", "status", reader),
        code = code ?: throw JsonErrors.missingProperty("code", "code", reader),
        detail = detail ?: throw JsonErrors.missingProperty("detail", "detail", reader)
    )
  }

  /**
   * A null value is rejected here, so callers must wrap the adapter with nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: ApiError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("detail")
    codeAdapter.toJson(writer, value_.detail)
    writer.endObject()
  }
}
