package com.galvedex.zdocs.capture.camera.processing

import android.graphics.Path
import fg.g_2

/**
 * A class which processes camera preview frames and determines the path of the detected edge.
 */
interface FrameProcessor {
  /**
   * frameSize holds width first, then height; frameTime is in milliseconds.
   */
  fun process(
    frameData: ByteArray,
    frameSize: Pair<Int, Int>,
    viewWidth: Int,
    frameTime: Long
  ): g_2<Path>
}
