package com.galvedex.zdocs.common.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors

internal class ZdocsApiErrorsJsonAdapter(moshi: Moshi) : JsonAdapter<ZdocsApiErrors>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  /**
   * Moshi parses each element with its ApiError adapter, so every element needs status, code and
   * detail.
   */
  private val errorsAdapter: JsonAdapter<List<ApiError>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiError::class.java), emptySet(), "errors")

  override fun toString(): String = "GeneratedJsonAdapter(ZdocsApiErrors)"

  override fun fromJson(reader: JsonReader): ZdocsApiErrors {
    var errors: List<ApiError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null list fails here, while an empty list is accepted.
          errors = errorsAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("errors", "errors",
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
    // JSON without an errors key fails, even if it is otherwise valid.
    return ZdocsApiErrors(
        errors = errors ?: throw JsonErrors.missingProperty("errors", "errors", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ZdocsApiErrors?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    errorsAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
