/*
 * A Future<String> whose value is produced by script running in a hidden WebView. The constructor
 * posts WebView creation to the main thread, loads the given HTML, and exposes a Callback to the
 * page under the name TelraNix. The page calls start() to release the validation latch, then
 * resolve(data) or reject(message) to complete the result; a failure while building the WebView
 * completes it with that error instead. Only the first completion counts, and each completion, as
 * well as a timed-out get, destroys the WebView on the main thread.
 */
package com.telranix.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class JavaScriptFuture implements Future<String> {
    /**
     * These three fields are written by Callback methods on a WebView thread and read by waiting
     * threads. Being volatile and written before the latch countdown, they are visible once
     * resultLatch reaches zero.
     */
    private volatile String result = null;
    private volatile Throwable error = null;
    private volatile WebView hostView = null;
    private final DILogger diLogger;
    /**
     * Released by start() or by setException, so validate does not wait out its full timeout after
     * a setup failure.
     */
    private final CountDownLatch validLatch;
    /**
     * Reaches zero once, on the first set or setException; both methods return early after that.
     */
    private final CountDownLatch resultLatch;

    class Callback {
        private Callback() {
        }

        @JavascriptInterface
        public void reject(String message) {
            try {
                diLogger.logDebug("Received error callback");
            } catch (Throwable ignore) {
            }
            // fillInStackTrace returns a Throwable, which matches setException's parameter type.
            setException(new TelraNixException(message).fillInStackTrace());
        }

        @JavascriptInterface
        public void resolve(String data) {
            try {
                diLogger.logDebug("Received payload callback");
            } catch (Throwable ignore) {
            }
            set(data);
        }

        @JavascriptInterface
        public void start() {
            try {
                diLogger.logDebug("Sending WebView validation signal");
            } catch (Throwable ignore) {
            }
            validLatch.countDown();
        }

    }

    public JavaScriptFuture(final Context context, final String htmlText) {
        this.diLogger = DILogger.getInstance();
        this.validLatch = new CountDownLatch(1);
        this.resultLatch = new CountDownLatch(1);

        // The WebView must be created and used on the main thread, so all setup is posted there
        // and the constructor returns before the page loads.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
            public void run() {
                try {
                    WebView webView = new WebView(context);
                    // Stored before the page loads, so destroyWebView, which also runs on the main
                    // thread, finds it even if the script completes at once.
                    hostView = webView;
                    webView.setWebViewClient(new WebViewClient());
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");

                    diLogger.logDebug("Created WebView");

                    // enable JavaScript, hook our class to the webView object and set the loaded HTML
                    JavaScriptFuture.Callback callback = new Callback();
                    Build.DEVICE.startsWith("generic");
                    // Page script must reach this object under the name "TelraNix".
                    webView.addJavascriptInterface(callback, "TelraNix");
                    // A null base URL loads the HTML as inline UTF-8 data; from then on the script
                    // drives both latches through the TelraNix object.
                    webView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);

                    diLogger.logDebug("Started JSC");
                } catch (Throwable th) {
                    // Any setup failure completes the future with that error and also releases the
                    // validation latch.
                    setException(th);
                }
            }
        });

        diLogger.logDebug("Posted request to main looper");
    }

    private void set(String result) {
        // Ignores later completions, so a resolve after a reject, or a second resolve, has no
        // effect.
        if (this.resultLatch.getCount() == 0) {
            return;
        }

        try {
            diLogger.logDebug("Setting script result");
        } catch (Throwable ignore) {
        }

        // The result is stored before countDown so that a waiter released by the latch sees it.
        this.result = result;
        this.resultLatch.countDown();
        destroyWebView();
    }

    /**
     * Posts to the main thread because WebView methods must run there. Clearing hostView before
     * destroying makes any further call a no-op.
     */
    private void destroyWebView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebView view = hostView;
                hostView = null;
                if (view != null) {
                    view.destroy();
                }
            }
        });
    }

    final void setException(Throwable error) {
        if (this.resultLatch.getCount() == 0) {
            return;
        }

        // Releasing the validation latch here makes validate return true instead of waiting out
        // its timeout after an error.
        this.validLatch.countDown();

        try {
            diLogger.logError("Script error: " + error.getMessage());
        } catch (Throwable ignore) {
        }

        this.error = error;
        this.resultLatch.countDown();
        destroyWebView();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancellation is not supported, so isCancelled stays false as well.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return resultLatch.getCount() == 0;
    }

    /**
     * Waits up to timeout milliseconds for the page's start() call or an error; false means
     * neither arrived in time.
     */
    public boolean validate(long timeout) throws InterruptedException {
        return this.validLatch.await(timeout, TimeUnit.MILLISECONDS);
    }

    @Override
    public String get() throws InterruptedException, ExecutionException {
        diLogger.logDebug("Waiting for result signal");
        // Blocks with no time limit. Called on the main thread before setup has run, it would
        // never return, because the posted WebView creation could not run.
        resultLatch.await();
        diLogger.logDebug("Received signal");

        // An error takes precedence over any result, and the original Throwable becomes the cause
        // of the ExecutionException.
        if (error != null) {
            throw new ExecutionException(error);
        }

        return result;
    }

    @Override
    public String get(long timeout, TimeUnit unit)
            throws InterruptedException,
            ExecutionException,
            TimeoutException {

        diLogger.logDebug("Waiting for result signal");
        if (!resultLatch.await(timeout, unit)) {
            // On timeout the result latch stays open, and the WebView is torn down now rather than
            // on completion.
            destroyWebView();
            throw new TimeoutException();
        }
        diLogger.logDebug("Received signal");

        if (error != null) {
            throw new ExecutionException(error);
        }

        return result;
    }

}
