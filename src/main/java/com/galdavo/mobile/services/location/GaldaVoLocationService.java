/*
 * Offers two things: geocoding an address through the API inside an ApiCallDialog, and finding the
 * device location from the network and GPS providers. findCurrentLocation shows a
 * WaitingForGPSDialog and starts tracking through an internal callback that wraps the caller's. A
 * most-accurate fix stops tracking and dismisses the dialog, while coarser fixes reach the caller
 * only when they improve on the accuracy shown. The networkTracking and gpsTracking flags record
 * which providers have listeners, and the stop methods depend on them.
 */
package com.galdavo.mobile.services.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.api.web.account.GeocodeRequestHandler;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.ui.dialog.api.ApiCallDialog;

public class GaldaVoLocationService {

	/**
	 * 1000 * 60 * 2 = 120,000 milliseconds.
	 */
	public static final int LOCATION_RECYCLE_TIMEOUT  = 1000 * 60 * 2; // 2 minutes
	protected Context context;
	protected GaldaVoServices services;

	protected LocationManager locationManager;
	protected LocationListener gpsListener, networkListener;
	private boolean gpsTracking = false, networkTracking = false;
	private WaitingForGPSDialog dialog;

	public GaldaVoLocationService(GaldaVoServices services) {
		this.services = services;
		// The context is the Activity itself; the LocationManager is looked up from it.
		this.context = services.activity;
		this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
	}

	public ApiCallDialog<GeocodeRequestHandler.GeocodeResult> geocodeAddress(String address, AddressFoundCallback callback) {
		return geocodeAddressWithGaldaVo(address, callback);
	}

	/**
	 * The dialog calls dispatchApiCall with the callback it wants used, and the geocode request
	 * goes through the shared API service. The started dialog is returned so the caller can hold
	 * it.
	 */
	public ApiCallDialog<GeocodeRequestHandler.GeocodeResult> geocodeAddressWithGaldaVo(final String address, AddressFoundCallback callback) {
		ApiCallDialog<GeocodeRequestHandler.GeocodeResult> geocodeDialog = new ApiCallDialog<GeocodeRequestHandler.GeocodeResult>(services.activity, callback) {
			@Override
			protected void dispatchApiCall(GaldaVoApiRequestHandler.ApiCallback<GeocodeRequestHandler.GeocodeResult> useThisCallback) {
				GaldaVoLocationService.this.services.api.geocode(address, useThisCallback);
			}
		};
		geocodeDialog.start();
		return geocodeDialog;
	}

	/**
	 * Each call builds a new dialog and overwrites this.dialog, which the internal callback reads
	 * when fixes arrive.
	 */
	public void findCurrentLocation(LocationFoundCallback findLocationCallback) {
		InternalLocationFoundCallback internalCallback = new InternalLocationFoundCallback(findLocationCallback);
		this.dialog = new WaitingForGPSDialog(services.activity, this);
		dialog.show(internalCallback);
		startTracking(internalCallback);
	}

	public boolean isNetworkAvailable() {
		return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public boolean isGpsAvailable() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * A minimum time of 0 and a minimum distance of 0 request every update the provider produces.
	 */
	private void startNetworkTracking(LocationFoundCallback callback) {
		networkListener = new GaldaVoLocationListener(callback);
		networkTracking = true;
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
	}

	/**
	 * Throws when no network listener is registered, so callers check networkTracking first.
	 */
	private void stopNetworkTracking() {
		if (!networkTracking) {
			throw new IllegalStateException("Not currently tracking");
		}
		locationManager.removeUpdates(networkListener);
		networkTracking = false;
	}

	private void startGPSTracking(LocationFoundCallback callback) {
		gpsListener = new GaldaVoLocationListener(callback);
		gpsTracking = true;
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
	}

	private void stopGPSTracking() {
		if (!gpsTracking) {
			throw new IllegalStateException("Not currently tracking");
		}
		locationManager.removeUpdates(gpsListener);
		gpsTracking = false;
	}

	/**
	 * Tries the network provider's last known location first, then GPS. Returns null when the
	 * providers are disabled or have no stored fix.
	 */
	public Location getLastFix() {
		if (isNetworkAvailable()) {
			Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		}

		if (isGpsAvailable()) {
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
		}

		return null;
	}

	/**
	 * The flags are set here, before the listeners start. If an enabled provider's flag is already
	 * set, the method returns without starting anything. Example: both providers enabled and
	 * neither tracking, so both flags are set and both listeners share one callback.
	 */
	public void startTracking(LocationFoundCallback callback) {
		if (isNetworkAvailable()) {
			if (networkTracking) {
				//already tracking
				return;
			} else {
				networkTracking = true;
			}
		}
		if (isGpsAvailable()) {
			if (gpsTracking) {
				//already tracking
				return;
			} else {
				gpsTracking = true;
			}
		}
		// With no provider enabled, the failure is reported and neither listener below starts.
		if (!networkTracking && !gpsTracking) {
			callback.handleFailedLookup("No location providers available");
		}

		if (networkTracking) {
			startNetworkTracking(callback);
		}
		if (gpsTracking) {
			startGPSTracking(callback);
		}
	}

	/**
	 * Checks each flag first because the stop methods throw when their flag is clear.
	 */
	public void stopTracking() {
		if (networkTracking) {
			stopNetworkTracking();
		}
		if (gpsTracking) {
			stopGPSTracking();
		}
	}

	/**
	 * A GPS fix always counts as most accurate. A network fix counts only while GPS is not
	 * tracking. Example: a network fix that arrives during GPS tracking returns false.
	 */
	public boolean isMostAccurate(Location location) {
		return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ||
				(!gpsTracking && LocationManager.NETWORK_PROVIDER.equals(location.getProvider()));
	}

	public boolean isNetworkTracking() {
		return networkTracking;
	}

	/**
	 * Sits between the providers, the dialog and the caller's callback, deciding when tracking
	 * stops and which fixes are forwarded.
	 */
	private class InternalLocationFoundCallback implements LocationFoundCallback {

		private LocationFoundCallback realCallback;

		public InternalLocationFoundCallback(LocationFoundCallback realCallback) {
			this.realCallback = realCallback;
		}

		@Override
		public void handleFailedLookup(String reason) {
			// Stops the providers and dismisses the dialog before reporting any failure, including
			// the dialog's cancel and override reasons.
			stopLocationSearch();
			realCallback.handleFailedLookup(reason);
		}

		@Override
		public void handleNewLocation(Location newLocation) {
			boolean passLocationDown = true;
			if (services.location.isMostAccurate(newLocation)) {
				stopLocationSearch();
			} else {
				// The dialog accepts a coarse fix only if its accuracy is smaller than the last
				// one shown, starting from 50000. Example: fixes of 800 then 1200 meters, so only
				// the 800-meter fix is forwarded.
				passLocationDown = dialog.notifyCoarseLocation(newLocation);
			}

			if (passLocationDown) {
				realCallback.handleNewLocation(newLocation);
			}
		}

		public void stopLocationSearch() {
			stopTracking();
			dialog.dismiss();
		}

	}

}
