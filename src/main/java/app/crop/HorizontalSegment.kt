/*
 * Lets an edge be dragged only along x: moveSegment ignores distanceY and writes straight into the
 * Point objects passed to the constructor, so those shared points move too. containsPoint accepts
 * taps inside the handle's y span and up to 75 units past either end of its x span.
 */
package app.crop

import app.scan.maxXOr
import app.scan.minXOr

class HorizontalSegment(parentStartPoint: Point, parentEndPoint: Point) : CropSegment {
    private val parentStart = parentStartPoint
    private val parentEnd = parentEndPoint
    override val originStart: Point get() = parentStart
    override val originEnd: Point get() = parentEnd
    override var start: Point = originStart.copy()
    override var end: Point = originEnd.copy()

    override fun containsPoint(x: Double, y: Double) = x in (getMinX() - 75)..(getMaxX() + 75) &&
            (y <= getMaxY() && getMinY() <= y)

    override fun moveSegment(
        distanceX: Float,
        distanceY: Float,
        constrainingPoints: List<Point>,
        canvasBounds: CanvasBounds
    ) {
        // Narrow each end's limits by its offset from the other end.
        val x1 = originStart.x
        val x2 = originEnd.x

        // With x1 = 120 and x2 = 100 the thresholds are 20 and 0, so minX1 rises by 20 and maxX2
        // drops by 20.
        val movementThresholdX1 = (x1 - x2).coerceAtLeast(0.0)
        val movementThresholdX2 = (x2 - x1).coerceAtLeast(0.0)

        val minX1 = (constrainingPoints.minXOr(x1, 300.0) ?: canvasBounds.left.toDouble()) + movementThresholdX1
        val maxX1 = (constrainingPoints.maxXOr(x1, 300.0) ?: canvasBounds.right.toDouble()) - movementThresholdX2
        val minX2 = (constrainingPoints.minXOr(x2, 300.0) ?: canvasBounds.left.toDouble()) + movementThresholdX2
        val maxX2 = (constrainingPoints.maxXOr(x2, 300.0) ?: canvasBounds.right.toDouble()) - movementThresholdX1

        // Both ends shift by the same -distanceX but are clamped separately, so one can stop while
        // the other moves.
        originStart.x = (originStart.x - distanceX).coerceIn(minX1, maxX1)
        originEnd.x = (originEnd.x - distanceX).coerceIn(minX2, maxX2)
    }
}
