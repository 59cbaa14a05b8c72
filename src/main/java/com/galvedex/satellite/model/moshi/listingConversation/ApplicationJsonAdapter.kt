/*
 * Reads and writes Application as a JSON object with five keys: one string and four booleans, all
 * nullable, with a single Boolean adapter shared by the four boolean keys. fromJson matches each
 * key by its position in options, stores the value and clears that position's bit in a mask. The
 * mask then picks the constructor. toJson writes all five keys in the same order for any non-null
 * value.
 */
package com.galvedex.satellite.model.moshi.listingConversation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Constructor

class ApplicationJsonAdapter(moshi: Moshi) : JsonAdapter<Application>() {
  /**
   * Order matters: selectName returns each name's index in this list, and both the when branches
   * and the mask bits follow that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("applicationId",
      "isApplicationsAllowed", "isApplicationEnabledByLandlord",
      "applicationAlreadySentToRenter", "hasRequestedToApply")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet<Annotation>(), "applicationId")

  /**
   * The boxed Boolean type is requested so that the properties can hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet<Annotation>(),
      "isApplicationsAllowed")

  @Volatile
  private var constructorRef: Constructor<Application>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Application").append(')')
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Application {
    var applicationId: String? = null
    var isApplicationsAllowed: Boolean? = null
    var isApplicationEnabledByLandlord: Boolean? = null
    var applicationAlreadySentToRenter: Boolean? = null
    var hasRequestedToApply: Boolean? = null
    // Bit n stands for key n. Reading key n clears that bit even when the JSON value is null; for
    // example, key 3 ANDs the mask with 0xfffffff7.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          applicationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isApplicationsAllowed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isApplicationEnabledByLandlord = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          applicationAlreadySentToRenter = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          hasRequestedToApply = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Keys that selectName does not recognise are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means the five low bits are all cleared, so every key was present. Example: if
    // only applicationId and hasRequestedToApply appear, the mask is 0xffffffee. Bits 1 to 3 stay
    // set, so the default-argument constructor gives those three properties their declared
    // defaults.
    return if (mask0 == 0xffffffe0.toInt()) {
      Application(
          applicationId = applicationId,
          isApplicationsAllowed = isApplicationsAllowed,
          isApplicationEnabledByLandlord = isApplicationEnabledByLandlord,
          applicationAlreadySentToRenter = applicationAlreadySentToRenter,
          hasRequestedToApply = hasRequestedToApply
      )
    } else {
      // The parameters are the five properties, the int mask and the marker type. The lookup is
      // cached in constructorRef and reused on later reads that lack some keys.
      val localConstructor: Constructor<Application> = this.constructorRef ?: Application::class.java.getDeclaredConstructor(
          String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
      }
      localConstructor.newInstance(
          applicationId,
          isApplicationsAllowed,
          isApplicationEnabledByLandlord,
          applicationAlreadySentToRenter,
          hasRequestedToApply,
          mask0,
          null
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: Application?) {
    if (value_ == null) {
      // A null Application is rejected; the exception message points to nullSafe() for writing
      // nullable values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("applicationId")
    // Null properties are still passed to their adapters. Whether they show up in the output
    // depends on the writer's null-serialization setting.
    nullableStringAdapter.toJson(writer, value_.applicationId)
    writer.name("isApplicationsAllowed")
    nullableBooleanAdapter.toJson(writer, value_.isApplicationsAllowed)
    writer.name("isApplicationEnabledByLandlord")
    nullableBooleanAdapter.toJson(writer, value_.isApplicationEnabledByLandlord)
    writer.name("applicationAlreadySentToRenter")
    nullableBooleanAdapter.toJson(writer, value_.applicationAlreadySentToRenter)
    writer.name("hasRequestedToApply")
    nullableBooleanAdapter.toJson(writer, value_.hasRequestedToApply)
    writer.endObject()
  }
}
