// Stand-in for Instant Apps (com.google.android.instantapps), which the registry does not serve: only the members this app calls.
package com.google.android.instantapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/** Asks the platform whether this process runs as an instant app, and offers the full install. */
public final class InstantApps {
    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }

    /** Opens the store page of this package; the post-install intent and referrer ride along as extras. */
    public static boolean showInstallPrompt(Activity activity, Intent postInstallIntent, int requestCode, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()
                + (referrer == null ? "" : "&referrer=" + Uri.encode(referrer))));
        intent.putExtra("postInstallIntent", postInstallIntent);
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
