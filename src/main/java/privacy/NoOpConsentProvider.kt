/*
 * A TrackingConsentProvider that always reports GRANTED and ignores every listener and setConsent
 * call, so no callback is ever invoked.
 */
package privacy

import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.privacy.TrackingConsentProviderCallback as ConsentListener

class NoOpConsentProvider : TrackingConsentProvider {
    override fun clearListeners() {
        // Do nothing
    }

    override fun removeListener(callback: ConsentListener) {
        // do nothing
    }

    override fun addListener(callback: ConsentListener) {
        // do nothing
    }

    override fun getConsent(): TrackingConsent {
        return TrackingConsent.GRANTED
    }

    override fun setConsent(consent: TrackingConsent) {
        // Do nothing
    }
}
