/*
 * Reads and writes UserInfo as a JSON object with the optional keys response, success and
 * httpStatus. The nested response object goes to the UserInfoResponse adapter obtained from Moshi,
 * and the scalars go to nullable Boolean and Long adapters. fromJson records in a bitmask which
 * keys appeared. When any key is missing, it builds the object through the default-argument
 * constructor, found by reflection and cached in constructorRef; toJson writes all three keys
 * back.
 */
package com.galvedex.satellite.model.moshi.getUserInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class UserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("response", "success",
      "httpStatus")

  private val nullableUserInfoResponseAdapter: JsonAdapter<UserInfoResponse?> =
      moshi.adapter(UserInfoResponse::class.java, emptySet(), "response")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "httpStatus")

  @Volatile
  private var constructorRef: Constructor<UserInfo>? = null

  /**
   * The capacity of 30 is the length of GeneratedJsonAdapter(UserInfo): 21 + 8 + 1.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserInfo").append(')') }

  override fun fromJson(reader: JsonReader): UserInfo? {
    var response: UserInfoResponse? = null
    var success: Boolean? = null
    var httpStatus: Long? = null
    // Bits 0, 1 and 2 stand for response, success and httpStatus; a key's bit is cleared once the
    // key is seen, whatever its value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value leaves the reader at the next key after an
          // unrecognised field.
          reader.skipValue()
        }
        0 -> {
          response = nullableUserInfoResponseAdapter.fromJson(reader)
          mask0 = mask0 and (0 + 1).inv()
        }
        1 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 + 1).inv()
        }
        2 -> {
          httpStatus = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, which happens only when all three keys were read.
    // A body with only success gives 0xfffffffd, so response and httpStatus take their declared
    // null defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults were read, so the constructor is called directly.
      UserInfo(response, success, httpStatus)
    } else {
      // The lookup lists the three property types followed by the Int mask and the marker,
      // matching the signature Kotlin generates for a constructor with default arguments.
      val localConstructor: Constructor<UserInfo> =
          this.constructorRef ?: UserInfo::class.java.getDeclaredConstructor(
          UserInfoResponse::class.java,
          Boolean::class.javaObjectType,
          Long::class.javaObjectType,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      localConstructor.newInstance(
          response,
          success,
          httpStatus,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    nullableUserInfoResponseAdapter.toJson(writer, value_.response)
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("httpStatus")
    nullableLongAdapter.toJson(writer, value_.httpStatus)
    writer.endObject()
  }
}
