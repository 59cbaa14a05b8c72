/*
 * Reports whether any network the device knows of is in the CONNECTED state, using a Context taken
 * from Koin's root scope. Any exception, such as no Context being registered, is logged and turned
 * into false.
 */
package com.galvedex.satellite.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.koin.core.KoinComponent

object NetworkUtil : KoinComponent {

    fun isConnected(): Boolean {
        return try {
            val scope = getKoin().rootScope
            val context : Context by lazy {scope.get<Context>() }
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.allNetworkInfo

            // A null network list counts as offline.
            if (info != null) {
                for (i in info.indices) {
                    if (info[i].state == NetworkInfo.State.CONNECTED) {
                        return true
                    }
                }
            }

            false
        } catch (e: Exception) {
            AppLog.d(AppLog.instance, e.localizedMessage)
            return false
        }
    }

}
