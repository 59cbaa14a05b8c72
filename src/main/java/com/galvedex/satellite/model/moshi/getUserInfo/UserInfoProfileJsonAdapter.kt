/*
 * Serializes UserInfoProfile as a JSON object holding two optional booleans, isPropertyManager and
 * isLandlord, both handled by one shared nullable Boolean adapter. Keys outside that pair are
 * skipped. A two-bit mask records which of the pair were present, so that missing ones get their
 * constructor defaults.
 */
package com.galvedex.satellite.model.moshi.getUserInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class UserInfoProfileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfoProfile>() {
  /**
   * isPropertyManager is index 0 and isLandlord is index 1, matching the when branches and mask
   * bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isPropertyManager", "isLandlord")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPropertyManager")

  @Volatile
  private var constructorRef: Constructor<UserInfoProfile>? = null

  /**
   * The capacity of 37 equals the length of GeneratedJsonAdapter(UserInfoProfile): 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UserInfoProfile").append(')') }

  override fun fromJson(reader: JsonReader): UserInfoProfile? {
    var isPropertyManager: Boolean? = null
    var isLandlord: Boolean? = null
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
          isPropertyManager = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0 + 1).inv()
        }
        1 -> {
          isLandlord = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 + 1).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits 0 and 1 were cleared. With only isLandlord present, mask0 is
    // 0xfffffffd, and the reflective constructor leaves isPropertyManager at its null default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults were read, so the constructor is called directly.
      UserInfoProfile(isPropertyManager, isLandlord)
    } else {
      // Found once and kept in constructorRef, so later partial objects skip the reflective
      // lookup.
      val localConstructor: Constructor<UserInfoProfile> =
          this.constructorRef ?: UserInfoProfile::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      localConstructor.newInstance(
          isPropertyManager,
          isLandlord,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserInfoProfile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written on every call, in the same order as the options list.
    writer.beginObject()
    writer.name("isPropertyManager")
    nullableBooleanAdapter.toJson(writer, value_.isPropertyManager)
    writer.name("isLandlord")
    nullableBooleanAdapter.toJson(writer, value_.isLandlord)
    writer.endObject()
  }
}
