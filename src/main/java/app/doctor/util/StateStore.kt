package app.doctor.util

import app.screens.ScreenSpec

/** The doctor's current screen; a snapshot keeps the screen that was current when it was taken. */
class StateStore {
    private var current: ScreenSpec? = null

    fun set(screen: ScreenSpec) {
        current = screen
    }

    fun snapshot() = Snapshot(current)

    class Snapshot(private val state: ScreenSpec?) {
        fun currentState(): ScreenSpec? = state
    }
}
