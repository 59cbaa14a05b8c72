/*
 * Converts UploadProgress to and from a JSON object with six keys, leaving out fileUri and id,
 * which are marked transient. Reading walks the object once and sends each key through options to
 * the adapter for its type. For each property with a default that it reads, it clears a bit in
 * mask0. When all five such properties were read, the primary constructor is called directly.
 * Otherwise a reflective constructor that takes the mask supplies Kotlin defaults for the missing
 * ones. Writing emits every key in a fixed order, including null messageToken and errorMessage.
 */
package com.galvedex.zdocs.upload.models.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UploadProgressJsonAdapter(moshi: Moshi) : JsonAdapter<UploadProgress>() {
  /**
   * The index of each name here is the value selectName returns, so the when branches below depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fileName", "state", "progress", "messageToken",
      "errorMessage", "isRetriable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fileName")

  private val stateAdapter: JsonAdapter<UploadProgress.State> = moshi.adapter(UploadProgress.State::class.java,
      emptySet(), "state")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "progress")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "messageToken")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isRetriable")

  /**
   * Holds the constructor after the first reflective lookup, so later reads that omit a key skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<UploadProgress>? = null

  override fun fromJson(reader: JsonReader): UploadProgress {
    var fileName: String? = null
    var state: UploadProgress.State? = null
    var progress: Double? = null
    var messageToken: String? = null
    var errorMessage: String? = null
    // Starts non-null because a null passed for the primitive boolean parameter of the reflective
    // constructor would fail. If the key is absent, the mask makes the constructor use its default
    // instead of this value.
    var isRetriable: Boolean? = false
    // Set for the same reason as isRetriable, here for the primitive double parameter.
    progress = 0.0
    // A set bit means the matching constructor parameter takes its default, with bit n for the nth
    // parameter. All bits start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // fileName clears no bit because it has no default. An explicit JSON null throws here, and
        // a missing key throws once the object is read.
        0 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
            "fileName", reader)
        1 -> {
          state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
              reader)
          // Clears bit 2, the position of state among the constructor parameters after fileUri at
          // 0 and fileName at 1.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        2 -> {
          progress = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress",
              "progress", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        3 -> {
          messageToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        4 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        5 -> {
          isRetriable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRetriable",
              "isRetriable", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff83 leaves only bits 0, 1 and 7 set, for fileUri, fileName and id, with bits 2 to 6
    // cleared. That happens only when all five keys with defaults were read, so the casts and !!
    // below see no null.
    if (mask0 == 0xffffff83.toInt()) {
      return UploadProgress(
          fileName = fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
          state = state as UploadProgress.State,
          progress = progress!!,
          messageToken = messageToken,
          errorMessage = errorMessage,
          isRetriable = isRetriable!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: UploadProgress::class.java.getDeclaredConstructor(
          List::class.java,
          String::class.java,
          UploadProgress.State::class.java,
          Double::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // fileUri and id are passed as null but take their defaults because bits 0 and 7 stay set;
      // the last null fills the marker parameter. For example, JSON holding only fileName and
      // state gives mask0 0xfffffffb, so progress, messageToken, errorMessage and isRetriable
      // become 0.0, null, null and true.
      return localConstructor.newInstance(
          null,
          fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
          state,
          progress,
          messageToken,
          errorMessage,
          isRetriable,
          null,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws; callers must wrap the adapter with nullSafe to write null.
   */
  override fun toJson(writer: JsonWriter, value_: UploadProgress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileName")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    writer.name("progress")
    doubleAdapter.toJson(writer, value_.progress)
    writer.name("messageToken")
    nullableStringAdapter.toJson(writer, value_.messageToken)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("isRetriable")
    booleanAdapter.toJson(writer, value_.isRetriable)
    writer.endObject()
  }

  /**
   * The capacity of 36 equals the length of the finished string, so the builder never has to grow.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UploadProgress").append(')') }
}
