package com.callano.networking

/**
 * One file for a multipart body. RequestBuilder skips a part whose content is null.
 */
class DataPart {

    var fileName: String? = null
    var content: ByteArray? = null
    var type: String? = null

    constructor(name: String, data: ByteArray) {
        this.fileName = name
        this.content = data
    }

    /**
     * This constructor will allow user to set mimeType
     * @param name - Name of the file
     * @param data - ByteArray file object
     * @param mimeType - Mime type of the content
     */
    constructor(name: String, data: ByteArray, mimeType: String) {
        this.fileName = name
        this.content = data
        this.type = mimeType
    }

    /**
     * Leaves every field null until set.
     */
    constructor() {

    }

}
