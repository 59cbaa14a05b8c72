package com.galvedex.zdocs.capture.camera.processing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import androidx.annotation.VisibleForTesting
import com.galvedex.zdocs.capture.exceptions.NoEdgeDetectedException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/**
 * Processes YUV_21 camera frames and detects a [Path] in them.
 * A previously detected path is reused for a short time when detection fails.
 */
class YUV21PreviewFrameProcessor(private val context: Context) : FrameProcessor {

  /**
   * Set on every call, but the lazy allocations and bitmap read these only once, so they keep the
   * first frame's size.
   */
  private var frameHeight = 0
  private var frameWidth = 0
  private val _renderScript by lazy { RenderScript.create(context) }
  private val _yuvToRgbIntrinsic by lazy {
    ScriptIntrinsicYuvToRGB.create(_renderScript, Element.U8_4(_renderScript))
      .apply { setInput(_processingInputAllocation) }
  }
  private val _processingInputAllocation by lazy {
    // Example: 640x480 gives 307200 Y bytes plus 2 x 76800 chroma bytes, 460800 in all.
    val size = frameWidth * frameHeight * 3 / 2 // WxH for Y + (W/2)x(H/2) each for U and V
    Allocation.createSized(_renderScript, Element.U8(_renderScript), size)
  }
  private val _processingOutputAllocation by lazy { Allocation.createFromBitmap(_renderScript, _bitmapResult) }
  private val _bitmapResult by lazy {
    Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)
  }
  private var lastFrameTime: Long = 0

  // track the last path to use in case detection fails for current frame
  private var lastPath: Path? = null

  override fun process(
    frameData: ByteArray,
    frameSize: Pair<Int, Int>,
    viewWidth: Int,
    frameTime: Long
  ): Single<Path> {
    return Single.defer { processFrame(frameSize, frameTime, frameData, viewWidth) }
  }

  // detect a path of the frame
  private fun processFrame(
    frameSize: Pair<Int, Int>,
    frameTime: Long,
    frameData: ByteArray,
    viewWidth: Int
  ): SingleSource<Path> {
    this.frameWidth = frameSize.first
    this.frameHeight = frameSize.second

    // lastFrameTime changes only on a successful detection, so this measures time since the last
    // detected path, not the last frame.
    val timeDelta = frameTime - lastFrameTime
    // detect the edge path
    val path = detectEdgePath(frameData, frameHeight, viewWidth)
    if (path != null) {
      // update state
      lastPath = path
      lastFrameTime = frameTime
      return Single.just(path)
    } else {
      // path not detected

      // check if a previous path was detected
      val lastPath = this.lastPath
      if (lastPath != null) {
        // Example: a path found at 1000 ms is still returned at 1249 ms; a failure at 1250 ms
        // drops it and throws.
        if (timeDelta >= DELAY_THRESHOLD_MILLIS) {
          // last detected path is too old
          // invalidate the last path so that a new one can be recorded
          this.lastPath = null
          // lastPath is now null, so every later failure throws until a path is detected again.
          throw NoEdgeDetectedException()
        }

        // return the most recently detected path
        return Single.just(lastPath)
      } else {
        // no path has been detected yet
        throw NoEdgeDetectedException()
      }
    }
  }

  @Deprecated("Edge detection is not available")
  private fun detectEdgePath(
    data: ByteArray,
    actualHeight: Int,
    targetWidth: Int
  ): Path? {
    return null
  }

  companion object {
    /**
     * Tests read this to build frame times on either side of the cutoff.
     */
    @VisibleForTesting
    internal const val DELAY_THRESHOLD_MILLIS = 250L
  }
}
