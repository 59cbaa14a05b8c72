/*
 * Converts UploadResult to and from a JSON object with the keys successfulFiles and failedFiles,
 * using one list adapter for both. Reading records in mask0 which of the two keys appeared. With
 * both present, it calls the primary constructor. Otherwise a cached reflective constructor puts
 * an empty list in place of each missing one. Writing emits both keys every time.
 */
package com.galvedex.zdocs.upload.models.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UploadResultJsonAdapter(moshi: Moshi) : JsonAdapter<UploadResult>() {
  /**
   * Indexes 0 and 1 are the values selectName returns to the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("successfulFiles", "failedFiles")

  /**
   * One adapter serves both properties because they share the type List<UploadedFile>.
   */
  private val listOfUploadedFileAdapter: JsonAdapter<List<UploadedFile>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UploadedFile::class.java),
          emptySet(), "successfulFiles")

  @Volatile
  private var constructorRef: Constructor<UploadResult>? = null

  override fun fromJson(reader: JsonReader): UploadResult {
    var successfulFiles: List<UploadedFile>? = null
    var failedFiles: List<UploadedFile>? = null
    // Bit 0 stands for successfulFiles and bit 1 for failedFiles; a set bit means that property
    // takes its default.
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
          // An explicit JSON null throws here instead of falling back to the empty default.
          successfulFiles = listOfUploadedFileAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("successfulFiles", "successfulFiles", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          failedFiles = listOfUploadedFileAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("failedFiles", "failedFiles", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared, so both lists were read and the casts below see no
    // null.
    if (mask0 == 0xfffffffc.toInt()) {
      return UploadResult(
          successfulFiles = successfulFiles as List<UploadedFile>,
          failedFiles = failedFiles as List<UploadedFile>
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: UploadResult::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      // For example, JSON holding only failedFiles leaves mask0 at 0xfffffffd. successfulFiles is
      // then passed as null and replaced by an empty list.
      return localConstructor.newInstance(successfulFiles, failedFiles, mask0, null)
    }
  }

  /**
   * A null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: UploadResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("successfulFiles")
    listOfUploadedFileAdapter.toJson(writer, value_.successfulFiles)
    writer.name("failedFiles")
    listOfUploadedFileAdapter.toJson(writer, value_.failedFiles)
    writer.endObject()
  }

  /**
   * The capacity of 34 equals the length of the finished string.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UploadResult").append(')') }
}
