package deeplink;

import android.net.Uri;

/**
 * Reads an {@code android-app://<package>[/<scheme>/<host>/<path>]} referrer, as Android reports
 * the app that opened a deep link.
 */
public final class ReferrerParser {

    private final String packageName;

    private ReferrerParser(String packageName) {
        this.packageName = packageName;
    }

    public static ReferrerParser parse(Uri referrer) {
        return new ReferrerParser(referrer == null ? null : referrer.getHost());
    }

    /** The referring app's package, or null when the referrer names none. */
    public String getPackageName() {
        return packageName;
    }
}
