/*
 * Receives updates from one location provider, remembers the most recent fix and forwards each fix
 * to an optional callback; provider enable, disable and status events are only logged.
 */
package com.galdavo.mobile.util.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * Location listener for the LocationFinder.
 */
public class GaldaVoLocationListener implements LocationListener {
	/**
	 * May be null, as during warm-up, in which case fixes are only stored.
	 */
	private LocationFoundCallback callback;
	private Location lastLocation;
	
	public GaldaVoLocationListener(LocationFoundCallback callback) {
		this.callback = callback;
	}
	
	public Location getLastLocation() {
		return lastLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Stored before the callback runs so getLastLocation already returns this fix inside the
		// callback.
		this.lastLocation = location;
		if (callback != null) {
			callback.handleNewLocation(location);
		}
		Log.i("Location",
				"location changed: lat=" + location.getLatitude() + ", lon="
						+ location.getLongitude());

	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.i("Location", "provider disabled " + provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.i("Location", "provider enabled " + provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.v("Location", "status changed to " + provider + " [" + status + "]");
	}
}
