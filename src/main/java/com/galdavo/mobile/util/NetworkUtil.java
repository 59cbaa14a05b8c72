package com.galdavo.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Connectivity check of the app's screens (MainActivity, commute details); the messaging library
 * has its own com.galvedex.satellite.util.NetworkUtil, which takes its Context from Koin.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** True when the active network has internet capability; false without a context or network. */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
