/*
 * Maps GetLatestResponse to and from JSON with one delegate adapter per property. fromJson reads
 * the keys in any order into nullable locals, so it can tell "not seen yet" apart from a real
 * value. A JSON null in a required field throws at once. A required key that never appears throws
 * only after endObject, when the object is built. error is the only field allowed to be null or
 * absent. toJson writes the four names in a fixed order and rejects a null top-level value.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetLatestResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetLatestResponse>() {
  /**
   * The indices are: response 0, success 1, error 2, httpStatus 3. The when branches below depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("response", "success", "error", "httpStatus")

  private val nestedGetLatestResponseAdapter: JsonAdapter<NestedGetLatestResponse> =
      moshi.adapter<NestedGetLatestResponse>(NestedGetLatestResponse::class.java, emptySet(),
      "response")

  /**
   * Boolean::class.java is the primitive boolean type, so this adapter is for a value that must
   * not be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "success")

  private val nullableNestedErrorAdapter: JsonAdapter<NestedError?> =
      moshi.adapter<NestedError?>(NestedError::class.java, emptySet(), "error")

  /**
   * As with success, this adapter uses the primitive int type, because httpStatus is required.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.java, emptySet(), "httpStatus")

  /**
   * "GetLatestResponse" has 17 characters, so the length is 21 + 17 + 1 = 39.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GetLatestResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetLatestResponse = reader.run {
      reader.beginObject()
      var response: NestedGetLatestResponse? = null
      // success and httpStatus are nullable here only so the code can detect a missing key; the
      // model's fields are not nullable.
      var success: Boolean? = null
      var error: NestedError? = null
      var httpStatus: Int? = null
      while (hasNext()) {
          when (selectName(options)) {
              // Util.unexpectedNull builds the "unexpected null" error, Util.missingProperty the "missing property" error.
              0 -> response = nestedGetLatestResponseAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("response", "response", reader)
              1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                  "success", reader)
              // No throw here: both a JSON null and a missing "error" key leave error as null.
              2 -> error = nullableNestedErrorAdapter.fromJson(reader)
              3 -> httpStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("httpStatus",
                  "httpStatus", reader)
              -1 -> {
                  // Unknown name, skip it.
                  skipName()
                  skipValue()
              }
          }
      }
      reader.endObject()
      // Example: {"response":{...},"success":true,"error":null} has no httpStatus, so the reader
      // reaches the end of the object and then missingProperty is thrown for httpStatus.
      return GetLatestResponse(
          response = response ?: throw Util.missingProperty("response", "response", reader),
          success = success ?: throw Util.missingProperty("success", "success", reader),
          error = error,
          httpStatus = httpStatus ?: throw Util.missingProperty("httpStatus", "httpStatus", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: GetLatestResponse?): Unit {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("response")
      nestedGetLatestResponseAdapter.toJson(writer, value_.response)
      writer.name("success")
      booleanAdapter.toJson(writer, value_.success)
      writer.name("error")
      // This field can be null, so it goes through the nullable adapter. The other three use
      // adapters for values that must not be null.
      nullableNestedErrorAdapter.toJson(writer, value_.error)
      writer.name("httpStatus")
      intAdapter.toJson(writer, value_.httpStatus)
      writer.endObject()
    }
}
