/*
 * Converts between JSON objects and SyndicationUrls. It resolves the nested response object
 * through the Moshi instance and uses boxed Boolean and Long adapters for the flag and the status.
 * fromJson clears bits 0-2 of a mask as the response, success and httpStatus keys are read. It
 * calls the primary constructor when all three arrived; otherwise it uses a cached reflected
 * constructor that fills absent parameters with their null defaults. toJson always writes all
 * three keys in the same order.
 */
package com.galvedex.satellite.model.moshi.syndicationUrls

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyndicationUrlsJsonAdapter(moshi: Moshi) : JsonAdapter<SyndicationUrls>() {
  private val options: JsonReader.Options = JsonReader.Options.of("response", "success",
      "httpStatus")

  /**
   * Resolved through the Moshi instance, so nested response objects are parsed by whichever
   * adapter it supplies for Response.
   */
  private val nullableResponseAdapter: JsonAdapter<Response?> = moshi.adapter(Response::class.java,
      emptySet(), "response")

  /**
   * javaObjectType asks for the boxed Boolean, which matches the nullable property; the primitive
   * type could not hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "success")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "httpStatus")

  @Volatile
  private var constructorRef: Constructor<SyndicationUrls>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SyndicationUrls").append(')') }

  override fun fromJson(reader: JsonReader): SyndicationUrls {
    var response: Response? = null
    var success: Boolean? = null
    var httpStatus: Long? = null
    // Starts with every bit set. For example, reading only success and httpStatus leaves
    // 0xfffffff9, with bit 0 still set, so response alone takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            response = nullableResponseAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            success = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            httpStatus = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only once bits 0-2 are all cleared; a duplicate key clears the same bit again,
    // and the later value wins.
    if (mask0 == 0xfffffff8.toInt()) {
      // All properties were present
      return SyndicationUrls(
          response = response,
          success = success,
          httpStatus = httpStatus
      )
    }

    // Reflective instantiation with default parameter support
    val localConstructor: Constructor<SyndicationUrls> = this.constructorRef ?:
        SyndicationUrls::class.java.getDeclaredConstructor(Response::class.java,
        Boolean::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The lookup above must list the boxed property types plus the int mask and the marker to find
    // the defaults constructor; here mask0's set bits choose which parameters take defaults.
    return localConstructor.newInstance(
        response,
        success,
        httpStatus,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SyndicationUrls?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    nullableResponseAdapter.toJson(writer, value_.response)
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("httpStatus")
    // The boxed Long adapter lets a null status be written as JSON null instead of failing.
    nullableLongAdapter.toJson(writer, value_.httpStatus)
    writer.endObject()
  }
}
