/*
 * Enumerates building kinds, each with a numeric code, a display label, a variable-style name, an
 * icon size factor and a private BuildingIconGroup that supplies drawable IDs for icons. The
 * resource getters pick a drawable from that group either by listing type or by icon state
 * (favorite, viewed, selected). fromName and fromInteger convert stored names and codes back to
 * constants, returning UNKNOWN when nothing matches.
 */
package com.galdavo.mobile.util.enums;

import com.galdavo.mobile.util.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public enum PropertyType {
	/**
	 * The float factor is 1.1 for CONDO, HOUSE and TOWNHOUSE and 1.0 for the rest; UNKNOWN and
	 * LAND share the HOUSE icon group.
	 */
	UNKNOWN(-1, "Unknown", "unknown", (float)1.0, BuildingIconGroup.HOUSE),
	LARGE(1, "Large Building", "large", (float)1.0, BuildingIconGroup.BUILDING),
	GARDEN(2, "Garden Style", "garden", (float)1.0, BuildingIconGroup.BUILDING),
	MEDIUM(3, "Medium Building", "medium", (float)1.0, BuildingIconGroup.CONDO),
	DIVIDED(4, "Divided House", "divided", (float)1.0, BuildingIconGroup.CONDO),
	CONDO(5, "Condo", "condo", (float)1.1, BuildingIconGroup.CONDO),
	HOUSE(6, "House", "house", (float)1.1, BuildingIconGroup.HOUSE),
	TOWNHOUSE(7, "Townhouse", "townhouse", (float)1.1, BuildingIconGroup.HOUSE),
	LAND(8, "Land", "land", (float)1.0, BuildingIconGroup.HOUSE);
	
	/**
	 * Lists every constant except UNKNOWN and GARDEN.
	 */
	public static List<PropertyType> DEFAULT_VALUES = Arrays.asList(PropertyType.LARGE, PropertyType.MEDIUM,
			PropertyType.DIVIDED, PropertyType.CONDO, PropertyType.HOUSE, PropertyType.TOWNHOUSE, PropertyType.LAND);
	
	/************* methods *****************/
	
	PropertyType(Integer value, String display, String varName, Float iconSizeExagerrator,
			BuildingIconGroup iconGroup) {
		this.value = value;
		this.display = display;
		this.varName = varName;
		this.iconSizeExagerrator = iconSizeExagerrator;
		this.iconGroup = iconGroup;
	}
	
	/**
	 * Matches constant names case-insensitively via Locale.ROOT uppercasing; only seven names are
	 * checked, so "garden" and "unknown" both end at UNKNOWN.
	 */
	public static PropertyType fromName(String name) {
		if (name == null) return UNKNOWN;
		name = name.toUpperCase(Locale.ROOT);
		if ("LARGE".equals(name)) return LARGE;
		if ("MEDIUM".equals(name)) return MEDIUM;
		if ("DIVIDED".equals(name)) return DIVIDED;
		if ("CONDO".equals(name)) return CONDO;
		if ("HOUSE".equals(name)) return HOUSE;
		if ("TOWNHOUSE".equals(name)) return TOWNHOUSE;
		if ("LAND".equals(name)) return LAND;
		
		return UNKNOWN;
	}
	
	/**
	 * Linear scan over values() by code, e.g. 5 yields CONDO; null or an unused code yields
	 * UNKNOWN.
	 */
	public static PropertyType fromInteger(Integer value) {
		if (value != null) {
			for (PropertyType propertyType: PropertyType.values()) {
				if (value.equals(propertyType.getValue())) return propertyType;
			}
		}
		return PropertyType.UNKNOWN;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getVarName() {
		return varName;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}
	
	public Float getIconSizeExagerrator() {
		return this.iconSizeExagerrator;
	}
	
	public void setIconSizeExagerrator(Float iconSize) {
		this.iconSizeExagerrator = iconSize;
	}
	
	/**
	 * Listing types in RENTAL_TYPES use the rental slot and those in FOR_SALE_TYPES use the sale
	 * slot; anything else, such as VACATION or HOTEL, falls back to rental, e.g. HOUSE with SALE
	 * returns house_red.
	 */
	public int getResourceIdForListingType(ListingType lType) {
		if (ListingType.RENTAL_TYPES.contains(lType)) {
			return this.iconGroup.rentalResourceId;
		} else if (ListingType.FOR_SALE_TYPES.contains(lType)) {
			return this.iconGroup.saleResourceId;
		}
		return this.iconGroup.rentalResourceId;
	}
	
	public int getFavoriteResourceId() {
		return this.iconGroup.favoriteResourceId;
	}
	
	public int getViewedResourceId() {
		return this.iconGroup.viewedResourceId;
	}
	
	public int getSelectedResourceId() {
		return this.iconGroup.selectedResourceId;
	}
	
	/**************** fields *****************/
	private Integer value;
	private String display;
	private String varName;
	private Float iconSizeExagerrator;
	private BuildingIconGroup iconGroup;
	
	/**
	 * Groups the five drawables for one icon style; the constructor order is rental, sale,
	 * favorite, selected, viewed, so each group uses red for rental and sale, yellow for favorite,
	 * green for selected and gray for viewed.
	 */
	private static enum BuildingIconGroup {
		BUILDING(R.drawable.building_red, R.drawable.building_red, R.drawable.building_yellow,
				R.drawable.building_green, R.drawable.building_gray),
		CONDO(R.drawable.condo_red, R.drawable.condo_red, R.drawable.condo_yellow, R.drawable.condo_green,
				R.drawable.condo_gray),
		HOUSE(R.drawable.house_red, R.drawable.house_red, R.drawable.house_yellow, R.drawable.house_green,
				R.drawable.house_gray);

		int rentalResourceId;
		int saleResourceId;
		int favoriteResourceId;
		int selectedResourceId;
		int viewedResourceId;

		private BuildingIconGroup(int rentalResourceId, int saleResourceId, int favoriteResourceId,
				int selectedResourceId, int viewedResourceId) {
			this.rentalResourceId = rentalResourceId;
			this.saleResourceId = saleResourceId;
			this.favoriteResourceId = favoriteResourceId;
			this.selectedResourceId = selectedResourceId;
			this.viewedResourceId = viewedResourceId;
		}
	}
}
