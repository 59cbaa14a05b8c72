/*
 * Holds a fingerprint response with an optional SDK config, device profile and error code.
 */
package app.session2

import config.SdkConfig

import fingerprint.ResponseHolder

import sorting.ChallengeState

class FingerprintBundle(
    val fingerprint: ResponseHolder,
    val sdkConfig: SdkConfig?,
    val deviceProfile: ChallengeState?,
    val errorCode: Int?
)
