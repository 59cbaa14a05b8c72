package app.elritix

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.session.MobileSdk

/** The client DalviTro.setupWebView puts on a web view; it hands every call on to the app's own. */
class ChallengeWebViewClient : WebViewClient() {
    var delegate: WebViewClient? = null
    var manager: MobileSdk? = null

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        delegate?.shouldOverrideUrlLoading(view, request) ?: false

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        delegate?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        delegate?.onPageFinished(view, url)
    }
}
