package app.motion

/** Motion is captured along with touches; capture ends when touch sampling is paused or reported. */
object MotionDetector {
    @Volatile
    var capturing = true
        private set

    fun onTouchCaptureEnded() {
        capturing = false
    }
}
