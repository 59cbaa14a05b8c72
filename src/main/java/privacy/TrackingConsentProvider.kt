package privacy

import com.datadog.android.privacy.TrackingConsent
import consent.ConsentListener

interface TrackingConsentProvider {
    fun clearListeners()
    fun removeListener(callback: ConsentListener)
    fun addListener(callback: ConsentListener)
    fun getConsent(): TrackingConsent
    fun setConsent(consent: TrackingConsent)
}
