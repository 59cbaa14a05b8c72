/*
 * Maps a Boolean to the On or Off toggle state and never returns Indeterminate.
 */
package app.toggle

import androidx.compose.ui.state.ToggleableState

internal object ToggleableStateMapper {
    @JvmStatic
    fun toggleableStateOf(value: Boolean): ToggleableState {
        return if (value) ToggleableState.On else ToggleableState.Off
    }
}
