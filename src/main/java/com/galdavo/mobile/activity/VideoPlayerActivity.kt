/*
 * Plays a YouTube embed page for a video id in a full-screen WebView with autoplay. start puts the
 * id and title into the intent, and onCreate reads them back and closes at once if the id is
 * missing.
 */
package com.galdavo.mobile.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.ComponentActivity

/**
 * Plays a listing's YouTube video full screen in the YouTube embed player (a WebView), titled
 * with the video's label. Started from the media center's Videos tab.
 */
class VideoPlayerActivity : ComponentActivity() {

    companion object {
        private const val EXTRA_VIDEO_ID = "videoId"
        private const val EXTRA_TITLE = "title"

        @JvmStatic
        fun start(context: Context, videoId: String, title: String) {
            context.startActivity(
                Intent(context, VideoPlayerActivity::class.java)
                    .putExtra(EXTRA_VIDEO_ID, videoId)
                    .putExtra(EXTRA_TITLE, title)
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoId = intent.getStringExtra(EXTRA_VIDEO_ID)
        // A null or empty id finishes the activity before any WebView or URL is created.
        if (videoId.isNullOrEmpty()) {
            finish()
            return
        }
        // If the title extra is absent, the activity title is set to null.
        title = intent.getStringExtra(EXTRA_TITLE)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // The embed player needs JavaScript, and lifting the gesture requirement lets autoplay=1
        // start playback without a tap.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.webChromeClient = WebChromeClient()
        webView.loadUrl("https://www.youtube.com/embed/$videoId?autoplay=1")
        setContentView(webView)
    }
}
