package com.dalvitro.mobile_sdk.api_data

/** What a session reports to the collector. */
enum class ApiDataItem {
    FIRST_TOUCH_EVENT,
    CAPACITY_IS_FULL,
    SCHEDULED_REPORT,
    APP_WENT_TO_BACKGROUND,
    TOKEN_SCHEDULED_UPDATE,
    MISSING_TOKEN_AFTER_CHALLENGE_SOLVED
}
