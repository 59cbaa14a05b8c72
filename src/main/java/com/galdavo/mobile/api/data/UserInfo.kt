/*
 * Holds account fields and a hand-written Gson adapter that reads and writes them as a JSON object
 * under the names in the companion constants. Reading accepts JSON nulls and skips unknown keys;
 * writing leaves out any field that StringTool.isEmpty reports as empty.
 */
package com.galdavo.mobile.api.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.galdavo.mobile.util.StringTool

/**
 * The data structure used to store user account information.
 */
data class UserInfo(
        var email: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var password: String? = null)
{
    companion object {
        const val FIELD_EMAIL = "email"
        const val FIELD_FIRST_NAME = "firstName"
        const val FIELD_LAST_NAME = "lastName"
        const val FIELD_PASSWORD = "password"
    }

    class UserInfoTypeAdapter : TypeAdapter<UserInfo>() {
        /**
         * Consumes an explicit JSON null token so the reader moves past it, then returns null;
         * otherwise nextString is used, which also accepts a number token as text.
         */
        private fun readStringOrNull(jsonReader: JsonReader): String? {
            return if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull()
                null
            } else {
                jsonReader.nextString()
            }
        }

        /**
         * Starts from an empty UserInfo and sets only the keys present, so missing keys stay null,
         * and a repeated key keeps its last value.
         */
        override fun read(`in`: JsonReader): UserInfo {
            val userInfo = UserInfo()
            `in`.beginObject()
            while (`in`.hasNext()) {
                when (`in`.nextName()) {
                    FIELD_EMAIL -> userInfo.email = readStringOrNull(`in`)
                    FIELD_FIRST_NAME -> userInfo.firstName = readStringOrNull(`in`)
                    FIELD_LAST_NAME -> userInfo.lastName = readStringOrNull(`in`)
                    FIELD_PASSWORD -> userInfo.password = readStringOrNull(`in`)
                    else -> `in`.skipValue()
                }
            }
            `in`.endObject()
            return userInfo
        }

        /**
         * The object is opened and closed even for a null value, so the output is always a JSON
         * object rather than JSON null.
         */
        override fun write(out: JsonWriter, value: UserInfo?) {
            out.beginObject()
            if (!StringTool.isEmpty(value?.email)) {
                out.name(FIELD_EMAIL)
                out.value(value?.email)
            }
            if (!StringTool.isEmpty(value?.firstName)) {
                out.name(FIELD_FIRST_NAME)
                out.value(value?.firstName)
            }
            if (!StringTool.isEmpty(value?.lastName)) {
                out.name(FIELD_LAST_NAME)
                out.value(value?.lastName)
            }
            if (!StringTool.isEmpty(value?.password)) {
                out.name(FIELD_PASSWORD)
                out.value(value?.password)
            }
            out.endObject()
        }
    }
}
