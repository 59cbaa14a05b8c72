package com.dalvitro.mobile_sdk.business_logic

/** Where a request comes from: the app's own HTTP client or a web view. */
enum class RequestOrigin {
    NATIVE,
    WEB_VIEW
}
