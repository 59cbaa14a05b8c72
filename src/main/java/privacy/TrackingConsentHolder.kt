/*
 * Holds the current tracking consent and passes the previous and new values to registered
 * listeners when setConsent changes it. Listener changes and setConsent share the instance lock.
 * getConsent reads the volatile field without locking.
 */
package privacy

import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.privacy.TrackingConsentProviderCallback as ConsentListener
import java.util.LinkedList

class TrackingConsentHolder(consent: TrackingConsent) : TrackingConsentProvider {
    private val listeners = LinkedList<ConsentListener>()

    @Volatile
    private var consent = consent

    /**
     * Called only from setConsent while it holds the lock, so other threads cannot change the list
     * during the loop.
     */
    private fun notifyConsentChanged(previous: TrackingConsent, consent: TrackingConsent) {
        listeners.forEach {
            it.onConsentUpdated(
                previous,
                consent
            )
        }
    }

    @Synchronized
    override fun clearListeners() {
        listeners.clear()
    }

    @Synchronized
    override fun removeListener(callback: ConsentListener) {
        listeners.remove(callback)
    }

    @Synchronized
    override fun addListener(callback: ConsentListener) {
        listeners.add(callback)
    }

    override fun getConsent(): TrackingConsent {
        return consent
    }

    @Synchronized
    override fun setConsent(consent: TrackingConsent) {
        // Setting the same value again returns early, so listeners hear only about real changes.
        if (consent == this.consent) {
            return
        }

        val previous = this.consent
        this.consent = consent
        notifyConsentChanged(previous, consent)
    }
}
