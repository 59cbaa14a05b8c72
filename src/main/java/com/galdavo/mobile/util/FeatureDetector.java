package com.galdavo.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Tells whether an installed activity can handle an intent, before AreaPageActivity or
 * WebViewActivity starts it.
 */
public final class FeatureDetector {

    private FeatureDetector() {
    }

    public static boolean isAvailable(Context context, Intent intent) {
        return context != null && intent != null
                && !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
