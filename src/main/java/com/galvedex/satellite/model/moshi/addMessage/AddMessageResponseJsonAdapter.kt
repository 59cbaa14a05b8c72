/*
 * Converts JSON objects to AddMessageResponse and back with Moshi. The constructor gets one
 * delegate adapter per property from the given Moshi instance. fromJson matches each name against
 * the options table and keeps values in locals, building the response only after endObject. toJson
 * writes the four names in a fixed order. response, success and httpStatus must be present and
 * non-null, while error may be null or absent.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddMessageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddMessageResponse>() {
  /**
   * selectName returns an index into this list, so the when branches in fromJson depend on this
   * order: 0 response, 1 success, 2 error, 3 httpStatus.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("response", "success", "error", "httpStatus")

  private val nestedConversationAdapter: JsonAdapter<NestedConversation> =
      moshi.adapter(NestedConversation::class.java, emptySet(), "response")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableNestedErrorAdapter: JsonAdapter<NestedError?> = moshi.adapter(NestedError::class.java,
      emptySet(), "error")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "httpStatus")

  /**
   * The capacity of 40 is the exact length of the result: 21 prefix characters, 18 for
   * AddMessageResponse and the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AddMessageResponse").append(')') }

  override fun fromJson(reader: JsonReader): AddMessageResponse {
    var response: NestedConversation? = null
    var success: Boolean? = null
    var error: NestedError? = null
    var httpStatus: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required property fails at once, naming the property and the reader
        // path. A repeated name overwrites the earlier value.
        0 -> response = nestedConversationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response", "response", reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
        2 -> error = nullableNestedErrorAdapter.fromJson(reader)
        3 -> httpStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("httpStatus", "httpStatus", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing properties are checked only after the whole object is read, so names may come in any
    // order. An object with response, success and httpStatus but no error gives a result whose
    // error is null.
    return AddMessageResponse(
        response = response ?: throw Util.missingProperty("response", "response", reader),
        success = success ?: throw Util.missingProperty("success", "success", reader),
        error = error,
        httpStatus = httpStatus ?: throw Util.missingProperty("httpStatus", "httpStatus", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddMessageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    nestedConversationAdapter.toJson(writer, value_.response)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("error")
    nullableNestedErrorAdapter.toJson(writer, value_.error)
    writer.name("httpStatus")
    intAdapter.toJson(writer, value_.httpStatus)
    writer.endObject()
  }
}
