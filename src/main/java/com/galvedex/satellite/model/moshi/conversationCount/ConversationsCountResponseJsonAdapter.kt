/*
 * Converts ConversationsCountResponse to and from a JSON object with four optional keys, three
 * integers and one boolean. fromJson matches each key against a fixed name list, reads its value
 * with a shared Int or Boolean adapter and clears one bit of a mask for each key found. The mask
 * then picks between the plain constructor and Kotlin's default-argument constructor, which is
 * looked up by reflection once and cached. toJson writes the same four keys back in the same
 * order.
 */
package com.galvedex.satellite.model.moshi.conversationCount

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class ConversationsCountResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConversationsCountResponse>() {
  /**
   * The index of each name here is the value selectName returns, so it must match the when
   * branches and mask bits below; reordering one means reordering all three.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("unreadCount", "notRepliedToCount",
      "totalConversationsCount", "buildingCache")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "unreadCount")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "buildingCache")

  @Volatile
  private var constructorRef: Constructor<ConversationsCountResponse>? = null

  /**
   * The capacity of 48 is the exact length of GeneratedJsonAdapter(ConversationsCountResponse): 21
   * + 26 + 1.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ConversationsCountResponse").append(')') }

  override fun fromJson(reader: JsonReader): ConversationsCountResponse? {
    var unreadCount: Int? = null
    var notRepliedToCount: Int? = null
    var totalConversationsCount: Int? = null
    var buildingCache: Boolean? = null
    // Every bit starts set, meaning not present; each key read clears its own bit, 0 through 3,
    // even when its JSON value is null.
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
          unreadCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0 + 1).inv()
        }
        1 -> {
          notRepliedToCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 + 1).inv()
        }
        2 -> {
          totalConversationsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          buildingCache = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
      }
    }
    reader.endObject()
    // With all four keys present, mask0 is -1 with its low four bits cleared, 0xfffffff0. If only
    // unreadCount and buildingCache arrive, bits 1 and 2 stay set and mask0 is 0xfffffff6, so the
    // constructor below uses defaults for those two.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults were read, so the constructor is called directly.
      ConversationsCountResponse(
          unreadCount, 
          notRepliedToCount, 
          totalConversationsCount, 
          buildingCache
      )
    } else {
      val localConstructor: Constructor<ConversationsCountResponse> =
          this.constructorRef ?: ConversationsCountResponse::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // The trailing Int carries mask0, and the DefaultConstructorMarker slot is passed null.
      localConstructor.newInstance(
          unreadCount,
          notRepliedToCount,
          totalConversationsCount,
          buildingCache,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConversationsCountResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four names are emitted on every call; whether a null property appears as null or is
    // dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("unreadCount")
    nullableIntAdapter.toJson(writer, value_.unreadCount)
    writer.name("notRepliedToCount")
    nullableIntAdapter.toJson(writer, value_.notRepliedToCount)
    writer.name("totalConversationsCount")
    nullableIntAdapter.toJson(writer, value_.totalConversationsCount)
    writer.name("buildingCache")
    nullableBooleanAdapter.toJson(writer, value_.buildingCache)
    writer.endObject()
  }
}
