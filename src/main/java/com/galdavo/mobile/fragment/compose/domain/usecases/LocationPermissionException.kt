/*
 * Declares an exception whose only data is the message it passes to Exception.
 */
package com.galdavo.mobile.fragment.compose.domain.usecases

class LocationPermissionException(
        message: String
) : Exception(message)
