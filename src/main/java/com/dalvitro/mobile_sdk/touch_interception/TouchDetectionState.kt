package com.dalvitro.mobile_sdk.touch_interception

/** Where touch sampling stands: waiting, started, full (10 samples), or reported. */
enum class TouchDetectionState {
    WAITING_FOR_TOUCHES,
    RECEIVED_FIRST_TOUCH,
    CAPACITY_IS_FULL,
    REPORT_COMPLETED
}
