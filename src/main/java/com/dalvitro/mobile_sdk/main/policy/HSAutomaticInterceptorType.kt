/*
 * The interceptor modes a policy can use; INTERCEPT is the default.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
enum class HSAutomaticInterceptorType {
    NONE,
    INTERCEPT,
    INTERCEPT_WITH_DELAYED_RESPONSE,
    INTERCEPT_AND_RETRY_REQUEST;
}
