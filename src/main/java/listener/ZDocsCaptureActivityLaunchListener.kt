package listener

/** Hears how the document scanner's launch went; onCompleted follows every outcome. */
interface ZDocsCaptureActivityLaunchListener {
    fun onStarted()

    fun onFailure(exception: Exception)

    fun onCancelled()

    fun onCompleted()
}
