package com.galvedex.zdocs.capture.camera.processing

import android.graphics.Path
import io.reactivex.rxjava3.core.Single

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
  ): Single<Path>
}
