/*
 * Canvas helpers that draw a circle or line at Point coordinates, converting them to floats for
 * the platform drawing calls.
 */
package app.scan

import android.graphics.Canvas
import android.graphics.Paint
import app.crop.Point

fun Canvas.drawCircleAt(point: Point, paint: Paint, radius: Float) {
    drawCircle(point.x.toFloat(), point.y.toFloat(), radius, paint)
}

fun Canvas.drawLineSegment(startPoint: Point, endPoint: Point, paint: Paint) {
    drawLine(startPoint.x.toFloat(), startPoint.y.toFloat(), endPoint.x.toFloat(), endPoint.y.toFloat(), paint)
}
