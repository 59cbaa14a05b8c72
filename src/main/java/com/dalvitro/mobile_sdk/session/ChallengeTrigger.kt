package com.dalvitro.mobile_sdk.session

/** What brought a challenge up: the app handing a blocked answer, or the automatic interceptor. */
enum class ChallengeTrigger {
    MANUAL,
    INTERCEPTOR
}
