/*
 * JSON:API resource of type "documents" with a name, empty by default, and one related
 * ZDocsUploadStatus.
 */
package com.galvedex.zdocs.upload.models.server

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "documents")
class ZDocsDocument : Resource() {
    private var processingStatus: HasOne<ZDocsUploadStatus>? = null

    private var name: String = ""
}
