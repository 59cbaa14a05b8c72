/*
 * Maps NestedAttachment to and from a two-key JSON object. Both keys share one nullable string
 * adapter, so neither is required. A missing key, a null value and an empty object all yield null
 * fields.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NestedAttachmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NestedAttachment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messageId", "zDocId")

  /**
   * This adapter is shared by both fields even though it is named after messageId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "messageId")

  /**
   * 38 is 21 for the prefix plus 16 for the class name plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NestedAttachment").append(')') }

  override fun fromJson(reader: JsonReader): NestedAttachment = reader.run {
    beginObject()
    var messageId: String? = null
    var zDocId: String? = null
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
             messageId = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
             zDocId = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          // Unknown keys are consumed and dropped, so extra keys never make the read fail.
          skipValue()
        }
      }
    }
    endObject()
    NestedAttachment(
        messageId = messageId,
        zDocId = zDocId
    )
  }

  /**
   * Writes both keys in a fixed order, and null values follow the writer's null settings.
   */
  override fun toJson(writer: JsonWriter, `value_`: NestedAttachment?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("messageId")
      nullableStringAdapter.toJson(writer, `value_`.messageId)
      name("zDocId")
      nullableStringAdapter.toJson(writer, `value_`.zDocId)
      endObject()
    }
  }
}
