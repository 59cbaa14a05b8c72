/*
 * Returns the string form of the value reached by calling b twice, starting from a_2.
 */
package com.dalvitro.mobile_sdk.session

import com.fasterxml.uuid.a_2

class GenerateSessionId {
    suspend operator fun invoke(): String = a_2.b()
        .b()
        .toString()
}
