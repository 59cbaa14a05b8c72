/*
 * Errors for misuse of the SDK's app id, each with its fixed message.
 */
package com.dalvitro.mobile_sdk

enum class DalviTroErrorType(private val text: String) {
    START_WAS_NOT_CALLED("DalviTro.start was not called for this app id"),
    APP_ID_IS_NOT_VALID("The app id is not valid");

    fun message(): String = text
}
