/*
 * Coordinates one collection run. generateJscPayload gets the script-produced payload from the
 * JavascriptHandler and turns failures into status codes. injectNativeParameters then fills that
 * payload from the native collectors and appends the accumulated status. Both steps write to the
 * same CollectionStatus, so codes from the script step reach a payload only when
 * injectNativeParameters runs after it.
 */
package com.telranix.android;

import android.content.Context;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

class TelraNixUtil {

    /**
     * Created once and never reset here, so codes added by earlier calls remain in it.
     */
    private final CollectionStatus collectionStatus;
    final private JavascriptHandler jscHandler;
    private final NativeCollector nonPersistentCollector;
    private PersistentCollector persistentCollector;
    final private DILogger diLogger;
    private final boolean includePrivateData;

    public TelraNixUtil(Context context, JavascriptHandler jscHandler, boolean includePrivateData) {
        this.collectionStatus = new CollectionStatus();
        this.diLogger = DILogger.getInstance();
        this.jscHandler = jscHandler;
        this.includePrivateData = includePrivateData;
        this.nonPersistentCollector = new NonPersistentCollector(context, includePrivateData);

        if (this.includePrivateData) {
            // Stays null when private data is excluded; injectNativeParameters checks both the
            // flag and null.
            this.persistentCollector = new PersistentCollector(context, new PersistentStorage(context));
        }
    }

    /**
     * Generate the JavaScript payload
     *
     * @param jscMaxPayloadWait maximum time to wait for JavaScript payload
     * @return JavaScript payload, or an empty payload if collection failed
     */
    public Payload generateJscPayload(long jscMaxPayloadWait) {
        this.diLogger.logDebug("Collecting web parameters with time limit = " + jscMaxPayloadWait);

        Payload payload = null;
        try {
            String payloadString = this.jscHandler.getPayload(jscMaxPayloadWait);
            // A valid payload string begins with "TF1;"; any other text is treated as an error
            // message and recorded as 108.
            if (!payloadString.startsWith("TF1;")) {
                // JavaScript collection failed
                this.diLogger.logDebug("JSC failed with error: " + payloadString);
                this.collectionStatus.addStatusCode(108);
            } else {
                payload = new Payload(payloadString);
            }
        } catch (ExecutionException ex) {
            this.collectionStatus.addStatusCode(106);
        } catch (TimeoutException ex) {
            this.collectionStatus.addStatusCode(105);
        } catch (InterruptedException ex) {
            this.collectionStatus.addStatusCode(107);
        }

        // Returns an empty Payload rather than null on these failures, so native values can still
        // be injected into it.
        return payload == null ? new Payload() : payload;
    }

    /**
     * Get the version of collector
     *
     * @return Version string
     */
    public String getVersion() {
        return CollectorUtils.getVersion();
    }

    public void injectNativeParameters(Payload payload) {
        if (payload == null) {
            return;
        }

        this.diLogger.logDebug("Collecting native parameters");
        // non-persistent collector
        this.nonPersistentCollector.collect(payload, this.collectionStatus);

        // Non-persistent values go in first, and the persistent collector then works on the same
        // payload and status.
        if (this.includePrivateData && this.persistentCollector != null) {
            // persistent collector
            this.persistentCollector.collect(payload, this.collectionStatus);
        }

        // Appended last so that codes from both collectors, and from any earlier script step, are
        // included.
        payload.addCollectionStatus(this.collectionStatus);
    }

}
