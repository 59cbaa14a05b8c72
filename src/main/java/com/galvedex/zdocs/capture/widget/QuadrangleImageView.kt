/*
 * Shows an image with an editable quadrangle over it, drawing the outline, corner circles and
 * thick edge handles in theme colors. Touches pass to a GestureDetector. On press, the handler
 * picks an edge handle first, or else a corner within 75 pixels, and records the corners that are
 * not selected. Each scroll moves the selection by the scroll distance within the image's
 * on-screen rectangle, then refreshes the quadrangle and redraws. Assigning a quadrangle runs it
 * through the image matrix held at that moment.
 */
package com.galvedex.zdocs.capture.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.crop.CanvasBounds
import app.crop.CropSegment
import app.crop.Point
import app.crop.geometry.Quadrangle
import app.scan.drawCircleAt
import app.scan.drawLineSegment
import theme.primaryColor
import theme.primaryVariantColor
import kotlin.math.abs

class QuadrangleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
  private val paint: Paint = Paint().apply { style = Paint.Style.FILL }

  /**
   * Maps the drawable's bounds through imageMatrix to get the image's on-screen rectangle. It is
   * recomputed on every read, so it follows scale changes.
   */
  private val imageBounds: CanvasBounds
    get() {
      val imageBounds = RectF()
      imageMatrix.mapRect(imageBounds, RectF(drawable.bounds))
      return CanvasBounds(imageBounds)
    }

  private val primaryColor: Int by lazy { primaryColor(context) }
  private val primaryVariantColor: Int by lazy { primaryVariantColor(context) }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    quadrangle?.let { quadrangle ->
      if (quadrangle.isValid()) {
        paint.color = primaryVariantColor
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 4f
        canvas.drawLineSegment(quadrangle.topLeft, quadrangle.topRight, paint)
        canvas.drawLineSegment(quadrangle.topRight, quadrangle.bottomRight, paint)
        canvas.drawLineSegment(quadrangle.bottomLeft, quadrangle.topLeft, paint)
        canvas.drawLineSegment(quadrangle.bottomRight, quadrangle.bottomLeft, paint)

        // Circles and handles share this thicker stroke, so the handles stand out over the 4-pixel
        // outline.
        paint.color = primaryColor
        paint.strokeWidth = 14f
        canvas.drawCircleAt(quadrangle.topLeft, paint, 20f)
        canvas.drawCircleAt(quadrangle.topRight, paint, 20f)
        canvas.drawCircleAt(quadrangle.bottomRight, paint, 20f)
        canvas.drawCircleAt(quadrangle.bottomLeft, paint, 20f)

        canvas.drawLineSegment(quadrangle.topSegment().start, quadrangle.topSegment().end, paint)
        canvas.drawLineSegment(quadrangle.rightSegment().start, quadrangle.rightSegment().end, paint)

        canvas.drawLineSegment(quadrangle.bottomSegment().start, quadrangle.bottomSegment().end, paint)
        canvas.drawLineSegment(quadrangle.leftSegment().start, quadrangle.leftSegment().end, paint)
      }
    }
    // keep the system gesture exclusion area in sync with the drawable bounds
    updateExclusionRects()
  }

  /**
   * This field is cleared and refilled on each draw instead of being allocated anew.
   */
  private val exclusionRects = mutableListOf<Rect>()

  private fun updateExclusionRects() {
    exclusionRects.clear()

    // With no drawable the list stays empty, which clears any exclusion set earlier.
    drawable?.let { exclusionRects.add(it.copyBounds()) }
    setSystemGestureExclusionRects(exclusionRects)
  }

  private inner class GestureHandler : GestureDetector.SimpleOnGestureListener() {
    private var selectedHandle: CropSegment? = null
    private var selectedPoint: Point? = null
    private var movablePoints: List<Point> = listOf()

    /**
     * Returns the corners not among the given ones, or an empty list when no quadrangle is set.
     */
    private fun otherPoints(vararg targetPoints: Point): List<Point> {
      return quadrangle?.points()?.filterNot { it in targetPoints } ?: listOf()
    }

    private fun findHandle(event: MotionEvent): CropSegment? {
      val quadrangle = quadrangle ?: return null
      val handles = listOf(
          quadrangle.topSegment(),
          quadrangle.rightSegment(),
          quadrangle.leftSegment(),
          quadrangle.bottomSegment()
      )

      // When handles overlap, the first match wins, in the order top, right, left, bottom.
      return handles.firstOrNull { handle ->
        handle.containsPoint(event.x.toDouble(), event.y.toDouble())
      }
    }

    private fun findPoint(event: MotionEvent): Point?{
      val quadrangle = quadrangle ?: return null
      val points = listOf(
          quadrangle.topLeft,
          quadrangle.topRight,
          quadrangle.bottomLeft,
          quadrangle.bottomRight
      )

      // A corner matches inside a 150-by-150 box centered on it, and the first listed corner wins
      // when corners are close together.
      return points.firstOrNull { point ->
        abs(event.x - point.x.toFloat()) <= 75f && abs(event.y - point.y.toFloat()) <= 75f
      }
    }

    override fun onDown(e: MotionEvent): Boolean {
      val handle = findHandle(e)
      // Handles take priority, so corners are searched only when no handle was hit.
      val point = if (handle == null) findPoint(e) else null
      movablePoints = when {
        handle != null -> otherPoints(handle.originStart, handle.originEnd)
        point != null -> otherPoints(point)
        else -> listOf()
      }

      selectedHandle = handle
      selectedPoint = point
      // Returning true even when nothing was hit keeps the detector delivering this gesture's
      // scrolls.
      return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
      // GestureDetector reports distances as previous minus current position. At most one of the
      // handle and the point is set, so only one of these calls acts.
      selectedHandle?.moveSegment(
          distanceX, distanceY,
          movablePoints,
          canvasBounds = imageBounds
      )

      selectedPoint?.movePoint(
          distanceX, distanceY,
          movablePoints,
          canvasBounds = imageBounds
      )
      quadrangle?.refresh()
      this@QuadrangleImageView.postInvalidateOnAnimation()
      return true
    }
  }

  var quadrangle: Quadrangle? = null
    set(value) {
      field = value
      if (value != null) {
        val matrix = imageMatrix
        // The matrix is read now; later changes to the image scaling are not applied to this
        // quadrangle.
        value.transform(matrix)
      }
      this.postInvalidate()
    }

  private var gestureDetector = GestureDetector(context, GestureHandler())

  init {
    // Every touch goes to the detector, and its result is reported as whether the touch was
    // handled.
    setOnTouchListener { _, event ->
      gestureDetector.onTouchEvent(event)
    }
  }

  companion object
}
