/*
 * Converts DisclaimerEmailLinks to and from a JSON object with the keys textToReplace,
 * textToDisplay and emailAddress, reading and writing all three through one nullable String
 * adapter. fromJson records which keys appeared in a bit mask. When all three appeared it calls
 * the plain constructor; otherwise it calls a reflected defaults constructor, which it caches in
 * constructorRef.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class DisclaimerEmailLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DisclaimerEmailLinks>() {
  /**
   * selectName returns the index into this list, so the 0, 1 and 2 branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("textToReplace", "textToDisplay",
      "emailAddress")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "textToReplace")

  @Volatile
  private var constructorRef: Constructor<DisclaimerEmailLinks>? = null

  /**
   * 42 is the exact length: 21 characters of prefix, 20 of the name and one parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DisclaimerEmailLinks").append(')') }

  public override fun fromJson(reader: JsonReader): DisclaimerEmailLinks {
    var textToReplace: String? = null
    var textToDisplay: String? = null
    var emailAddress: String? = null
    // All bits start set, and a set bit makes the defaults constructor use that parameter's
    // default. Reading a key clears its bit even when the value is a JSON null, so an explicit
    // null is kept. A repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          textToReplace = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          textToDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          emailAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only textToReplace and emailAddress present, mask0 is 0xfffffffa, bit 1 stays
    // set and textToDisplay gets its default.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      DisclaimerEmailLinks(
          textToReplace = textToReplace,
          textToDisplay = textToDisplay,
          emailAddress = emailAddress
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<DisclaimerEmailLinks> = this.constructorRef ?:
          DisclaimerEmailLinks::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      localConstructor.newInstance(
          textToReplace,
          textToDisplay,
          emailAddress,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: DisclaimerEmailLinks?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("textToReplace")
    nullableStringAdapter.toJson(writer, value.textToReplace)
    writer.name("textToDisplay")
    nullableStringAdapter.toJson(writer, value.textToDisplay)
    writer.name("emailAddress")
    nullableStringAdapter.toJson(writer, value.emailAddress)
    writer.endObject()
  }
}
