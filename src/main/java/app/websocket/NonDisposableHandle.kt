/*
 * A DisposableHandle whose dispose does nothing, for when nothing needs releasing.
 */
package app.websocket

import kotlinx.coroutines.DisposableHandle

data object NonDisposableHandle: DisposableHandle {
  override fun dispose() {
  }

  override fun toString(): String = "NonDisposableHandle"
}
