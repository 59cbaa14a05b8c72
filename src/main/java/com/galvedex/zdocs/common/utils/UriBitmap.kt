package com.galvedex.zdocs.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlin.math.floor

/**
 * Any bitmap wider than it is tall is returned rotated by 90 degrees instead of the decoded one,
 * so callers always get width <= height.
 */
fun Uri.loadBitmap(uriUtils: UriResolver): Bitmap {
    val bitmap = uriUtils.openStream(this).use { BitmapFactory.decodeStream(it) }
    val width = bitmap.width
    val height = bitmap.height
    if (width > height) {
        // Landscape images are rotated by 90 degrees into portrait orientation.
        return bitmap.rotateBitmap(90f)
    }
    return bitmap
}

/**
 * Largest power of two that is not greater than [ratio], but at least 1.
 */
private fun calculateSampleSize(ratio: Double): Int {
    // Rounds down to a power of two, e.g. ratio 5.7 -> 5 -> 4, ratio 8.0 -> 8.
    var sampleSize = Integer.highestOneBit(floor(ratio).toInt())
    // highestOneBit(0) is 0 for any ratio below 1, and 1 is the smallest sample size that decodes
    // at full scale.
    if (sampleSize == 0) {
        sampleSize = 1
    }
    return sampleSize
}

/**
 * Decodes a thumbnail of this image, sampled down so that its longer side comes close to
 * [thumbnailSize]. Returns null when the image bounds cannot be read.
 */
fun Uri.decodeThumbnail(
    uriUtils: UriResolver,
    thumbnailSize: Double
): Bitmap? {
    // The first pass reads only the dimensions, so no pixel memory is allocated.
    var options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    uriUtils.openStream(this).use { fileDescriptor ->
        BitmapFactory.decodeStream(fileDescriptor, null, options)
    }
    val imageWidth = options.outWidth
    // -1 means the bounds could not be read from the stream.
    if (imageWidth == -1) {
        return null
    }
    val imageHeight = options.outHeight
    if (imageHeight == -1) {
        return null
    }
    val image = if (imageHeight > imageWidth) imageHeight else imageWidth
    // For a 3000 px side and size 500 the ratio is 6, sampled by 4, giving 750 px, so the result
    // can be larger than thumbnailSize.
    val ratio = if (image > thumbnailSize) {
        image.toDouble() / thumbnailSize
    } else {
        1.0
    }
    options = BitmapFactory.Options().apply {
        inSampleSize = calculateSampleSize(ratio)
    }
    // A second stream is opened because the bounds pass consumed and closed the first.
    uriUtils.openStream(this).use { fileDescriptor ->
        return BitmapFactory.decodeStream(fileDescriptor, null, options)
    }
}

fun Uri.loadSquareThumbnail(uriUtils: UriResolver, thumbnailSize: Double): Bitmap? {
    return uriUtils.getThumbnail(this, thumbnailSize.toInt(), thumbnailSize.toInt())
}
