/*
 * Extension functions that connect java.nio charset coders to kotlinx.io buffers. Decoding fills a
 * StringBuilder through decodeInto; encoding goes through encodeRange, once per call in
 * encodeChunk and encodeToBuffer, or repeatedly until the range is used up in encodeAll, which
 * encode relies on.
 */
package text.codec

import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import kotlin.math.min
import kotlinx.io.Buffer
import kotlinx.io.InternalIoApi
import kotlinx.io.Sink
import kotlinx.io.Source
import text.chars.CharArraySequence

@OptIn(InternalIoApi::class)
fun CharsetDecoder.decode(input: Source, max: Int = Int.MAX_VALUE): String {
    // Only a capacity hint: the smaller of max and the bytes already buffered, so 100 buffered
    // bytes with the default max give 100.
    var size = min(max.toLong(), input.buffer.size).toInt()
    val buf = StringBuilder(size)
    decodeInto(input, buf, max)
    return buf.toString()
}

fun CharsetEncoder.encode(
    input: CharSequence,
    fromIndex: Int = 0,
    toIndex: Int = input.length
): Source {
    val buf = Buffer()
    encodeAll(buf, input, fromIndex, toIndex)
    return buf
}

fun CharsetEncoder.encodeToBuffer(
    input: CharArray,
    fromIndex: Int,
    toIndex: Int,
    destination: Sink,
) {
    encodeChunk(input, fromIndex, toIndex, destination)
}

fun CharsetEncoder.encodeChunk(
    input: CharArray,
    fromIndex: Int,
    toIndex: Int,
    destination: Sink,
): Int {
    // The slice becomes its own sequence with indices starting at zero: fromIndex 4 and toIndex 10
    // give a 6-char view encoded over 0 until 6.
    return encodeRange(
        CharArraySequence(input, fromIndex, toIndex - fromIndex),
        0,
        toIndex - fromIndex,
        destination
    )
}

internal fun CharsetEncoder.encodeAll(
    destination: Sink,
    input: CharSequence,
    fromIndex: Int,
    toIndex: Int,
) {
    var i = fromIndex
    while (i < toIndex) {
        val result = encodeRange(input, i, toIndex, destination)
        // Negative results throw IllegalStateException; otherwise i moves on by the returned
        // count.
        check(result >= 0)
        i += result
    }
}
