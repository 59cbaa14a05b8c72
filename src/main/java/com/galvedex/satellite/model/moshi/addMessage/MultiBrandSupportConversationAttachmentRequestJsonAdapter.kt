/*
 * Reads and writes MultiBrandSupportConversationAttachmentRequest as a JSON object with three
 * keys. Each key goes to its own delegate adapter: one for plain strings, one for nullable
 * strings, and one for a list whose items use the adapter Moshi supplies for NestedAttachment.
 * fromJson gathers values into local nullable variables and checks the required ones only after
 * endObject. toJson writes the three keys in a fixed order.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MultiBrandSupportConversationAttachmentRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MultiBrandSupportConversationAttachmentRequest>() {
  /**
   * Positions 0, 1 and 2 must line up with the when branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("conversationId", "listingAlias", "attachmentsToBeDeleted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "conversationId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "listingAlias")

  private val listOfNestedAttachmentAdapter: JsonAdapter<List<NestedAttachment>> =
      moshi.adapter<List<NestedAttachment>>(Types.newParameterizedType(List::class.java,
      NestedAttachment::class.java), emptySet(), "attachmentsToBeDeleted")

  /**
   * 68 is 21 for the prefix plus 46 for the class name plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("MultiBrandSupportConversationAttachmentRequest").append(')') }

  @Suppress(
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
    "UNNECESSARY_NOT_NULL_ASSERTION"
  )
  override fun fromJson(reader: JsonReader): MultiBrandSupportConversationAttachmentRequest =
      reader.run {
    beginObject()
    var conversationId: String? = null
    var listingAlias: String? = null
    var attachmentsToBeDeleted: List<NestedAttachment>? = null
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
             conversationId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("conversationId", "conversationId", reader)
        }
        1 -> {
             // Both an absent key and an explicit null leave listingAlias null, so the result
             // cannot tell the two cases apart.
             listingAlias = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
             // An explicit null is rejected, while an empty array is accepted and gives an empty
             // list.
             attachmentsToBeDeleted = listOfNestedAttachmentAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("attachmentsToBeDeleted",
                "attachmentsToBeDeleted", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // conversationId and attachmentsToBeDeleted must have appeared by now, but listingAlias has no
    // such check.
    MultiBrandSupportConversationAttachmentRequest(
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversationId", reader),
        listingAlias = listingAlias,
        attachmentsToBeDeleted = attachmentsToBeDeleted ?: throw Util.missingProperty("attachmentsToBeDeleted", "attachmentsToBeDeleted", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      `value_`: MultiBrandSupportConversationAttachmentRequest?): Unit {
    if (`value_` == null) {
      // The contract is non-null, so callers holding a possibly-null value need the nullSafe
      // wrapper named in the message.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("conversationId")
      stringAdapter.toJson(writer, `value_`.conversationId)
      name("listingAlias")
      // A null alias is passed through, and whether its key is written depends on the writer's
      // serializeNulls setting.
      nullableStringAdapter.toJson(writer, `value_`.listingAlias)
      name("attachmentsToBeDeleted")
      listOfNestedAttachmentAdapter.toJson(writer, `value_`.attachmentsToBeDeleted)
      endObject()
    }
  }
}
