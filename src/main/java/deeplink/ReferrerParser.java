package deeplink;

import android.net.Uri;

/**
 * Reads an "android-app://package/scheme/host/path" referrer: the package of the app that sent
 * the user, and the deep link it opened.
 */
public final class ReferrerParser {

    private final String packageName;
    private final Uri deepLinkUri;

    private ReferrerParser(String packageName, Uri deepLinkUri) {
        this.packageName = packageName;
        this.deepLinkUri = deepLinkUri;
    }

    public static ReferrerParser parse(Uri referrer) {
        if (referrer == null || !"android-app".equals(referrer.getScheme())) {
            throw new IllegalArgumentException("not an android-app referrer: " + referrer);
        }
        Uri deepLink = null;
        java.util.List<String> segments = referrer.getPathSegments();
        if (segments.size() > 0) {
            Uri.Builder builder = new Uri.Builder().scheme(segments.get(0));
            if (segments.size() > 1) {
                builder.authority(segments.get(1));
                for (int i = 2; i < segments.size(); i++) {
                    builder.appendPath(segments.get(i));
                }
            }
            builder.encodedQuery(referrer.getEncodedQuery()).encodedFragment(referrer.getEncodedFragment());
            deepLink = builder.build();
        }
        return new ReferrerParser(referrer.getAuthority(), deepLink);
    }

    public String getPackageName() {
        return packageName;
    }

    public Uri getDeepLinkUri() {
        return deepLinkUri;
    }
}
