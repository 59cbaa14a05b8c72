/*
 * Converts UploadedFile records to and from JSON objects with the keys fileName, errorMessage,
 * isRetriable and messageToken. sourceUri has no key, so it is never written and is always null
 * after reading. fromJson tracks in a bit mask which defaulted parameters were present, then picks
 * the plain constructor or a cached reflective one that fills defaults.
 */
package com.galvedex.zdocs.upload.models.client

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UploadedFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UploadedFile>() {
    /**
     * The index order here is what selectName returns, so it must match the branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("fileName", "errorMessage", "isRetriable", "messageToken")

    private val fileNameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "fileName")

    private val errorMessageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "errorMessage")

    private val isRetriableAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isRetriable")

    /**
     * Looked up once on the first read that leaves a default unfilled, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<UploadedFile>? = null

    override fun fromJson(reader: JsonReader): UploadedFile {
        reader.beginObject()
        var fileName: String? = null
        var errorMessage: String? = null
        // Placeholder only: if the key is absent, bit 2 stays set and the constructor default of
        // true is used.
        var isRetriable: Boolean = false
        var messageToken: String? = null

        // Bits cleared for each parameter with a default value that was read
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // fileName is required: a JSON null throws here, and a missing key throws after
                // the loop.
                0 -> fileName = fileNameAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fileName", "fileName", reader)
                1 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    // Bit n stands for constructor parameter n, so errorMessage, parameter 1,
                    // clears 0x2.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    isRetriable = isRetriableAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isRetriable", "isRetriable", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // Read through the errorMessage adapter since both are nullable strings;
                    // messageToken is parameter 4, hence bit 0x10.
                    messageToken = errorMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe9 is -1 with bits 1, 2 and 4 cleared, so errorMessage, isRetriable and
        // messageToken were all read and every argument is known.
        if (mask0 == 0xffffffe9.toInt()) {
            return UploadedFile(fileName = fileName ?: throw Util.missingProperty("fileName",
                    "fileName", reader), errorMessage = errorMessage, isRetriable = isRetriable,
                    sourceUri = null, messageToken = messageToken)
        } else {
            // Set mask bits make this constructor use defaults. For example, {"fileName":"a.pdf"}
            // leaves the mask at -1, so isRetriable becomes true rather than the false
            // placeholder.
            constructorRef = constructorRef ?: UploadedFile::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    Uri::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            return constructorRef!!.newInstance(fileName
                    ?: throw Util.missingProperty("fileName", "fileName", reader),
                    errorMessage, isRetriable, null, messageToken, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UploadedFile?) {
        // Null values are rejected; nullSafe() gives a variant that accepts them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileName")
        fileNameAdapter.toJson(writer, value.fileName)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.name("isRetriable")
        isRetriableAdapter.toJson(writer, value.isRetriable)
        writer.name("messageToken")
        errorMessageAdapter.toJson(writer, value.messageToken)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("UploadedFile").append(')')
        }
    }
}
