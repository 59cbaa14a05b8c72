/*
 * Maps Disclaimers to and from a JSON object with a single ai key, passing the nested value to the
 * AIDisclaimer adapter that Moshi supplies when this adapter is built. A one-bit mask in fromJson
 * decides between the direct constructor and a cached reflective defaults constructor.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class DisclaimersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Disclaimers>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ai")

  /**
   * Resolved once at construction, so Moshi must already be able to supply an AIDisclaimer
   * adapter.
   */
  private val nullableAIDisclaimerAdapter: JsonAdapter<AIDisclaimer?> =
      moshi.adapter(AIDisclaimer::class.java, emptySet(), "ai")

  @Volatile
  private var constructorRef: Constructor<Disclaimers>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Disclaimers").append(')') }

  public override fun fromJson(reader: JsonReader): Disclaimers {
    var ai: AIDisclaimer? = null
    // Only bit 0 matters: it is cleared when the ai key is read, even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ai = nullableAIDisclaimerAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means ai was present; an object without it, such as {}, leaves mask0 at -1 and
    // goes through the defaults constructor.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Disclaimers(
          ai = ai
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Disclaimers> = this.constructorRef ?:
          Disclaimers::class.java.getDeclaredConstructor(AIDisclaimer::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          ai,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Disclaimers?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ai")
    nullableAIDisclaimerAdapter.toJson(writer, value.ai)
    writer.endObject()
  }
}
