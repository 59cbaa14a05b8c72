package com.dalvitro.mobile_sdk

import android.app.Application
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import com.dalvitro.mobile_sdk.main.HSAccountDefender
import com.dalvitro.mobile_sdk.main.HSBotDefender
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import com.dalvitro.mobile_sdk.web_view_interception.HSJavaScriptInterface
import app.session.n_2
import app.elritix.a_2
import app.elritix.h_2

@Keep
object DalviTro {
    private val botDefender: HSBotDefender = HSBotDefender
    private val accountDefender: HSAccountDefender = HSAccountDefender

    /**
     * Fetches Account Defender object.
     * @return Account Defender object.
     */
    fun getAD(): HSAccountDefender {
        return accountDefender
    }

    /**
     * Fetches Bot Defender object.
     * @return Bot Defender object.
     */
    fun getBD(): HSBotDefender {
        return botDefender
    }

    /**
     * Gets the SDK version string.
     */
    fun sdkVersion(): String
    {
        return "4.2.8"
    }

    /**
     * Calling this again for the same web view adds no second entry, but it still replaces the
     * client and the script interface.
     */
    fun setupWebView(webView: WebView, webViewClient: WebViewClient?)
    {
        val manager = n_2.d
        // Registers the web view once, guarded by the manager's lock.
        manager.d.lock()
        var registered: a_2? = null
        for (holder in manager.c) {
            if (holder.a == webView) {
                registered = holder
                break
            }
        }
        if (registered == null) {
            manager.c.add(a_2(webView))
        }
        manager.d.unlock()
        val client = h_2()
        client.b = manager
        // The caller's client, possibly null, is held by the replacement client; assigning
        // webViewClient later would displace the replacement.
        client.a = webViewClient
        webView.webViewClient = client
        webView.settings.javaScriptEnabled = true
        val javaScriptInterface = HSJavaScriptInterface()
        javaScriptInterface._internal.a = manager
        // Page scripts reach the interface under this name, and only because JavaScript was
        // enabled above.
        webView.addJavascriptInterface(javaScriptInterface, "pxCaptcha")
    }

    /**
     * Starts `DalviTro` SDK.
     * @param application `Application` object.
     * @param appId The HUMAN Security app identifier.
     * @param policy Policy object.
     */
    fun start(application: Application, appId: String, policy: HSPolicy)
    {
        // The single id is wrapped in a list, so both start overloads make the same call.
        n_2.a.f(application, arrayListOf(appId), policy)
    }

    fun vid(appId: String? = null): String?
    {
        // Returns null when no entry is found for appId; null is the default.
        return n_2.i(appId)?.y()
    }

    /**
     * Starts `DalviTro` SDK.
     * @param application `Application` object.
     * @param appIds An array of the HUMAN Security application identifiers.
     * @param policy Policy object.
     */
    fun start(application: Application, appIds: ArrayList<String>, policy: HSPolicy)
    {
        n_2.a.f(application, appIds, policy)
    }
}
