/*
 * One actionItems entry; defaults are enabled, not in progress, no icon.
 */
package app.appbar

data class TopAppBarActionItem(
    val text: String,
    val iconResId: Int? = null,
    val inProgress: Boolean = false,
    val enabled: Boolean = true,
    val onClick: () -> Unit
)
