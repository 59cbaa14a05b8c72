/*
 * Touch detection setting, on by default; copy returns an independent instance with the same
 * value.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
class HSDetectionPolicy {

    var allowTouchDetection = true

    internal fun copy(): HSDetectionPolicy {
        val copiedPolicy = HSDetectionPolicy()
        copiedPolicy.allowTouchDetection = this.allowTouchDetection
        return copiedPolicy
    }
}
