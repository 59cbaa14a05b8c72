/*
 * Converts Attachment to and from a JSON object through Moshi, one JSON property per constructor
 * parameter. fromJson reads properties in any order into locals and clears one bit of a mask for
 * each defaulted parameter it sees. If every such parameter was present it calls the primary
 * constructor directly; otherwise it calls Kotlin's default-argument constructor by reflection, so
 * Attachment's own defaults fill the gaps. toJson writes every property in declaration order.
 * Unknown names are skipped, and a JSON null for a non-nullable property throws.
 */
package com.galvedex.satellite.data.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class AttachmentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Attachment>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so reordering this
   * list changes which branch handles which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conversationId", "messageId",
      "docId", "attachmentAddedMs", "attachmentExpirationMs", "attachmentMetadataStatus",
      "downloadUrl", "downloadUrlExpirationMs", "fileName", "fileSizeBytes", "fileType",
      "isAttachmentExpired", "previewUrl", "previewUrlExpirationMs", "sortOrder", "zDocId",
      "isAttachmentDeleted")

  /**
   * Serves the four non-null String properties; a JSON null for any of them throws instead of
   * falling back to the default.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conversationId")

  /**
   * Boxed Long, so a JSON null is accepted and kept as null for the three nullable Long
   * properties.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "attachmentAddedMs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "downloadUrl")

  /**
   * Primitive Long, used for downloadUrlExpirationMs and fileSizeBytes, where a null has no place
   * to go and triggers unexpectedNull.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "downloadUrlExpirationMs")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isAttachmentExpired")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sortOrder")

  @Volatile
  private var cachedConstructor: Constructor<Attachment>? = null

  override fun fromJson(reader: JsonReader): Attachment {
    // Non-null Strings start as null so that after the loop an absent docId can be told apart from
    // one that was read.
    var conversationId: String? = null
    var messageId: String? = null
    var docId: String? = null
    var attachmentAddedMs: Long? = null
    var attachmentExpirationMs: Long? = null
    var attachmentMetadataStatus: String? = null
    var downloadUrl: String? = null
    // Primitive locals start at zero or false; when their key is absent the mask makes the
    // constructor ignore these values and use Attachment's defaults.
    var downloadUrlExpirationMs: Long = 0L
    var fileName: String? = null
    var fileSizeBytes: Long = 0L
    var fileType: String? = null
    var isAttachmentExpired: Boolean = false
    var previewUrl: String? = null
    var previewUrlExpirationMs: Long? = null
    var sortOrder: Int = 0
    var zDocId: String? = null
    var isAttachmentDeleted: Boolean = false
    // All bits start set, and the bit at a parameter's position is cleared once its key is read.
    // Bit 2 is never cleared because docId has no default and is checked on its own.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for a name not in the list.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here rather than leaving the "" default in place.
          conversationId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("conversationId", "conversationId", reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          messageId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("messageId", "messageId", reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // No mask bit is cleared for docId; its presence is proven by the non-null local after the
        // loop.
        2 -> docId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docId", "docId",
            reader)
        // Position 3 clears bit 3 (0xfffffff7). A JSON null is kept as null and still counts as
        // present, so it overrides the 0L default.
        3 -> {
          attachmentAddedMs = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          attachmentExpirationMs = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          attachmentMetadataStatus = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("attachmentMetadataStatus", "attachmentMetadataStatus",
              reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          downloadUrl = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          downloadUrlExpirationMs = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("downloadUrlExpirationMs", "downloadUrlExpirationMs",
              reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          fileName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          fileSizeBytes = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("fileSizeBytes", "fileSizeBytes", reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          fileType = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          isAttachmentExpired = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isAttachmentExpired", "isAttachmentExpired", reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          previewUrl = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          previewUrlExpirationMs = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder",
              "sortOrder", reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          zDocId = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          isAttachmentDeleted = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isAttachmentDeleted", "isAttachmentDeleted", reader)
          // $mask = $mask and (1 shl <paramPosition>).inv()
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is consumed too, so the reader is left at the next property name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This mask has bits 0–1 and 3–16 cleared, meaning all sixteen defaulted parameters were read,
    // which also makes the String casts below valid. A repeated key clears the same bit again, and
    // its last value wins.
    if (mask0 == 0xfffe0004.toInt()) {
      // All parameters with default values have been read
      return Attachment(conversationId as String, messageId as String,
          docId ?: throw Util.missingProperty("docId", "docId", reader), attachmentAddedMs,
          attachmentExpirationMs, attachmentMetadataStatus as String, downloadUrl,
          downloadUrlExpirationMs, fileName, fileSizeBytes, fileType, isAttachmentExpired,
          previewUrl, previewUrlExpirationMs, sortOrder, zDocId, isAttachmentDeleted)
    } else {
      // Some parameters are absent, reflectively invoke the synthetic constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.cachedConstructor
      if (localConstructor == null) {
        // Mirrors Attachment's parameters in order, with nullable Longs as boxed types and
        // non-null Long, Int and Boolean as primitives, then the Int mask and the
        // DefaultConstructorMarker. Any change to Attachment's constructor must be matched here,
        // or the lookup throws NoSuchMethodException.
        val localResult =
            Attachment::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Long::class.javaObjectType,
            Long::class.javaObjectType, String::class.java, String::class.java,
            Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
            String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            Long::class.javaObjectType, Int::class.javaPrimitiveType, String::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java)
        localConstructor = localResult
        this.cachedConstructor = localResult
      }
      // A missing docId is reported as a missing property in this path as well, before any
      // reflective call.
      val docIdNonNull: String = docId ?: throw Util.missingProperty("docId", "docId", reader)
      // Each parameter whose bit is still set gets Attachment's default. For example, JSON without
      // fileName leaves bit 8 set, so fileName becomes "" rather than the null local. The trailing
      // null fills the marker slot.
      return localConstructor.newInstance(conversationId, messageId, docIdNonNull,
          attachmentAddedMs, attachmentExpirationMs, attachmentMetadataStatus, downloadUrl,
          downloadUrlExpirationMs, fileName, fileSizeBytes, fileType, isAttachmentExpired, previewUrl,
          previewUrlExpirationMs, sortOrder, zDocId, isAttachmentDeleted, mask0, null)
    }
  }

  /**
   * Every property is written, including nullable ones holding null; whether those nulls appear in
   * the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Attachment?) {
    // A null Attachment is rejected here; callers that need to write null must use the adapter's
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The write order follows the constructor order, though fromJson accepts the keys in any
    // order.
    writer.beginObject()
    writer.name("conversationId")
    stringAdapter.toJson(writer, value_.conversationId)
    writer.name("messageId")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("docId")
    stringAdapter.toJson(writer, value_.docId)
    writer.name("attachmentAddedMs")
    nullableLongAdapter.toJson(writer, value_.attachmentAddedMs)
    writer.name("attachmentExpirationMs")
    nullableLongAdapter.toJson(writer, value_.attachmentExpirationMs)
    writer.name("attachmentMetadataStatus")
    stringAdapter.toJson(writer, value_.attachmentMetadataStatus)
    writer.name("downloadUrl")
    nullableStringAdapter.toJson(writer, value_.downloadUrl)
    writer.name("downloadUrlExpirationMs")
    longAdapter.toJson(writer, value_.downloadUrlExpirationMs)
    writer.name("fileName")
    nullableStringAdapter.toJson(writer, value_.fileName)
    writer.name("fileSizeBytes")
    longAdapter.toJson(writer, value_.fileSizeBytes)
    writer.name("fileType")
    nullableStringAdapter.toJson(writer, value_.fileType)
    writer.name("isAttachmentExpired")
    booleanAdapter.toJson(writer, value_.isAttachmentExpired)
    writer.name("previewUrl")
    nullableStringAdapter.toJson(writer, value_.previewUrl)
    writer.name("previewUrlExpirationMs")
    nullableLongAdapter.toJson(writer, value_.previewUrlExpirationMs)
    writer.name("sortOrder")
    intAdapter.toJson(writer, value_.sortOrder)
    writer.name("zDocId")
    nullableStringAdapter.toJson(writer, value_.zDocId)
    writer.name("isAttachmentDeleted")
    booleanAdapter.toJson(writer, value_.isAttachmentDeleted)
    writer.endObject()
  }

  /**
   * Names the adapter and its target type, which helps tell it apart when Moshi adapters are
   * logged or compared in errors.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Attachment").append(')') } }
