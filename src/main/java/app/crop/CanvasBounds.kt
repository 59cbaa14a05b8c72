/*
 * Exposes a RectF's edges, read from the rectangle at each access.
 */
package app.crop

import android.graphics.RectF

class CanvasBounds(private val rectF: RectF) {
    val bottom: Float get() = rectF.bottom
    val left: Float get() = rectF.left
    val right: Float get() = rectF.right
    val top: Float get() = rectF.top
}
