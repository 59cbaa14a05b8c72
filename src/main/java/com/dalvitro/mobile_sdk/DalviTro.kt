package com.dalvitro.mobile_sdk

import android.app.Application
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import com.dalvitro.mobile_sdk.main.HSAccountDefender
import com.dalvitro.mobile_sdk.main.HSBotDefender
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import com.dalvitro.mobile_sdk.web_view_interception.HSJavaScriptInterface
import app.session.MobileSdk
import app.elritix.ChallengeWebViewClient
import java.lang.ref.WeakReference

@Keep
object DalviTro {
    @JvmField val BD: HSBotDefender = HSBotDefender
    @JvmField val AD: HSAccountDefender = HSAccountDefender

    /**
     * Fetches Account Defender object.
     * @return Account Defender object.
     */
    fun getAD(): HSAccountDefender {
        return AD
    }

    /**
     * Fetches Bot Defender object.
     * @return Bot Defender object.
     */
    fun getBD(): HSBotDefender {
        return BD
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
        val manager = MobileSdk
        // Registers the web view once, guarded by the manager's lock.
        manager.webViewLock.lock()
        var registered: WeakReference<WebView>? = null
        for (holder in manager.webViews) {
            if (holder.get() == webView) {
                registered = holder
                break
            }
        }
        if (registered == null) {
            manager.webViews.add(WeakReference(webView))
        }
        manager.webViewLock.unlock()
        val client = ChallengeWebViewClient()
        client.manager = manager
        // The caller's client, possibly null, is held by the replacement client; assigning
        // webViewClient later would displace the replacement.
        client.delegate = webViewClient
        webView.webViewClient = client
        webView.settings.javaScriptEnabled = true
        val javaScriptInterface = HSJavaScriptInterface()
        javaScriptInterface.get_internal().a = manager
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
        MobileSdk.start(application, arrayListOf(appId), policy)
    }

    fun vid(appId: String? = null): String?
    {
        // Returns null when no entry is found for appId; null is the default.
        return MobileSdk.findSession(appId)?.vid()
    }

    /**
     * Starts `DalviTro` SDK.
     * @param application `Application` object.
     * @param appIds An array of the HUMAN Security application identifiers.
     * @param policy Policy object.
     */
    fun start(application: Application, appIds: ArrayList<String>, policy: HSPolicy)
    {
        MobileSdk.start(application, appIds, policy)
    }
}
