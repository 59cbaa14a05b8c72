package com.galvedex.satellite.ui.conversation

/**
 * Enum class defining different UI treatment types for message rendering
 * @param value String identifier for the treatment type
 */
@kotlin.Suppress("EnumEntryName")
internal enum class UiTreatmentType(val value: kotlin.String) {
    /**
     * These strings are compared with uiTreatmentType in toViewType. Any other string falls back
     * to MESSAGE.
     */
    LOW_PRIORITY("lowPriority"),
    HIGH_PRIORITY("highPriority"),
    HIGH_PRIORITY_W_LOGO("highPriorityWithLogo")
}
