/*
 * Converts ConversationsCount to and from a JSON object with the keys response, success and
 * httpStatus, each handled by a nullable adapter from Moshi. Every field is nullable with a null
 * default, so a missing or null value never makes fromJson throw. fromJson only records in a mask
 * which keys appeared, and uses it to choose between the direct constructor and the Kotlin
 * defaults constructor. toJson emits all three keys in a fixed order.
 */
package com.galvedex.satellite.model.moshi.conversationCount

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A JSON adapter for [ConversationsCount].
 */
class ConversationsCountJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationsCount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("response", "success",
      "httpStatus")

  private val nullableConversationsCountResponseAdapter: JsonAdapter<ConversationsCountResponse?> =
      moshi.adapter(ConversationsCountResponse::class.java, emptySet(), "response")

  /**
   * javaObjectType yields the boxed Boolean, so a JSON null is stored as null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "httpStatus")

  @Volatile
  private var constructorRef: Constructor<ConversationsCount>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ConversationsCount").append(')') }

  override fun fromJson(reader: JsonReader): ConversationsCount {
    var response: ConversationsCountResponse? = null
    var success: Boolean? = null
    var httpStatus: Long? = null
    // All three bits start set. Each branch clears its bit even when the value read was null, so a
    // present null and an absent key differ only in the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          response = nullableConversationsCountResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          httpStatus = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared, so every key was present. For JSON with only
    // success, bit 1 is cleared and the mask is 0xfffffffd; the defaults constructor then fills
    // response and httpStatus with null.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are present.
      return ConversationsCount(
          response = response,
          success = success,
          httpStatus = httpStatus
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    return (this.constructorRef ?:
        ConversationsCount::class.java.getDeclaredConstructor(ConversationsCountResponse::class.java,
        Boolean::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
        response,
        success,
        httpStatus,
        mask0,
        null
    )
  }

  /**
   * A null ConversationsCount throws here unless the adapter is wrapped with nullSafe; otherwise
   * the keys are written in declaration order.
   */
  override fun toJson(writer: JsonWriter, value_: ConversationsCount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    nullableConversationsCountResponseAdapter.toJson(writer, value_.response)
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("httpStatus")
    nullableLongAdapter.toJson(writer, value_.httpStatus)
    writer.endObject()
  }
}
