package com.callano.networking.utils

import android.content.Context
import android.net.ConnectivityManager

/** Tells whether the device has a connected network for requests to go out on. */
class NetworkTaskHelper(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isNetworkEnabled(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
