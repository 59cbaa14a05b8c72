/*
 * Wraps session metadata with an optional fingerprint bundle and extras.
 */
package app.session2

class SessionPayload(
    val sessionMetadata: SessionMetadata,
    val fingerprintBundle: FingerprintBundle? = null,
    val extras: SessionExtras? = null
)
