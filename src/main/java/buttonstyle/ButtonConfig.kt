package buttonstyle

/**
 * A button's label and state. A button is pressable when enabled is true and disabled is false;
 * disabled keeps the regular content colour while it blocks clicks, and isLoading shows progress
 * in place of the label.
 */
data class ButtonConfig(
    val text: String,
    val isLoading: Boolean = false,
    val enabled: Boolean = true,
    val disabled: Boolean = false,
)
