package com.dalvitro.mobile_sdk.api_data

/** The collector connection's state, as SecurityStateManager keeps it. */
enum class ConnectionState {
    UNKNOWN,
    PINNING_ERROR,
    CONNECTION_ERROR
}
