/*
 * Extension functions on ZMat that find a four-cornered outline with OpenCV and straighten the
 * image along it. findLargestEdge converts the input to grayscale, runs Canny with Otsu-derived
 * bounds and keeps the largest qualifying external contour. Its nullable result is what
 * correctPerspective takes to map those corners onto an upright rectangle. Grayscale conversion,
 * rotation and the edge search log how long they took.
 */
package com.galvedex.zdocs.capture.utils

import android.graphics.Bitmap
import imaging.ZContour
import imaging.ZMat
import logging.Logger
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

internal fun ZMat.adaptiveThreshold(): ZMat {
    val result = ZMat(Mat())
    // A 31-pixel neighbourhood is used, and 5 is subtracted from its computed threshold.
    Imgproc.adaptiveThreshold(mat, result.mat, 255.0, 0, 0, 31, 5.0)
    return result
}

private fun ZMat.findAllEdges(accuracy: EdgeAccuracy): Sequence<ZContour> {
    val startTime = System.currentTimeMillis()
    val edges = Mat()
    // Otsu's threshold sets the Canny hysteresis bounds
    val median = Imgproc.threshold(mat, edges, 0.0, 255.0, 8)
    val lowerEdge = 0.5 * median
    val higherEdge = 1.5 * median
    Imgproc.Canny(mat, edges, lowerEdge, higherEdge, accuracy.apertureSize)
    val contours = ArrayList<MatOfPoint>()
    // Only outer contours are kept, and straight runs are compressed to their end points.
    Imgproc.findContours(edges, contours, Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE)
    // The map is lazy, so the logged time does not include wrapping contours in ZContour.
    val (result, duration) = contours.asSequence().map(::ZContour) to System.currentTimeMillis() - startTime
    Logger.log("Took $duration ms to find all edges")
    return result
}

internal fun ZMat.findLargestEdge(accuracy: EdgeAccuracy): ZContour? {
    val area = mat.s().a()
    // Largest four-cornered contour covering at least a tenth of the image
    return toGrayscale()
        .findAllEdges(accuracy)
        .map(::toPolygon)
        .filter { shape -> shape.r(0) == 4 }
        .filter { shape -> Imgproc.contourArea(shape) / area >= 0.1f }
        .sortedByDescending { shape -> Imgproc.contourArea(shape) }
        .firstOrNull()
        ?.let { points -> ZContour(MatOfPoint(*points.y())) }
}

internal fun ZMat.correctPerspective(mapOfPoint: ZContour?): ZMat {
    // Without an outline the receiver itself is returned, not a copy.
    return if (mapOfPoint != null) {
        warpPerspective(mapOfPoint) ?: this
    } else this
}

private fun ZMat.warpPerspective(points: ZContour): ZMat {
    // The four corners must be ordered top-left, top-right, bottom-right, bottom-left so that they
    // pair with dest.
    val corners = points.toMat()
    val topLeft = corners.get(0, 0)
    val topRight = corners.get(1, 0)
    val bottomRight = corners.get(2, 0)
    val bottomLeft = corners.get(3, 0)
    val widthA = sqrt((bottomRight[0] - bottomLeft[0]).pow(2.0) + (bottomRight[1] - bottomLeft[1]).pow(2.0))
    val widthB = sqrt((topRight[0] - topLeft[0]).pow(2.0) + (topRight[1] - topLeft[1]).pow(2.0))
    // Output width takes the longer of the top and bottom edges, so a top of 300 and a bottom of
    // 320 give 320.
    val maxWidth = max(widthA, widthB)
    val heightA = sqrt((topRight[0] - bottomRight[0]).pow(2.0) + (topRight[1] - bottomRight[1]).pow(2.0))
    val heightB = sqrt((topLeft[0] - bottomLeft[0]).pow(2.0) + (topLeft[1] - bottomLeft[1]).pow(2.0))
    val maxHeight = max(heightA, heightB)
    // Map the detected corners onto an upright rectangle of the same size
    val dest = MatOfPoint2f(
        Point(0.0, 0.0),
        Point(maxWidth - 1.0, 0.0),
        Point(maxWidth - 1.0, maxHeight - 1.0),
        Point(0.0, maxHeight - 1.0)
    )
    val result = ZMat(Mat())
    val transformMatrix = Imgproc.getPerspectiveTransform(corners, dest)
    Imgproc.k(mat, result.mat, transformMatrix, Size(maxWidth, maxHeight))
    return result
}

internal fun ZMat.toGrayscale(): ZMat {
    val startTime = System.currentTimeMillis()
    // COLOR_RGB2GRAY assumes the input channels are in RGB order.
    val grayscale = ZMat(Mat()).also { Imgproc.f(mat, it.mat, Imgproc.COLOR_RGB2GRAY) }
    val (result, duration) = grayscale to System.currentTimeMillis() - startTime
    Logger.log("Took $duration ms to grayscale")
    return result
}

internal fun ZMat.rotate(rotateCode: Int): ZMat {
    val startTime = System.currentTimeMillis()
    val rotated = ZMat(Mat()).also { Core.i(mat, it.mat, rotateCode) }
    val (result, duration) = rotated to System.currentTimeMillis() - startTime
    Logger.log("Took $duration ms to rotate ZMat")
    return result
}

internal fun ZMat.toBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(mat.c(), mat.q(), Bitmap.Config.ARGB_8888)
    Utils.matToBitmap(mat, bitmap)
    return bitmap
}
