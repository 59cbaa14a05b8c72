/*
 * Lists the ways a user can authenticate: primary or Google.
 */
package com.galdavo.mobile.enums

enum class AuthenticationType {
    PRIMARY,
    GOOGLE,
}
