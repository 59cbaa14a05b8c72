package com.galvedex.satellite.ui.inbox

/**
 * Listener for the empty state call to action.
 */
@Deprecated(
    "Remove this listener.",
    ReplaceWith("You don't need a listener for that anymore.")
)
/**
 * Deprecated, so every implementation or use gets a compiler warning.
 */
interface EmptyStateListener {
    // triggered from the CTA in the empty state view
    fun onEmptyCtaClicked()
}
