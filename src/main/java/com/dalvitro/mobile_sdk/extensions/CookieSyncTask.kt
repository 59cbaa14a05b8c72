package com.dalvitro.mobile_sdk.extensions

import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager

import java.net.HttpCookie
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Copies the given cookies into the WebView cookie manager on the main thread.
 */
internal class CookieSyncTask(
    private val cookies: ArrayList<HttpCookie>
) {
    /**
     * The CookieManager is fetched on the calling thread, but syncCookies runs later on the main
     * thread, so run returns before any cookie is set.
     */
    fun run() {
        try {
            val instance = CookieManager.getInstance()

            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post { syncCookies(instance, cookies) }
        } catch (e: Exception) {

        }
    }

    companion object {
        fun syncCookies(instance: CookieManager, cookies: ArrayList<HttpCookie>) {
            try {
                instance.setAcceptCookie(true)
                val cookies_iter: Iterator<*> = cookies.iterator()
                while (cookies_iter.hasNext()) {
                    val cooke = cookies_iter.next() as HttpCookie

                    // A zero or positive max age gets a rebuilt string with domain, path, expires and
                    // secure; a negative one, including HttpCookie's -1, falls to toString.
                    if (cooke.maxAge >= 0) {

                        // We can set the properties here, such as path and domain:
                        val cook_val =
                            cooke.name + "=" + cooke.value + "; domain=" + cooke.domain + "; path=" + cooke.path
                        val nowString = StringBuffer(cook_val)

                        // Now we handle the age:
                        if (cooke.maxAge >= 0) {

                            // Cookie age is valid:
                            val now = Date(System.currentTimeMillis()
                                    + cooke.maxAge * 1000)
                            // maxAge is in seconds, so 3600 puts the expiry 3,600,000 ms after
                            // now; Locale.US keeps day and month names in English.
                            val dateFormat: DateFormat = SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US)
                            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                            val formatDate = dateFormat.format(now)
                            nowString.append("; expires=").append(formatDate)
                        }
                        if (cooke.secure) {
                            nowString.append("; secure")
                        }

                        val cookie_string = nowString.toString()
                        // The cookie's domain is passed as the URL the cookie is stored under.
                        instance.setCookie(cooke.domain, cookie_string)
                    } else {
                        // Cookies with a negative max age are set as they are:
                        instance.setCookie(cooke.domain, cooke.toString())
                    }
                }
            } catch (t: Exception) {

            }
        }
    }
}
