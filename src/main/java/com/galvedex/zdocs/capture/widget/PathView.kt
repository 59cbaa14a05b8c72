/*
 * Draws an optional path twice with one shared paint: first as an 8-pixel outline, then as a faint
 * fill in the same color. setPath swaps the path and requests a redraw, and a null path draws
 * nothing.
 */
package com.galvedex.zdocs.capture.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import theme.strokeColor

class PathView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  private val paint = Paint()
  private var path: Path? = null

  init {
    paint.strokeWidth = 8.0f
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    path?.let {
      paint.style = Paint.Style.STROKE
      // Setting the color again also restores the alpha that the previous frame's fill pass
      // lowered.
      paint.color = this.strokeColor
      canvas.drawPath(it, paint)

      paint.style = Paint.Style.FILL
      paint.color = this.strokeColor
      // Alpha 50 out of 255 keeps the fill translucent, so the image and outline show through.
      paint.alpha = 50
      canvas.drawPath(it, paint)
    }
  }

  fun setPath(path: Path?) {
    this.path = path
    this.invalidate()
  }
}
