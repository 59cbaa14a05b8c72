package app.util

import android.content.Context

/** What a swipe on the doctor's screen does: each direction runs [onAction] unless a subclass says otherwise. */
abstract class SwipeActions(val context: Context) {
    abstract fun onAction()

    open fun onSwipeLeft() = onAction()

    open fun onSwipeRight() = onAction()

    open fun onSwipeUp() = onAction()

    open fun onSwipeDown() = onAction()
}
