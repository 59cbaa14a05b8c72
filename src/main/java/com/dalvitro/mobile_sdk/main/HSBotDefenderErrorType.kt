/*
 * Kinds a bot defender result is classified into, including challenge outcomes.
 */
package com.dalvitro.mobile_sdk.main

import androidx.annotation.Keep

@Keep
enum class HSBotDefenderErrorType
{
    UNKNOWN,
    REQUEST_WAS_BLOCKED,
    CHALLENGE_WAS_SOLVED,
    CHALLENGE_WAS_CANCELLED
}
