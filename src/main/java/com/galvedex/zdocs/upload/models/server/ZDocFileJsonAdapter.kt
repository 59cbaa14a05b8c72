/*
 * Converts ZDocFile to and from JSON using the keys fileName, message and messageToken, and skips
 * unknown keys. fromJson clears one mask bit for each optional key it finds. When both are found
 * it calls the constructor directly; otherwise it uses a cached reflective constructor that fills
 * in the missing defaults.
 */
package com.galvedex.zdocs.upload.models.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ZDocFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZDocFile>() {
    /**
     * Positions 0, 1 and 2 are the indexes selectName returns to the when branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("fileName", "message", "messageToken")

    private val fileNameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "fileName")

    private val errorMessageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Cached after the first reflective lookup; volatile so other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<ZDocFile>? = null

    override fun fromJson(reader: JsonReader): ZDocFile {
        reader.beginObject()
        var fileName: String? = null
        var errorMessage: String? = null
        var messageToken: String? = null

        // Bits cleared for each parameter with a default value that was read
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // fileName is required: a null value fails here, and an absent key fails after the
                // loop via missingProperty.
                0 -> fileName = fileNameAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fileName", "fileName", reader)
                1 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    // errorMessage is constructor parameter 1, so it clears bit 0x2.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // messageToken is parameter 2, so it clears bit 0x4; it is read through the
                    // same String adapter as errorMessage.
                    messageToken = errorMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both optional keys appeared.
        return if (mask0 == 0xfffffff9.toInt()) {
            ZDocFile(
                    fileName = fileName ?: throw Util.missingProperty("fileName",
                            "fileName", reader),
                    errorMessage = errorMessage,
                    messageToken = messageToken
            )
        } else {
            // For example, {"fileName":"x"} leaves the mask at -1, so the synthetic constructor
            // uses the defaults, null for both optional fields.
            constructorRef = constructorRef ?: ZDocFile::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef!!.newInstance(fileName
                    ?: throw Util.missingProperty("fileName", "fileName", reader),
                    errorMessage, messageToken, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ZDocFile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileName")
        fileNameAdapter.toJson(writer, value.fileName)
        // Written as "message" so the output reads back through the same options.
        writer.name("message")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.name("messageToken")
        errorMessageAdapter.toJson(writer, value.messageToken)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("ZDocFile").append(')')
        }
    }
}
