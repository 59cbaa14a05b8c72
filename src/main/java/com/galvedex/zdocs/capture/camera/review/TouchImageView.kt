/*
 * Shows an image fitted inside the view, lets the user pinch-zoom it between minScale and maxScale
 * and pan it once zoomed, and treats a near-stationary tap as a click. onMeasure fits the
 * drawable, stores the view size, margins and fitted size, and resets the zoom. onScale and
 * onTouchEvent then change one shared matrix and push it to the view, both keeping its translation
 * within -right..0 horizontally and -bottom..0 vertically. Measuring must come before touches,
 * since every bound is derived from it.
 */
package com.galvedex.zdocs.capture.camera.review

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.min

class TouchImageView : AppCompatImageView {

    internal var mode = NONE
    private var lastTouch = PointF()
    private var startTouch = PointF()
    internal var matrix = Matrix()
    private var scaleDetector: ScaleGestureDetector
    internal var values = FloatArray(9)

    internal var minScale = 1F
    internal var maxScale = 4F
    internal var currentScale = 1F

    internal var xMargin = 0F
    internal var yMargin = 0F
    internal var width = 0F
    internal var height = 0F

    /**
     * right and bottom are how far the scaled image overflows the view, which is the most the
     * translation may go negative. With width 1000, xMargin 100 and scale 2, right is 2000 - 1000
     * - 400 = 600.
     */
    internal var right = 0F
    /**
     * originalWidth and originalHeight are the fitted image size at scale 1.
     */
    internal var originalWidth = 0F
    internal var bottom = 0F
    internal var originalHeight = 0F

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        // Moves the image back horizontally when it has left its bounds.
        private fun translateToBoundsX(x: Float) {
            // If x has passed either limit of -right..0, the image is moved back exactly to that
            // limit.
            if (x < -right) {
                matrix.postTranslate(-(x + right), 0F)
                return
            }
            if (x > 0) {
                matrix.postTranslate(-x, 0F)
            }
        }

        // Moves the image back vertically when it has left its bounds.
        private fun translateToBoundsY(y: Float) {
            if (y < -bottom) {
                matrix.postTranslate(0F, -(y + bottom))
                return
            }
            if (y > 0) {
                matrix.postTranslate(0F, -y)
            }
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mode = ZOOM
            return true
        }

