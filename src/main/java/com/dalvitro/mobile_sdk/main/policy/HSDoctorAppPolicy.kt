/*
 * Doctor app setting, off by default; copy returns an independent instance with the same value.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
class HSDoctorAppPolicy {

    var enabled = false

    internal fun copy(): HSDoctorAppPolicy {
        val copiedPolicy = HSDoctorAppPolicy()
        copiedPolicy.enabled = this.enabled
        return copiedPolicy
    }
}
