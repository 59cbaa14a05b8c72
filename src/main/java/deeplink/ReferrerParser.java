package deeplink;

import android.net.Uri;

/**
 * Reads an activity referrer of the form android-app://{package}[/{scheme}/{host}/...]
 * (UIUtils.updateUTMParamsForApp): the referring app's package is the host part.
 */
public final class ReferrerParser {
    private final String packageName;

    private ReferrerParser(String packageName) {
        this.packageName = packageName;
    }

    public static ReferrerParser parse(Uri referrer) {
        return new ReferrerParser(referrer == null ? null : referrer.getHost());
    }

    public String getPackageName() {
        return packageName;
    }
}
