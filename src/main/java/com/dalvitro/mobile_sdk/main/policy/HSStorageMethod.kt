/*
 * The storage backends a policy can choose; SHARED_PREFERENCES is the default.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
enum class HSStorageMethod {
    SHARED_PREFERENCES,
    DATA_STORE;
}
