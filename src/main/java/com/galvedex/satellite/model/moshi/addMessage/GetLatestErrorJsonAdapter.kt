/*
 * Maps between GetLatestError and a JSON object with "message" and "data" keys, using two delegate
 * adapters that are looked up from the Moshi instance once, when this adapter is built. fromJson
 * accepts the keys in any order and matches them against the options table. It keeps each value in
 * a local until endObject, then builds the object. Both fields are required, so a JSON null or an
 * absent key throws. toJson rejects a null value and writes both keys in a fixed order.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetLatestErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetLatestError>() {
  /**
   * The position of each name sets the index that selectName returns: "message" is 0 and "data" is
   * 1. If the order changes, the when branches in fromJson must change to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  private val getLatestErrorDataAdapter: JsonAdapter<GetLatestErrorData> =
      moshi.adapter<GetLatestErrorData>(GetLatestErrorData::class.java, emptySet(), "data")

  /**
   * The capacity is the exact length of the text: "GeneratedJsonAdapter(" has 21 characters,
   * "GetLatestError" has 14 and ")" has 1, so 21 + 14 + 1 = 36.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GetLatestError").append(')') }

  public override fun fromJson(reader: JsonReader): GetLatestError = reader.run {
      reader.beginObject()
      var message: String? = null
      var data: GetLatestErrorData? = null
      while (hasNext()) {
          // selectName returns -1 for any key that is not in options.
          when (selectName(options)) {
              // Util.unexpectedNull builds the "unexpected null" error, Util.missingProperty the "missing property" error.
              0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                  "message", reader)
              1 -> data = getLatestErrorDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                  "data", reader)

              -1 -> {
                  // Unknown name, skip it.
                  skipName()
                  skipValue()
              }
          }
      }
      reader.endObject()
      // If a key appears twice, the later value overwrites the earlier one.
      return GetLatestError(
          message = message ?: throw Util.missingProperty("message", "message", reader),
          data = data ?: throw Util.missingProperty("data_", "data", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: GetLatestError?): Unit {
      // Writing null needs the nullSafe wrapper, which handles null before it reaches this method.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("message")
      stringAdapter.toJson(writer, value_.message)
      writer.name("data")
      getLatestErrorDataAdapter.toJson(writer, value_.data)
      writer.endObject()
    }
}
