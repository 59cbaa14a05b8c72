package com.galvedex.zdocs.common.utils

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger
import io.reactivex.rxjava3.core.Scheduler as Dispatcher
import io.reactivex.rxjava3.core.Single as SingleStream

/**
 * Extension function to simplify the use of LayoutInflater.
 */
fun ViewGroup.inflate(resource: Int, attachToRoot: Boolean = false): View {
    // With attachToRoot false, the inflated view is returned and it still gets the parent's layout
    // params.
    return LayoutInflater.from(context).inflate(resource, this, attachToRoot)
}

/**
 * Loads bitmap to ImageView asynchronously.
 */
fun ImageView.setBitmapAsynchronously(
    bitmapProvider: () -> Bitmap,
    ioScheduler: Dispatcher,
    uiScheduler: Dispatcher,
): Disposable {
    // The provider runs on ioScheduler and setImageBitmap on uiScheduler. Disposing the result
    // drops a pending set. Errors are only logged, so the image stays unchanged.
    return SingleStream.fromCallable { bitmapProvider() }
        .subscribeOn(ioScheduler)
        .observeOn(uiScheduler)
        .subscribeBy(
            onError = { Logger.error(it, "Failed to create a Bitmap from the url") },
            onSuccess = { setImageBitmap(it) },
        )
}

/** Allows for a more descriptive calling perspective */
fun View.show() {
    visibility = View.VISIBLE
}

/** Allows for a more descriptive calling perspective */
fun View.hide() {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    visibility = View.GONE
}

/**
 * With no argument this shows the view.
 */
fun View.toggleVisibility(isVisible: Boolean = true) {
    if (isVisible) {
        show()
    } else {
        hide()
    }
}
