/*
 * Receives the Street View lookup result: availability, plus heading in degrees, which is 0 when
 * unavailable.
 */
package com.galvedex.android.maps.streetview;

public interface GoogleStreetViewJavascriptInterface {
	public void onStreetViewAvailable(boolean isAvailable, double angle);
}
