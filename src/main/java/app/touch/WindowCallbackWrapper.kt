/*
 * Wraps an activity's window callback so that each ACTION_DOWN is recorded by TouchMonitor, while
 * every event still reaches the original callback unchanged.
 */
package app.touch

import android.view.ActionMode
import android.view.MotionEvent
import android.view.Window
import kotlinx.coroutines.launch

class WindowCallbackWrapper(val delegate: Window.Callback) : Window.Callback by delegate {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // Copy event before dispatching
            val motionEvent = MotionEvent.obtain(event)
            // The copy is recorded on TouchMonitor.scope, so dispatch does not wait for the mutex.
            TouchMonitor.scope.launch {
                TouchMonitor.recordTouch(motionEvent)
            }
        }
        return delegate.dispatchTouchEvent(event)
    }

    // The action mode type is passed on to the wrapped callback
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return delegate.onWindowStartingActionMode(callback, type)
    }
}
