package com.galdavo.mobile.util;

import android.content.Context;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GoogleAnalyticsTool {

	private static final String TAG = GoogleAnalyticsTool.class.getSimpleName();

	/**
	 * Fetches the Google Play Services Advertising ID on a background thread and sets it
	 * as custom dimension 10 on the tracker.
	 * @param context used by the tracker and the advertising ID client
	 */
	public static void getAdvertisingIdThread(final Context context) {
		Log.v(TAG, "getAdvertisingIdThread()");
		// The context is set on the calling thread before the worker starts.
		EasyTracker.getInstance().setContext(context);
		// getAdvertisingIdInfo blocks and cannot run on the main thread, hence the separate
		// thread.
		new Thread(new Runnable() {
		    public void run() {
		        AdvertisingIdClient.Info adInfo = null;
		        try {
		            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
		        } catch (Exception e) {
		            Log.e(TAG, e.toString());
		        }
		        if(adInfo != null) {
		            final String id = adInfo.getId();
		            Log.d(TAG, "advertising ID - " + id);
		            final Tracker tracker = EasyTracker.getTracker();
		            tracker.setCustomDimension(10, id);
		        }
		    }
		}).start();
	}

}
