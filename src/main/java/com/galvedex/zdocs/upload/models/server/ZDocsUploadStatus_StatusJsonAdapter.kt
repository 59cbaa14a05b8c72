/*
 * Converts ZDocsUploadStatus.Status to and from a JSON object with a single "PDF_CONVERSION" key,
 * passing the value to a PdfConversationStatus adapter obtained from Moshi. fromJson skips any
 * other keys and falls back to PENDING when the key is absent, which matches the class's declared
 * default. toJson always writes the key.
 */
package com.galvedex.zdocs.upload.models.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.galvedex.zdocs.upload.models.server.ZDocsUploadStatus.PdfConversationStatus
import com.galvedex.zdocs.upload.models.server.ZDocsUploadStatus.Status
import com.squareup.moshi.internal.Util

class ZDocsUploadStatus_StatusJsonAdapter(moshi: Moshi) : JsonAdapter<Status>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("PDF_CONVERSION")
    
    private val pdfConversationStatusAdapter: JsonAdapter<PdfConversationStatus> =
            moshi.adapter(PdfConversationStatus::class.java, emptySet(), "pdfConversationStatus")
    
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ZDocsUploadStatus.Status").append(')')
    }
    
    override fun fromJson(reader: JsonReader): Status {
        var pdfConversationStatus: PdfConversationStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null value throws instead of falling back to PENDING. If the key
                // appears more than once, the last value wins.
                0 -> pdfConversationStatus = pdfConversationStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pdfConversationStatus", "PDF_CONVERSION", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No bitmask is needed because the only property has a known default, so the constructor
        // is called directly with it.
        return Status(
                pdfConversationStatus ?: PdfConversationStatus.PENDING
        )
    }
    
    override fun toJson(writer: JsonWriter, value: Status?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PDF_CONVERSION")
        pdfConversationStatusAdapter.toJson(writer, value.pdfConversationStatus)
        writer.endObject()
    }
}
