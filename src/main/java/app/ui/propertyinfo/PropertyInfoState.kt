package app.ui.propertyinfo

/**
 * What PropertyInfoSection shows: title (with the verified badge), the optional paid-link row,
 * address with its edit, SMS and long-press actions, and the phone number. A null field drops its
 * row; a null action does nothing on tap.
 */
data class PropertyInfoState(
    val title: String? = null,
    val isVerified: Boolean = false,
    val showPpcLink: Boolean = false,
    val onPpcLinkClick: (() -> Unit)? = null,
    val address: String? = null,
    val onEditClick: (() -> Unit)? = null,
    val onSmsClick: (() -> Unit)? = null,
    val onAddressLongClick: (() -> Unit)? = null,
    val phoneNumber: String? = null,
    val onPhoneNumberClick: (() -> Unit)? = null
)
