/*
 * Reads and writes AIDisclaimer JSON with Moshi. fromJson matches each key against options, hands
 * the value to the matching nested adapter and clears one bit of mask0 per key seen. If all three
 * keys appeared it calls the primary constructor; otherwise it passes the mask to the synthetic
 * defaults constructor, so absent fields take their declared defaults. toJson writes all three
 * fields in a fixed order.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import kotlin.jvm.Volatile

class AIDisclaimerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AIDisclaimer>() {
  /**
   * Name order fixes the selectName indexes 0, 1 and 2 used in fromJson, so reordering names
   * requires reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("disclaimerText", "links", "emailLinks")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "disclaimerText")

  private val listOfDisclaimerLinksAdapter: JsonAdapter<List<DisclaimerLinks>> = moshi.adapter<List<DisclaimerLinks>>(
      Types.newParameterizedType(List::class.java, DisclaimerLinks::class.java), emptySet(), "links")

  private val listOfDisclaimerEmailLinksAdapter: JsonAdapter<List<DisclaimerEmailLinks>> = moshi.adapter<List<DisclaimerEmailLinks>>(
      Types.newParameterizedType(List::class.java, DisclaimerEmailLinks::class.java), emptySet(), "emailLinks")

  /**
   * Caches the reflected defaults constructor; Volatile publishes it across threads, and a race
   * merely looks it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<AIDisclaimer>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"AIDisclaimer"})"

  override fun fromJson(reader: JsonReader): AIDisclaimer {
    var disclaimerText: String? = null
    var links: List<DisclaimerLinks>? = null
    var emailLinks: List<DisclaimerEmailLinks>? = null
    // Starts with every bit set; each key found clears its bit. Example: only links present gives
    // 0xFFFFFFFD, leaving bits 0 and 2 set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          disclaimerText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          links = listOfDisclaimerLinksAdapter.fromJson(reader)
          // An explicit JSON null for a list throws; only an absent key falls back to the empty
          // default.
          if (links == null) throw Util.unexpectedNull("links", "links", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          emailLinks = listOfDisclaimerEmailLinksAdapter.fromJson(reader)
          if (emailLinks == null) throw Util.unexpectedNull("emailLinks", "emailLinks", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // Equal to 0xfffffff8 only when the low three bits are cleared, meaning every key was present,
    // so the non-null assertions hold.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are present.
      return AIDisclaimer(
          disclaimerText = disclaimerText,
          links = links!!,
          emailLinks = emailLinks!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val constructor: Constructor<AIDisclaimer> = this.constructorRef ?:
          AIDisclaimer::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The trailing null fills the marker parameter that selects the synthetic constructor.
      return constructor.newInstance(disclaimerText, links, emailLinks, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AIDisclaimer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("disclaimerText")
    nullableStringAdapter.toJson(writer, value_.disclaimerText)
    writer.name("links")
    listOfDisclaimerLinksAdapter.toJson(writer, value_.links)
    writer.name("emailLinks")
    listOfDisclaimerEmailLinksAdapter.toJson(writer, value_.emailLinks)
    writer.endObject()
  }
}
