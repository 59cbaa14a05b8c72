package app.websocket

import io.ktor.websocket.CloseReason
import kotlinx.io.Buffer
import xf.readText
import xf.writeFully

internal fun WebSocketFrame.CloseFrame.toCloseReason(): CloseReason? {
    // The code needs two bytes, so shorter payloads, including empty ones, give null.
    if (data.size < 2) return null
    return Buffer().let { buffer ->
        buffer.writeFully(data)
        val code = buffer.readShort()
        val reason = buffer.readText()
        CloseReason(code, reason)
    }
}
