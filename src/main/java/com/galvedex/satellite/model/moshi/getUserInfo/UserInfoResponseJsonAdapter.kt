/*
 * Converts UserInfoResponse to and from a JSON object whose only recognised key is "profiles",
 * handing the nested value to the UserInfoProfile adapter taken from the Moshi instance. While
 * reading, a bit mask records whether that key appeared, and the mask decides which constructor
 * builds the result. Writing emits the "profiles" key for every non-null value.
 */
package com.galvedex.satellite.model.moshi.getUserInfo

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Constructor

class UserInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profiles")

  private val nullableUserInfoProfileAdapter: JsonAdapter<UserInfoProfile?> =
      moshi.adapter(UserInfoProfile::class.java, emptySet<Annotation>(), "profiles")

  @Volatile
  private var constructorRef: Constructor<UserInfoResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UserInfoResponse").append(')')
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): UserInfoResponse {
    var profiles: UserInfoProfile? = null
    // Every bit starts set. Reading "profiles" clears bit 0, even when its JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          profiles = nullableUserInfoProfileAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // A key not listed in options is dropped together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key was read, the mask equals 0xfffffffe and the ordinary constructor runs. Otherwise
    // bit 0 stays set, and the default-argument constructor uses the declared default for
    // profiles.
    return if (mask0 == 0xfffffffe.toInt()) {
      UserInfoResponse(
          profiles = profiles
      )
    } else {
      // The reflective lookup is stored in constructorRef, so later objects that lack the key
      // reuse it.
      val localConstructor: Constructor<UserInfoResponse> = this.constructorRef ?:
          UserInfoResponse::class.java.getDeclaredConstructor(UserInfoProfile::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
      }
      localConstructor.newInstance(
          profiles,
          mask0,
          null
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: UserInfoResponse?) {
    if (value_ == null) {
      // A null value is rejected here; wrapping the adapter with nullSafe() is the way to write
      // null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profiles")
    nullableUserInfoProfileAdapter.toJson(writer, value_.profiles)
    writer.endObject()
  }
}
