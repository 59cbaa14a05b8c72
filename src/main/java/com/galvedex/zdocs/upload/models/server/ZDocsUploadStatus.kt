/*
 * Models a JSON:API resource of type "processingStatus" whose status object carries the PDF
 * conversion state. Status gets a generated Moshi adapter, and a missing "PDF_CONVERSION" value
 * means PENDING.
 */
package com.galvedex.zdocs.upload.models.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "processingStatus")
class ZDocsUploadStatus : Resource() {
    
    @Suppress("unused")
    private var status: Status? = null
    
    @JsonClass(generateAdapter = true)
    class Status(
            @Json(name = "PDF_CONVERSION") val pdfConversationStatus: PdfConversationStatus = PdfConversationStatus.PENDING
    )
    
    enum class PdfConversationStatus {
        PENDING,
        SCHEDULED,
        STARTED,
        COMPLETED,
        FAILED
    }
}
