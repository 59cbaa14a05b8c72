/*
 * Holds a file name, raw bytes and an optional MIME type; each constructor leaves null any field
 * it does not take.
 */
package com.callano.networking.models

class DataPart {
    var fileName: String? = null
    var content: ByteArray? = null
    var type: String? = null

    constructor()

    constructor(name: String, data: ByteArray) {
        fileName = name
        content = data
    }

    constructor(name: String, data: ByteArray, mimeType: String) {
        fileName = name
        content = data
        type = mimeType
    }
}
