/*
 * Login entry-point tags whose toString returns the lower-case value, empty for DEFAULT.
 */
package com.galdavo.mobile.enums

enum class LoginCallingScreen constructor(internal val value: String) {
    APPLICATIONS("applications"),
    PAYMENTS("payments"),
    PROPERTIES("properties"),
    ONBOARDING("onboarding"),
    ALERT("alert"),
    DEFAULT("");

    override fun toString() = value
}
