/*
 * Reads a close frame's payload as a two-byte big-endian code followed by reason text.
 */
package app.websocket

import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import kotlinx.io.Buffer
import kotlinx.io.readString

internal fun Frame.Close.toCloseReason(): CloseReason? {
    // Under two bytes there is no code, so null.
    if (data.size < 2) return null
    return Buffer().let { buffer ->
        buffer.write(data)
        val code = buffer.readShort()
        val reason = buffer.readString()
        CloseReason(code, reason)
    }
}
