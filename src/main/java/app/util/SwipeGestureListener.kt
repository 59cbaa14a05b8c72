/*
 * Maps fling gestures, given by a GestureDetector, to SwipeActions callbacks by main axis and
 * direction.
 */
package app.util

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class SwipeGestureListener(val swipeActions: SwipeActions) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Returning true consumes ACTION_DOWN, so the detector keeps tracking the gesture and onFling
     * can fire.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // A null start event means there is no start point to measure from.
        if (e1 == null) {
            return false
        }

        return try {
            val diffY = e2.y - e1.y
            val diffX = e2.x - e1.x
            // Example: diffX = -150 and diffY = 40 take the horizontal branch, and with
            // abs(velocityX) above 100 this calls onSwipeLeft. Equal distances go to the vertical
            // branch.
            if (abs(diffX) > abs(diffY)) {
                if (abs(diffX) > 100f && abs(velocityX) > 100f) {
                    if (diffX > 0) {
                        swipeActions.onSwipeRight()
                    } else {
                        swipeActions.onSwipeLeft()
                    }
                    return true
                }
            } else {
                if (abs(diffY) > 100f && abs(velocityY) > 100f) {
                    if (diffY > 0) {
                        swipeActions.onSwipeDown()
                    } else {
                        swipeActions.onSwipeUp()
                    }
                    return true
                }
            }
            // Moves under 100 pixels or slower than 100 are not consumed.
            false
        } catch (exception: Exception) {
            false
        }
    }
}
