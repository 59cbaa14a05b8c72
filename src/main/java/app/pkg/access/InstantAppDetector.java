/*
 * Reports whether the app runs as an instant app and caches the answer in static fields tied to
 * one application context. The synchronized method recomputes the answer when it is called with a
 * different application context. On Android O and later the package manager decides.
 */
package app.pkg.access;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Utility class used for detecting whether the app runs as an instant app.
 */
public class InstantAppDetector {

    private static Context appContext;
    private static Boolean cachedInstantApp;

    // The result is cached per application context.
    public static synchronized boolean isInstantApp(final Context context) {
        Context applicationContext = context.getApplicationContext();
        if (appContext != null && cachedInstantApp != null && appContext == applicationContext) {
            return cachedInstantApp;
        }
        cachedInstantApp = null;

        if (PlatformVersion.isAtLeastO()) {
            cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                // Before O the class loader is probed: loading the class gives true, and
                // ClassNotFoundException gives false.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = true;
            } catch (ClassNotFoundException ignored) {
                cachedInstantApp = false;
            }
        }
        appContext = applicationContext;
        return cachedInstantApp;
    }
}
