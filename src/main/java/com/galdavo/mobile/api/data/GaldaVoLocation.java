package com.galdavo.mobile.api.data;

/**
 * A named point: the default commute location from /user/userPoint/defaultCommuteLocation
 * ({locationName, defaultLocation:{lat, lon}}) or the device's current location saved as JSON.
 */
public class GaldaVoLocation {

	private String locationName;
	private Double latitude;
	private Double longitude;

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
