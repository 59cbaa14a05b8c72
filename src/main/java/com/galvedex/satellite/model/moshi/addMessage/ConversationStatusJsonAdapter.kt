/*
 * Converts a JSON object with isArchived and isSpam to ConversationStatus and back. One Boolean
 * adapter from Moshi serves both properties. fromJson rejects a null for either property, and
 * after endObject it rejects a missing one. toJson writes both names in order.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversationStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConversationStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isArchived", "isSpam")

  /**
   * This adapter is also used for isSpam. Both properties are non-null Booleans, so one delegate
   * is enough.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isArchived")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ConversationStatus").append(')') }

  override fun fromJson(reader: JsonReader): ConversationStatus {
    var isArchived: Boolean? = null
    var isSpam: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isArchived = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isArchived", "isArchived", reader)
        // As with isArchived, an explicit null fails here and is not treated as false.
        1 -> isSpam = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSpam", "isSpam", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"isSpam":false,"isArchived":true,"other":1} gives isArchived=true and
    // isSpam=false, because the -1 branch skips "other".
    return ConversationStatus(
        isArchived = isArchived ?: throw Util.missingProperty("isArchived", "isArchived", reader),
        isSpam = isSpam ?: throw Util.missingProperty("isSpam", "isSpam", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConversationStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isArchived")
    booleanAdapter.toJson(writer, value_.isArchived)
    writer.name("isSpam")
    booleanAdapter.toJson(writer, value_.isSpam)
    writer.endObject()
  }
}
