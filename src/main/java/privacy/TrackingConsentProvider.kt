/*
 * The contract for reading and setting tracking consent and for registering callbacks that are
 * told when consent changes.
 */
package privacy

import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.privacy.TrackingConsentProviderCallback as ConsentListener

interface TrackingConsentProvider {
    fun clearListeners()
    fun removeListener(callback: ConsentListener)
    fun addListener(callback: ConsentListener)
    fun getConsent(): TrackingConsent
    fun setConsent(consent: TrackingConsent)
}