        /**
         * Clamps the running scale to minScale..maxScale and shrinks the factor to match. At scale
         * 3.5, a factor of 1.5 would give 5.25, so the scale becomes 4 and the factor becomes 4 /
         * 3.5, about 1.14.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var scaleFactor = detector.scaleFactor
            val lastScale = currentScale
            currentScale *= scaleFactor
            if (currentScale > maxScale) {
                currentScale = maxScale
                scaleFactor = maxScale / lastScale
            } else if (currentScale < minScale) {
                currentScale = minScale
                scaleFactor = minScale / lastScale
            }
            right = width * currentScale - width - 2 * xMargin * currentScale
            bottom = height * currentScale - height - 2 * yMargin * currentScale
            // While the scaled image still fits the view on some axis, it zooms about the view
            // centre. After a shrink only the overflowing axis is pulled back: Y if the width
            // fits, otherwise X.
            if (originalWidth * currentScale <= width || originalHeight * currentScale <= height) {
                matrix.postScale(
                    scaleFactor,
                    scaleFactor,
                    width / 2F,
                    height / 2F,
                )
                if (scaleFactor < 1F) {
                    matrix.getValues(values)
                    val x = values[Matrix.MTRANS_X]
                    val y = values[Matrix.MTRANS_Y]
                    if (originalWidth * currentScale < width) {
                        translateToBoundsY(y)
                    } else {
                        translateToBoundsX(x)
                    }
                }
            } else {
                // Once the image overflows both axes, it zooms about the fingers' focus point and,
                // when shrinking, pulls both axes back inside their bounds.
                matrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
                matrix.getValues(values)
                val x = values[Matrix.MTRANS_X]
                val y = values[Matrix.MTRANS_Y]
                if (scaleFactor < 1F) {
                    translateToBoundsX(x)
                    translateToBoundsY(y)
                }
            }
            return true
        }
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {
        scaleDetector = ScaleGestureDetector(getContext(), ScaleListener())
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        matrix.setTranslate(1F, 1F)
        setImageMatrix(matrix)
        scaleType = ScaleType.MATRIX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event first, so onScaleBegin can switch to ZOOM before the move
        // handling below. The translation is read once, before any change.
        scaleDetector.onTouchEvent(event)
        matrix.getValues(values)
        val x = values[Matrix.MTRANS_X]
        val y = values[Matrix.MTRANS_Y]
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Indexed assignment on PointF calls set(x, y). The start point is kept for tap
                // detection.
                lastTouch[event.x] = event.y
                startTouch.set(lastTouch)
                mode = DRAG
            }
            MotionEvent.ACTION_UP -> {
                mode = NONE
                val xDiff = abs(event.x - startTouch.x)
                val yDiff = abs(event.y - startTouch.y)
                // A release within 3 px of the press on both axes counts as a tap.
                if (xDiff < 3F && yDiff < 3F) performClick()
            }
            MotionEvent.ACTION_POINTER_UP -> mode = NONE
            MotionEvent.ACTION_POINTER_DOWN -> {
                lastTouch[event.x] = event.y
                startTouch.set(lastTouch)
                mode = ZOOM
            }
            MotionEvent.ACTION_MOVE -> {
                // && binds before ||, so panning happens in ZOOM mode, or in DRAG mode only when
                // zoomed past minScale.
                if (mode == ZOOM || mode == DRAG && currentScale > minScale) {
                    val deltaX = event.x - lastTouch.x
                    val deltaY = event.y - lastTouch.y
                    val scaleWidth = originalWidth * currentScale
                    val scaleHeight = originalHeight * currentScale
                    // An axis whose scaled size is smaller than the view is not panned.
                    if (scaleWidth < width) {
                        matrix.postTranslate(0F, constrainY(y, deltaY))
                    } else if (scaleHeight < height) {
                        matrix.postTranslate(constrainX(x, deltaX), 0F)
                    } else {
                        matrix.postTranslate(constrainX(x, deltaX), constrainY(y, deltaY))
                    }
                    // lastTouch advances only while panning, so each move applies just the delta
                    // since the previous one.
                    lastTouch.set(event.x, event.y)
                }
            }
        }
        setImageMatrix(matrix)
        invalidate()
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }

    // Limits a horizontal drag so the image does not leave its bounds.
    private fun constrainX(x: Float, deltaX: Float): Float {
        var deltaX = deltaX
        if ((x + deltaX) > 0) {
            deltaX = -x
        } else if ((x + deltaX) < -right) {
            deltaX = -(x + right)
        }
        return deltaX
    }

    // Limits a vertical drag so the image does not leave its bounds.
    private fun constrainY(y: Float, deltaY: Float): Float {
        var deltaY = deltaY
        if ((y + deltaY) > 0) {
            deltaY = -y
        } else if ((y + deltaY) < -bottom) {
            deltaY = -(y + bottom)
        }
        return deltaY
    }

    /**
     * Fits and centres the drawable, so a drawable must be set. For a 1000 x 2000 view and a 500 x
     * 500 drawable, the scale is min(2, 4) = 2, xMargin is 0 and yMargin is 500, giving a 1000 x
     * 1000 fitted image. Every measure resets the zoom to 1.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        height = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        val scaleX = width / drawable.intrinsicWidth
        val scaleY = height / drawable.intrinsicHeight
        val scale = min(scaleX, scaleY)
        matrix.setScale(scale, scale)
        setImageMatrix(matrix)
        currentScale = 1F
        yMargin = (height - scale * drawable.intrinsicHeight) / 2
        xMargin = (width - scale * drawable.intrinsicWidth) / 2
        matrix.postTranslate(xMargin, yMargin)
        originalWidth = width - 2 * xMargin
        originalHeight = height - 2 * yMargin
        right = width * currentScale - width - (2 * xMargin * currentScale)
        bottom = height * currentScale - height - (2 * yMargin * currentScale)
        setImageMatrix(matrix)
    }

    companion object {
        // Touch modes
        private const val NONE = 0
        private const val DRAG = 1
        private const val ZOOM = 2
    }
}
