/*
 * Turns the network and GPS providers on and off together and routes their fixes to a
 * LocationFoundCallback. Each provider gets its own GaldaVoLocationListener, and the gpsTracking
 * and networkTracking flags record which are registered. warmUp registers listeners with no
 * callback and a Handler timeout removes them later. startTracking first ends any warm-up, then
 * registers listeners that carry the caller's callback. The deprecated findCurrentLocation and
 * showProgressDialog pair wraps the callback so a failed lookup also stops tracking and dismisses
 * the dialog.
 */
package com.galdavo.mobile.util.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

/**
 * Class to abstract away the horror that is the Android location APIs
 * 
 * Caller, start the finder with startTracking(LocationFoundCallback)
 * and get a Location back from handleNewLocation when a location is found.
 */
public class LocationFinder {
	
	/**
	 * The default time to spend "warming up" the location listener. This helps provide better accuracy than waiting
	 * until the first location is found.
	 */
	private static final int DEFAULT_WARMUP_TIME_MS = 20000;
	
	private WaitingForGPSDialog dialog;
	private LocationFoundCallback internalCallback;
	private boolean gpsTracking = false;
	private boolean networkTracking = false;
	private boolean warmingUp = false;
	/**
	 * Created on the constructing thread, so a LocationFinder must be built on a thread with a
	 * Looper, such as the UI thread; the timeout then runs on that thread.
	 */
	private Handler warmupTimeoutHandler = new Handler();
	private Runnable stopWarmupTimeoutRunnable = new Runnable() {
		
		@Override
		public void run() {
			stopWarmup();
		}
	};
	
	protected LocationManager locationManager;
	
	protected LocationListener networkListener;
	protected LocationListener gpsListener;

	protected Context context;
	
	public LocationFinder(Context context) {
		this.context = context;
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}
	
	/**
	 * Starts the location warm up process. Call and forget. Make sure you call shutdown
	 * when done with the activity that called this
	 */
	public void warmUp() {
		warmUp(DEFAULT_WARMUP_TIME_MS);
	}
	
	public void warmUp(int timeoutMs) {
		// Listeners get a null callback, so fixes during warm-up are only stored and nothing is
		// reported.
		warmingUp = true;
		turnOnAllProviders(null);
		warmupTimeoutHandler.postDelayed(stopWarmupTimeoutRunnable, timeoutMs);
	}
	
	/**
	 * Cancels any pending warm-up timeout before unregistering whatever listeners are on.
	 */
	public void shutdown() {
		warmupTimeoutHandler.removeCallbacks(stopWarmupTimeoutRunnable);
		stopTracking();
	}
	
	private void stopWarmup() {
		if (warmingUp) {
			warmingUp = false;
			stopTracking();
		}
	}

	@Deprecated
	public void findCurrentLocation(LocationFoundCallback findLocationCallback) {
		internalCallback = new InternalLocationFoundCallback(findLocationCallback);
		startTracking(internalCallback);
	}
	
	@Deprecated
	public void showProgressDialog(final Activity activity) {
		// Reads internalCallback, so findCurrentLocation must have been called first or the
		// dialog's buttons report to a null callback.
		dialog = new WaitingForGPSDialog(activity, this);
		dialog.show(internalCallback);
	}

	public boolean isTracking() {
		return gpsTracking || networkTracking;
	}

	public boolean isNetworkAvailable() {
		return this.locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public boolean isGpsAvailable() {
		return this.locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	private void startNetworkTracking(LocationFoundCallback callback) {
		this.networkListener = new GaldaVoLocationListener(callback);
		networkTracking = true;
		// Asks for updates at most every 500 ms and after at least 3 m of movement.
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 500, 3, networkListener);
	}

	private void stopNetworkTracking() {
		if (!this.networkTracking) {
			throw new IllegalStateException(
					"Not currently tracking");
		}
		locationManager.removeUpdates(this.networkListener);
		networkTracking = false;
	}

	private void startGPSTracking(LocationFoundCallback callback) {
		this.gpsListener = new GaldaVoLocationListener(callback);
		gpsTracking = true;
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				500, 3, gpsListener);
	}

	private void stopGPSTracking() {
		if (!this.gpsTracking) {
			throw new IllegalStateException(
					"Not currently tracking");
		}
		locationManager.removeUpdates(gpsListener);
		gpsTracking = false;
	}
	
	/**
	 * Prefers the last known GPS fix, falls back to the network's, and returns null when neither
	 * enabled provider has one.
	 */
	public Location getLastFix() {
		if (isGpsAvailable()) {
			Location gpsLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (gpsLoc != null) {
				return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
		}
		if (isNetworkAvailable()) {
			Location networkLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (networkLoc != null) {
				return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		}
		
		return null;
	}
	
	private void turnOnAllProviders(LocationFoundCallback callback) {
		//intentional - turn them both on so a section of the location doesn't have crappy accuracy
		
		if (isNetworkAvailable()) {
			if (this.networkTracking) {
				// already on - leave the current tracking as it is
				return;
			}

			this.networkTracking = true;
		}

		if (isGpsAvailable()) {
			if (this.gpsTracking) {
				// already on - leave the current tracking as it is
				return;
			}

			this.gpsTracking = true;
		}

		if (networkTracking) {
			startNetworkTracking(callback);
		}
		if (gpsTracking) {
			startGPSTracking(callback);
		}
	}
	
	public void startTracking(LocationFoundCallback callback) {
		if (callback == null) {
			throw new IllegalStateException("need a callback, yo");
		}
		// Ends warm-up first so its callback-less listeners are removed and replaced by ones that
		// report to callback.
		stopWarmup();
		turnOnAllProviders(callback);
		// Both flags still false means neither provider is enabled, and this is reported at once
		// as a failed lookup.
		if (!networkTracking && !gpsTracking) {
			callback.handleFailedLookup("No location providers available");
		}
	}

	public void stopTracking() {
		if (this.networkTracking) {
			stopNetworkTracking();
		}
		if (this.gpsTracking) {
			stopGPSTracking();
		}
	}
	
	public boolean isMostAccurate(Location loc) {
		// True for any GPS fix, and for a network fix only while GPS is not being tracked; for
		// example, a network fix with GPS on returns false.
		return "gps".equals(loc.getProvider()) || !gpsTracking && "network".equals(loc.getProvider());
	}
	
	public boolean isNetworkTracking() {
		return networkTracking;
	}
	
	private class InternalLocationFoundCallback implements LocationFoundCallback {
		
		private LocationFoundCallback realCallback;

		public InternalLocationFoundCallback(LocationFoundCallback realCallback) {
			this.realCallback = realCallback;
		}

		@Override
		public void handleFailedLookup(String reason) {
			// Stops tracking and dismisses the dialog before forwarding, so a cancel or override
			// ends the search.
			stopLocationSearch();
			realCallback.handleFailedLookup(reason);
		}

		@Override
		public void handleNewLocation(Location loc) {
			realCallback.handleNewLocation(loc);
		}
		
		public void stopLocationSearch() {
			LocationFinder.this.stopTracking();
			if (dialog != null) {
				dialog.dismiss();
			}
		}
		
	}
	
}
