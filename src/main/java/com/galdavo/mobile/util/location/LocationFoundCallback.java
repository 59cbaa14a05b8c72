/*
 * Receives either a new location fix or a failure reason from location lookups.
 */
package com.galdavo.mobile.util.location;

import android.location.Location;

/**
 * Callback for the LocationFinder.
 */
public interface LocationFoundCallback {
	public void handleFailedLookup(String reason);
	public void handleNewLocation(Location location);

}
