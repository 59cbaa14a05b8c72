/*
 * Maps persisted amenity keys to a display name and an icon resource, with UNKNOWN as the fallback
 * for keys that match no constant.
 */
package com.galdavo.mobile.enums;

import com.galdavo.mobile.util.CrashTool;
import com.galdavo.mobile.util.StringTool;

import app.resources4.CommonDrawables;

public enum HighlightedAmenityType {

	PETS("pets", "Pets", CommonDrawables.pets),
	PARKING("parking", "Parking", CommonDrawables.parking),
	SECURITY("security", "Security", CommonDrawables.security),
	OUTDOOR_AREAS("outdoorAreas", "Outdoor Areas", CommonDrawables.outdoor_areas),
	LAUNDRY("laundry", "Laundry", CommonDrawables.laundry),
	APPLIANCES("appliances", "Appliances", CommonDrawables.appliances),
	HVAC("hvac", "HVAC", CommonDrawables.hvac),
	GYM("gym", "Gym", CommonDrawables.gym),
	POOL("pool", "Pool", CommonDrawables.pool),
	DATE_UPDATED("dateUpdated", "Date Updated", CommonDrawables.date_updated),
	EV_CHARGER("evCharger", "Electric Vehicle Charging Station", CommonDrawables.ev_charger),

	/**
	 * UNKNOWN has no display name and a zero icon id, so toString returns null for it.
	 */
	UNKNOWN("unknown", null, 0);

	private static final String TAG = HighlightedAmenityType.class.getSimpleName();
	
	final String persistentString;
	final String displayName;
	final int iconResourceId;
	
	private HighlightedAmenityType(String persistentString, String displayName, int iconResourceId) {
		this.persistentString = persistentString;
		this.displayName = displayName;
		this.iconResourceId = iconResourceId;
	}
	
	/**
	 * Scans every constant and compares keys ignoring case, so "EVCHARGER" resolves to EV_CHARGER.
	 * An empty key matches nothing, and any miss logs a warning and returns UNKNOWN rather than
	 * null.
	 */
	public static HighlightedAmenityType fromPersistedString(String persistentString) {
		for (HighlightedAmenityType value : HighlightedAmenityType.values()) {
			if(!StringTool.isEmpty(persistentString) && value != null && value.getPersistentString().equalsIgnoreCase(persistentString)) {
				return value;
			} 
		}
		
		CrashTool.logWarnMessage(TAG, " persistentString is " + persistentString);
		return UNKNOWN;
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public int getIconResourceId() {
		return iconResourceId;
	}
	
	public String getPersistentString() {
		// Falls back to "unknown" when no key was set, so this getter never returns null.
		return persistentString == null ? "unknown" : persistentString;
	}
	
	@Override
	public String toString() {
		return displayName;
	}
}
