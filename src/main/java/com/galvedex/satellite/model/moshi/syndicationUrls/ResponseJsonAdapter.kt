/*
 * Converts between JSON objects and Response instances, reading and writing three nullable string
 * fields through one shared string adapter. fromJson records in a bitmask which known keys it saw.
 * When all three appeared, it calls the primary constructor directly. Otherwise it calls a
 * reflected constructor that also takes the mask, so absent fields get their declared defaults;
 * that lookup is cached after first use. toJson writes all three names every time, so null fields
 * appear as JSON null rather than being left out.
 */
package com.galvedex.satellite.model.moshi.syndicationUrls

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Response>() {
  /**
   * The indexes of these names are the cases in fromJson's when, so reordering them would send
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("galdavoUrl", "truliaUrl",
      "zillowUrl")

  /**
   * One adapter serves all three fields because they share the type String? and carry no qualifier
   * annotations.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "galdavoUrl")

  /**
   * Volatile, so a constructor cached by one thread is visible to others; if two threads race, the
   * lookup is only repeated.
   */
  @Volatile
  private var constructorRef: Constructor<Response>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Response").append(')') }

  override fun fromJson(reader: JsonReader): Response {
    var galdavoUrl: String? = null
    var truliaUrl: String? = null
    var zillowUrl: String? = null
    // Each set bit marks a parameter still needing its default; bits 0-2 map to galdavoUrl,
    // truliaUrl, zillowUrl.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            galdavoUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            truliaUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            zillowUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName followed by skipValue drops the whole unknown member, so extra keys do not
          // fail parsing unless the reader is set to fail on unknown names.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 means bits 0-2 are all cleared. For example, reading only truliaUrl leaves 0xfffffffd, so
    // galdavoUrl and zillowUrl take defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All properties were present
      return Response(
          galdavoUrl = galdavoUrl,
          truliaUrl = truliaUrl,
          zillowUrl = zillowUrl
      )
    }

    // Reflective instantiation with default parameter support
    val localConstructor: Constructor<Response> = this.constructorRef ?:
        Response::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing mask tells the defaults constructor which arguments to replace, and the final
    // null fills its marker parameter.
    return localConstructor.newInstance(
        galdavoUrl,
        truliaUrl,
        zillowUrl,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Response?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("galdavoUrl")
    nullableStringAdapter.toJson(writer, value_.galdavoUrl)
    writer.name("truliaUrl")
    nullableStringAdapter.toJson(writer, value_.truliaUrl)
    writer.name("zillowUrl")
    nullableStringAdapter.toJson(writer, value_.zillowUrl)
    writer.endObject()
  }
}
