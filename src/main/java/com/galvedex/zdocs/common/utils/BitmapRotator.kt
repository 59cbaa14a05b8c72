/*
 * Rotates a bitmap into a new one through a rotation matrix and logs how many milliseconds the
 * rotation took.
 */
package com.galvedex.zdocs.common.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import logging.Logger

fun Bitmap.rotateBitmap(rotation: Float): Bitmap {
    val now = System.currentTimeMillis()
    val matrix = Matrix()
    matrix.postRotate(rotation)
    // Filtering is on, and for a quarter turn the result's width and height swap.
    val rotatedBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    Logger.debug("Took ${System.currentTimeMillis() - now} ms to rotate bitmap")
    return rotatedBitmap
}
