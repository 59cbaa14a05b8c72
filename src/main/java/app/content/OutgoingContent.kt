package app.content

import io.ktor.http.ContentType
import io.ktor.http.n_2
import io.ktor.utils.io.c_2
import io.ktor.utils.io.f_2

/** Represents an HTTP message content provided by an application to be sent to the client */
public sealed class OutgoingContent {
    /**
     * Content type: contains information such as content MIME type, charset, etc...
     */
    public open val contentType: ContentType? get() = null

    /**
     * Content length in bytes or `null` if unknown in advance.
     */
    public open val contentLength: Long? get() = null

    /**
     * Unlike contentType and contentLength, status does not default to null but to n_2.a().
     */
    public open val status: n_2? get() = n_2.a()

    /**
     * Represents content sent as a byte array.
     */
    public abstract class ByteArrayContentBase : OutgoingContent() {
        /**
         * The content as a byte array.
         */
        public abstract val bytes: ByteArray
    }

    /**
     * Represents content sent as a write channel.
     */
    public abstract class WriteChannelContentBase : OutgoingContent() {
        /**
         * Function to be invoked when content is to be written to a channel.
         */
        public abstract suspend fun writeTo(channel: f_2)
    }

    /**
     * Represents content sent as a read channel.
     */
    public abstract class ChannelContentBase : OutgoingContent() {
        /**
         * Channel providing the content.
         */
        public abstract val channel: c_2
    }

    /**
     * The protected constructor lets only subclasses create instances.
     */
    public abstract class ContentBase protected constructor() : OutgoingContent()


    /**
     * Represents content that doesn't contain body.
     */
    public abstract class EmptyContentBase : OutgoingContent()

    /**
     * Represents content that takes its properties from another [OutgoingContent].
     */
    public abstract class DelegatingContent(public val delegate: OutgoingContent) : OutgoingContent() {
        /**
         * Each property is forwarded on every read, so the values follow the current delegate
         * rather than a snapshot.
         */
        override val contentLength: Long? get() = delegate.contentLength
        override val contentType: ContentType? get() = delegate.contentType
        override val status: n_2? get() = delegate.status

        /**
         * Creates a new instance with a different [delegate].
         */
        public abstract fun copy(delegate: OutgoingContent): DelegatingContent
    }
}
