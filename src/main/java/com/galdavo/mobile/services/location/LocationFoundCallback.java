package com.galdavo.mobile.services.location;

import android.location.Location;

/**
* 
* Callback interface called when a new location update is
* available or in the case of an error.
* 
* If the caller is tracking location more than once,
* be sure to distinguish between different callbacks.
*
*/
public interface LocationFoundCallback {

	/**
	* Provide the new location
	* @param  newLocation
	*/
	void handleNewLocation(Location newLocation);
	/**
	* Location lookup failed
	* @param reason
	*/
	void handleFailedLookup(String reason);
}
