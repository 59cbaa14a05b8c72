package com.galdavo.mobile.composeui.mediacenter

/**
 * The media center tab that is shown, with the state it opens with.
 */
sealed class MediaCenterState {
    /** Photos tab, opened at [initialPosition]. */
    data class Photos(val initialPosition: Int = 0) : MediaCenterState()

    /** Videos tab. */
    data object Videos : MediaCenterState()

    /** 3D tour tab. */
    data object Tour3D : MediaCenterState()
}
