/*
 * Converts ListingConversation to and from a JSON object with three keys, passing each value to a
 * nullable adapter obtained from Moshi. While parsing, it records in a bitmask which keys
 * appeared. When all three appeared, it calls the primary constructor; otherwise it calls the
 * Kotlin default-arguments constructor by reflection and caches that constructor for later calls.
 * Writing names the three keys in a fixed order.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ListingConversationJsonAdapter(moshi: Moshi) : JsonAdapter<ListingConversation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("response", "success",
      "httpStatus")

  private val nullableResponseAdapter: JsonAdapter<Response?> = moshi.adapter(Response::class.java,
      emptySet(), "response")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "success")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "httpStatus")

  /**
   * Volatile so a constructor cached by one thread is visible to others; concurrent first calls
   * may each look it up and store an equal value.
   */
  @Volatile
  private var constructorRef: Constructor<ListingConversation>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ListingConversation").append(')') }

  override fun fromJson(reader: JsonReader): ListingConversation {
    var response: Response? = null
    var success: Boolean? = null
    var httpStatus: Int? = null
    // Starts with every bit set, and each known key clears its own bit (1, 2 or 4), so after all
    // three keys the mask equals 0xfffffff8.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          response = nullableResponseAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          httpStatus = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their whole value, nested objects included, so
          // extra server fields never fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only "success" arrives, mask0 is -1 and not 2, which is 0xfffffffd, so the
    // reflective path runs and response and httpStatus take their declared defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ListingConversation(
          response = response,
          success = success,
          httpStatus = httpStatus
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ListingConversation> = this.constructorRef ?:
          ListingConversation::class.java.getDeclaredConstructor(Response::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The set bits in mask0 tell the synthetic constructor which arguments to replace with
      // defaults, and the trailing null fills its marker parameter.
      localConstructor.newInstance(
          response,
          success,
          httpStatus,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ListingConversation?) {
    if (value_ == null) {
      // A null value cannot be written as JSON null here, so callers must use the nullSafe wrapper
      // for that.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    nullableResponseAdapter.toJson(writer, value_.response)
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("httpStatus")
    nullableIntAdapter.toJson(writer, value_.httpStatus)
    writer.endObject()
  }
}
