package com.dalvitro.mobile_sdk.detections.activity_events

/** App activity whose last time the collector hears about, under [eventName]. */
enum class ActivityEvent(val eventName: String) {
    ApiRequest("api_request"),
    UserTouch("user_touch")
}
