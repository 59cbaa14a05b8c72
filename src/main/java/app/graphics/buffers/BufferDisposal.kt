package app.graphics.buffers

import java.nio.Buffer

/**
 * Calls [Disposable.dispose] when the receiver buffer supports it.
 */
fun Buffer.disposeIfDisposable() {
    (this as? Disposable)?.dispose()
}
