/*
 * Groups the hybrid-app, interceptor, doctor-app and detection sub-policies with the storage
 * choice and the sharing flag. copy() builds a new HSPolicy and fills each sub-policy with the
 * result of that sub-policy's own copy(). The enum and boolean values are assigned directly, so
 * changes made to the copy's sub-policy objects do not reach this policy.
 */
package com.dalvitro.mobile_sdk.main.policy

import androidx.annotation.Keep

@Keep
class HSPolicy {

    var hybridAppPolicy: HSHybridAppPolicy = HSHybridAppPolicy()

    var automaticInterceptorPolicy: HSAutomaticInterceptorPolicy = HSAutomaticInterceptorPolicy()

    var doctorAppPolicy: HSDoctorAppPolicy = HSDoctorAppPolicy()

    var detectionPolicy: HSDetectionPolicy = HSDetectionPolicy()

    var storageMethod: HSStorageMethod = HSStorageMethod.SHARED_PREFERENCES

    var allowSharingPolicyWithHuman: Boolean = true

    /**
     * The order of the assignments has no effect, because each one sets a different field of the
     * fresh object.
     */
    internal fun copy(): HSPolicy {
        val copiedPolicy = HSPolicy()
        copiedPolicy.hybridAppPolicy = this.hybridAppPolicy.copy()
        copiedPolicy.automaticInterceptorPolicy = this.automaticInterceptorPolicy.copy()
        copiedPolicy.detectionPolicy = this.detectionPolicy.copy()
        copiedPolicy.doctorAppPolicy = this.doctorAppPolicy.copy()
        copiedPolicy.storageMethod = this.storageMethod
        copiedPolicy.allowSharingPolicyWithHuman = this.allowSharingPolicyWithHuman
        return copiedPolicy
    }
}
