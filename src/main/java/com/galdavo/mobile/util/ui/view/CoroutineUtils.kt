/*
 * Hands AppIndexingTool start and stop calls to fire-and-forget coroutines on one shared
 * background dispatcher, so callers return at once without waiting for the indexing work.
 */
package com.galdavo.mobile.util.ui.view

import android.content.Context

import com.galdavo.mobile.util.AppIndexingTool

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One at a time, so start and stop requests run in the order they were made.
private val appIndexDispatcher = Dispatchers.IO.limitedParallelism(1)

fun startAppIndex(context: Context, seoAreaPageTitle: String, seoAreaPageUrl: String, tagName: String) {
    // Each call makes a new scope that nothing owns, so the job is not cancelled when the calling
    // screen goes away.
    CoroutineScope(appIndexDispatcher).launch {
        AppIndexingTool.startAppIndexing(context, seoAreaPageTitle, seoAreaPageUrl, tagName)
    }
}

fun stopAppIndex(context: Context, seoAreaPageTitle: String?, seoAreaPageUrl: String?, tagName: String) {
    CoroutineScope(appIndexDispatcher).launch {
        AppIndexingTool.stopAppIndexing(context, seoAreaPageTitle, seoAreaPageUrl, tagName)
    }
}
