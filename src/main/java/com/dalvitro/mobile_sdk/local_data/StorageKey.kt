package com.dalvitro.mobile_sdk.local_data

/** Keys of the values the SDK keeps per app id. */
enum class StorageKey(val keyName: String) {
    VID("vid"),
    DEVICE_UUID("device_uuid"),
    TOKEN("token"),
    USER_ID("user_id"),
    OLD_USER_ID("old_user_id"),
    SDK_LAST_ACTIVITY_EVENTS("sdk_last_activity_events");
}
