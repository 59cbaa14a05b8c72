/*
 * Converts MessageTokenRequestDto to and from a JSON object with one key, messageTokens, which
 * holds a list of strings. Reading walks the object's keys, passes the list to a nested list
 * adapter and builds the DTO only after the object is closed. Writing emits the same single key,
 * and the list is required and non-null in both directions.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MessageTokenRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageTokenRequestDto>() {
  /**
   * Index 0 is what selectName returns for messageTokens, and the when branch below depends on
   * that position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageTokens")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "messageTokens")

  /**
   * The capacity 44 is the exact text length: 21 for the prefix, 22 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MessageTokenRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): MessageTokenRequestDto = reader.run {
    beginObject()
    var messageTokens: List<String>? = null
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
             // An explicit null fails here at once, and if the key repeats, the later value
             // replaces the earlier one.
             messageTokens = listOfStringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("messageTokens", "messageTokens", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // A missing key is only detected here, after the whole object has been read, and it raises a
    // different error from an explicit null.
    MessageTokenRequestDto(
        messageTokens = messageTokens ?: throw Util.missingProperty("messageTokens",
            "messageTokens", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value_`: MessageTokenRequestDto?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("messageTokens")
      listOfStringAdapter.toJson(writer, `value_`.messageTokens)
      endObject()
    }
  }
}
