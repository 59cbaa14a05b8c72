/*
 * Bitmap extensions for scanned pages: perspective correction from a Quadrangle, grayscale, and
 * high-contrast black and white. Grayscale and black and white draw the receiver through a
 * color-filtered Paint onto a new bitmap of the same size and config, falling back to ARGB_8888
 * when config is null. fixPerspective hands the corners to warpQuadrangle, which returns the
 * source bitmap itself whenever it declines to warp. Each public filter logs its elapsed
 * milliseconds.
 */
package app.scan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import app.crop.geometry.Quadrangle
import logging.Logger
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Returns the receiver when quadrangle is null or warping throws, so callers may get back the same
 * instance.
 */
fun Bitmap.fixPerspective(quadrangle: Quadrangle?): Bitmap {
    var modifiedImage = this
    quadrangle?.let {
        val startTime = System.currentTimeMillis()
        modifiedImage = try {
            warpQuadrangle(quadrangle, modifiedImage)
        } catch (e: Exception) {
            this
        }
        val duration = System.currentTimeMillis() - startTime
        Logger.log("Took $duration ms to fix perspective")
    }
    return modifiedImage
}

fun Bitmap.toGrayscale(): Bitmap {
    val startTime = System.currentTimeMillis()
    val result = Bitmap.createBitmap(
        this.width,
        this.height,
        this.config ?: Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(result)
    val paint = Paint().apply {
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
            // Saturation 0 replaces RGB with a luminance-weighted gray and keeps alpha.
            setSaturation(0f)
        })
    }

    canvas.drawBitmap(
        this,
        0f,
        0f,
        paint
    )

    val duration = System.currentTimeMillis() - startTime
    Logger.log("Took $duration ms to grayscale")

    return result
}

fun Bitmap.toBlackAndWhite(): Bitmap {
    val startTime = System.currentTimeMillis()
    val result = Bitmap.createBitmap(
        this.width,
        this.height,
        this.config ?: Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(result)
    // Each channel becomes 1.5 × (R+G+B) − 255, clamped to 0..255; for example, gray 60 gives 15,
    // gray 100 gives 195, and any sum of at least 340 gives white.
    val contrast = 1.5f
    val brightness = -255f
    // Each channel becomes the same scaled sum of R, G and B, so the output is gray with high contrast.
    val colorMatrix = ColorMatrix(floatArrayOf(
        contrast, contrast, contrast, 0f, brightness,
        contrast, contrast, contrast, 0f, brightness,
        contrast, contrast, contrast, 0f, brightness,
        0f, 0f, 0f, 1f, 0f)
    )

    val paint = Paint().apply {
        colorFilter = ColorMatrixColorFilter(colorMatrix)
    }

    canvas.drawBitmap(
        this,
        0f,
        0f,
        paint
    )

    val duration = System.currentTimeMillis() - startTime
    Logger.log("Took $duration ms to black and white")

    return result
}

private fun warpQuadrangle(quadranglePoints: Quadrangle, image: Bitmap): Bitmap {
    val topLeft = quadranglePoints.topLeft
    val topRight = quadranglePoints.topRight
    val bottomRight = quadranglePoints.bottomRight
    val bottomLeft = quadranglePoints.bottomLeft

    // The output width is the longer of the top and bottom edges, truncated and at least 1; for
    // example, top (0,0)-(300,40) measures 302.65, giving 302.
    var widthA = sqrt((bottomRight.x - bottomLeft.x).pow(2) + (bottomRight.y - bottomLeft.y).pow(2))
    var widthB = sqrt((topRight.x - topLeft.x).pow(2) + (topRight.y - topLeft.y).pow(2))
    val maxWidth = max(widthA, widthB).toInt().coerceAtLeast(1)

    var heightA = sqrt((bottomRight.x - topRight.x).pow(2) + (bottomRight.y - topRight.y).pow(2))
    var heightB = sqrt((topLeft.x - bottomLeft.x).pow(2) + (topLeft.y - bottomLeft.y).pow(2))
    val maxHeight = max(heightA, heightB).toInt().coerceAtLeast(1)

    // Quadrangles under 10 px on either side are not warped.
    if (maxWidth < 10 || maxHeight < 10) return image


    val result = Bitmap.createBitmap(
        maxWidth,
        maxHeight,
        image.config ?: Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(result)

    // Pixels the mapped image does not reach stay white.
    canvas.drawColor(Color.WHITE)
    val matrix = Matrix()

    val pointsArraySrc = floatArrayOf(
        topLeft.x.toFloat(),
        topLeft.y.toFloat(),
        topRight.x.toFloat(),
        topRight.y.toFloat(),
        bottomRight.x.toFloat(),
        bottomRight.y.toFloat(),
        bottomLeft.x.toFloat(),
        bottomLeft.y.toFloat()
    )

    // Destination corners follow the source order TL, TR, BR, BL; reordering either array would
    // mirror or twist the output.
    val pointsArrayDst = floatArrayOf(
        0f, 0f,
        maxWidth.toFloat(), 0f,
        maxWidth.toFloat(), maxHeight.toFloat(),
        0f, maxHeight.toFloat()
    )

    // Each corner must lie inside the image, edges inclusive.
    val allPointsWithinBounds =
        topLeft.x in 0.0..image.width.toDouble() && topLeft.y in 0.0..image.height.toDouble() &&
                topRight.x in 0.0..image.width.toDouble() && topRight.y in 0.0..image.height.toDouble() &&
                bottomRight.x in 0.0..image.width.toDouble() && bottomRight.y in 0.0..image.height.toDouble() &&
                bottomLeft.x in 0.0..image.width.toDouble() && bottomLeft.y in 0.0..image.height.toDouble()

    // setPolyToPoly with four point pairs fits a perspective transform and returns false when none
    // can be computed.
    if (allPointsWithinBounds && matrix.setPolyToPoly(pointsArraySrc, 0, pointsArrayDst, 0, 4)) {
        canvas.drawBitmap(image, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
    } else {
        return image
    }

    return result
}
