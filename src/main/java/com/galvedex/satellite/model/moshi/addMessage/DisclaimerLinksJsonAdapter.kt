/*
 * Reads and writes DisclaimerLinks as a JSON object keyed textToReplace, textToDisplay and url,
 * handling each value with a single nullable String adapter. fromJson marks each key it reads by
 * clearing a bit in mask0. If every key was seen, the data class constructor runs directly;
 * otherwise the defaults constructor is found by reflection once, kept in constructorRef and given
 * the mask.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class DisclaimerLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DisclaimerLinks>() {
  /**
   * The indices 0 to 2 returned by selectName follow this order; unlisted names give -1 and are
   * skipped along with their values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("textToReplace", "textToDisplay",
      "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "textToReplace")

  @Volatile
  private var constructorRef: Constructor<DisclaimerLinks>? = null

  /**
   * 37 = 21 for the prefix + 15 for the class name + 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DisclaimerLinks").append(')') }

  public override fun fromJson(reader: JsonReader): DisclaimerLinks {
    var textToReplace: String? = null
    var textToDisplay: String? = null
    var url: String? = null
    // Starts with all bits set; bit 0, 1 or 2 is cleared when textToReplace, textToDisplay or url
    // is read, including when its value is null.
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
          url = nullableStringAdapter.fromJson(reader)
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
    // Example: a body with only url clears bit 2, leaving 0xfffffffb, which is not 0xfffffff8, so
    // the reflective path fills textToReplace and textToDisplay from their defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      DisclaimerLinks(
          textToReplace = textToReplace,
          textToDisplay = textToDisplay,
          url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<DisclaimerLinks> = this.constructorRef ?:
          DisclaimerLinks::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          textToReplace,
          textToDisplay,
          url,
          mask0,
          null
      )
    }
  }

  /**
   * All three names are always written; whether null values appear in the output depends on the
   * writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: DisclaimerLinks?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("textToReplace")
    nullableStringAdapter.toJson(writer, value.textToReplace)
    writer.name("textToDisplay")
    nullableStringAdapter.toJson(writer, value.textToDisplay)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
