// Stand-in for ML Kit's document scanner entry point (Google Play services' scanner is not served by the registry; see README).
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Hands out scanners. This machine has no Play services scanner module, so a scan cannot start. */
public final class GmsDocumentScanning {
    private GmsDocumentScanning() {
    }

    public static Scanner getClient(GmsDocumentScannerOptions options) {
        return new Scanner(options);
    }

    public static final class Scanner {
        private final GmsDocumentScannerOptions options;

        Scanner(GmsDocumentScannerOptions options) {
            this.options = options;
        }

        /** Fails: the scanner UI lives in Play services, which this device lacks. */
        public Task<IntentSender> getStartScanIntent(Activity activity) {
            return Tasks.forException(new IllegalStateException("Document scanner module not available"));
        }
    }
}
