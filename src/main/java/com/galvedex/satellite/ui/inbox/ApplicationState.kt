/*
 * Names five inbox application states, with EMPTY as one of them.
 */
package com.galvedex.satellite.ui.inbox

internal enum class ApplicationState {
    VIEW_APPLICATION,
    APPLY_NOW,
    REQUEST_TO_APPLY,
    APPLICATION_REQUESTED,
    EMPTY,
}
