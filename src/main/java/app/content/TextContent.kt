/*
 * Outgoing text body encoded once at construction with the content type's charset, or UTF-8 if it
 * has none. The length is the encoded byte count, so "é" in UTF-8 counts as 2.
 */
package app.content

import charsets.toByteArray
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset

public class TextContent(
    private val text: String,
    override val contentType: ContentType,
    private val responseStatus: HttpStatusCode? = null
) : OutgoingContent.ByteArrayContentBase() {
    override val status: HttpStatusCode?
        get() = responseStatus

    override val contentLength: Long
        get() = bytes.size.toLong()

    override val bytes: ByteArray = text.toByteArray(contentType.charset() ?: Charsets.UTF_8)

    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
