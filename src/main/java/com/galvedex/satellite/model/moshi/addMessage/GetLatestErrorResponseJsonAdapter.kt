/*
 * Maps GetLatestErrorResponse, whose fields are all optional. fromJson stores whatever each
 * nullable delegate returns and does no null or missing-key check. An absent key and a JSON null
 * both leave the field null. Unknown keys are skipped, and when a key repeats, its last value
 * wins. toJson refuses only a null top-level value. It then writes the three names in a fixed
 * order and passes each field, null or not, to its delegate.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GetLatestErrorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetLatestErrorResponse>() {
  /**
   * The indices 0 to 2 match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "error", "httpStatus")

  /**
   * javaObjectType gives the boxed java.lang.Boolean class, so this adapter can carry null. The
   * primitive Boolean::class.java used for required fields cannot.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableGetLatestErrorAdapter: JsonAdapter<GetLatestError?> =
      moshi.adapter<GetLatestError?>(GetLatestError::class.java, emptySet(), "error")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "httpStatus")

  /**
   * "GetLatestErrorResponse" has 22 characters, so the length is 21 + 22 + 1 = 44.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GetLatestErrorResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetLatestErrorResponse = reader.run {
      reader.beginObject()
      var success: Boolean? = null
      var error: GetLatestError? = null
      var httpStatus: Int? = null
      while (hasNext()) {
          when (selectName(options)) {
              0 -> success = nullableBooleanAdapter.fromJson(reader)
              1 -> error = nullableGetLatestErrorAdapter.fromJson(reader)
              2 -> httpStatus = nullableIntAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  skipName()
                  skipValue()
              }
          }
      }
      reader.endObject()
      // No property is checked here, so the input {} gives an object with all three fields null.
      return GetLatestErrorResponse(
          success = success,
          error = error,
          httpStatus = httpStatus
      )
  }

  public override fun toJson(writer: JsonWriter, value_: GetLatestErrorResponse?): Unit {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("success")
      nullableBooleanAdapter.toJson(writer, value_.success)
      writer.name("error")
      nullableGetLatestErrorAdapter.toJson(writer, value_.error)
      writer.name("httpStatus")
      nullableIntAdapter.toJson(writer, value_.httpStatus)
      writer.endObject()
    }
}
