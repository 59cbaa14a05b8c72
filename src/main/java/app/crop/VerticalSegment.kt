/*
 * Mirrors HorizontalSegment along y: moveSegment ignores distanceX and writes into the Point
 * objects given to the constructor. containsPoint accepts x only within the handle's span, but y
 * up to 75 units past it.
 */
package app.crop

import app.scan.maxYOr
import app.scan.minYOr

class VerticalSegment(parentStartPoint: Point, parentEndPoint: Point) : CropSegment {
    override val originStart = parentStartPoint
    override val originEnd = parentEndPoint
    override var start: Point = originStart.copy()
    override var end: Point = originEnd.copy()

    override fun containsPoint(x: Double, y: Double) = x in getMinX()..getMaxX() &&
            y in (getMinY() - 75)..(getMaxY() + 75)

    override fun moveSegment(
        distanceX: Float,
        distanceY: Float,
        constrainingPoints: List<Point>,
        canvasBounds: CanvasBounds
    ) {
        // Narrow each end's limits by its offset from the other end.
        val y1 = originStart.y
        val y2 = originEnd.y

        // With y1 = 300 and y2 = 340 the thresholds are 0 and 40, so maxY1 drops by 40 and minY2
        // rises by 40.
        val movementThresholdY1 = (y1 - y2).coerceAtLeast(0.0)
        val movementThresholdY2 = (y2 - y1).coerceAtLeast(0.0)

        val minY1 = (constrainingPoints.minYOr(y1, 300.0) ?: canvasBounds.top.toDouble()) + movementThresholdY1
        val maxY1 = (constrainingPoints.maxYOr(y1, 300.0) ?: canvasBounds.bottom.toDouble()) - movementThresholdY2
        val minY2 = (constrainingPoints.minYOr(y2, 300.0) ?: canvasBounds.top.toDouble()) + movementThresholdY2
        val maxY2 = (constrainingPoints.maxYOr(y2, 300.0) ?: canvasBounds.bottom.toDouble()) - movementThresholdY1

        // Each end is clamped on its own, so the two ends can shift by different amounts.
        originStart.y = (originStart.y - distanceY).coerceIn(minY1, maxY1)
        originEnd.y = (originEnd.y - distanceY).coerceIn(minY2, maxY2)
    }
}
