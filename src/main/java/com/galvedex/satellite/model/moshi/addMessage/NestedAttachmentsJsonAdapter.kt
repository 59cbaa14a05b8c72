/*
 * Converts NestedAttachments to and from JSON with a required messageId string and a required
 * attachments list. The list adapter comes from Moshi for Attachment items, so the shape of each
 * item is decided there. fromJson rejects an explicit null as soon as it is read and a missing key
 * after endObject. toJson writes both keys in the same order as the options table.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.galvedex.satellite.data.local.Attachment

public class NestedAttachmentsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NestedAttachments>() {
  /**
   * The order here sets indices 0 and 1, which selectName returns and the when branches match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageId", "attachments")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "messageId")

  private val listOfAttachmentAdapter: JsonAdapter<List<Attachment>> =
      moshi.adapter<List<Attachment>>(Types.newParameterizedType(List::class.java,
      Attachment::class.java), emptySet(), "attachments")

  /**
   * 39 is 21 for the prefix plus 17 for the class name plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NestedAttachments").append(')') }

  override fun fromJson(reader: JsonReader): NestedAttachments = reader.run {
    beginObject()
    var messageId: String? = null
    var attachments: List<Attachment>? = null
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
             messageId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("messageId", "messageId", reader)
        }
        1 -> {
             // An empty array is a valid value, and only null is refused.
             attachments = listOfAttachmentAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("attachments", "attachments", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // For example, {"messageId":"m1"} fails here on attachments, while
    // {"messageId":"m1","attachments":[]} gives an object with an empty list.
    NestedAttachments(
        messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
        attachments = attachments ?: throw Util.missingProperty("attachments", "attachments",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value_`: NestedAttachments?): Unit {
    // Throws rather than writing a JSON null, so nullable callers must wrap this adapter with
    // nullSafe.
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("messageId")
      stringAdapter.toJson(writer, `value_`.messageId)
      name("attachments")
      listOfAttachmentAdapter.toJson(writer, `value_`.attachments)
      endObject()
    }
  }
}
