/*
 * Enumerates listing kinds, each with a numeric code, a display name, a lowercase request name and
 * a default pricing frequency, and maps request names back to constants in fromName. Three static
 * lists group the constants. The combined list is filled in the static block, which runs after the
 * two lists it copies from because static initializers run in textual order.
 */
package com.galdavo.mobile.enums;

import com.galdavo.mobile.util.StringTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ListingType {
	UNKNOWN(-1, "Unknown", "unknown", PricingFrequency.UNKNOWN),

	/**
	 * Purchase-style types default to a one-time price, VACATION and HOTEL to a daily one, and the
	 * rest to monthly.
	 */
	RENTAL(1, "Rental", "rental", PricingFrequency.MONTHLY),
	
	SALE(2, "For Sale", "sale", PricingFrequency.ONCE),
	CORPORATE(3, "Corporate Housing", "corporate", PricingFrequency.MONTHLY),
	SUBLET(4, "Sublet", "sublet", PricingFrequency.MONTHLY),
	ROOM(5, "Room", "room", PricingFrequency.MONTHLY),
	VACATION(6, "Vacation Rental", "vacation", PricingFrequency.DAILY),
	ASSISTED(7, "Assisted Living", "assisted", PricingFrequency.MONTHLY),
	COMMERCIAL(8, "Commercial", "commercial", PricingFrequency.MONTHLY),
	FORECLOSURE(9, "Foreclosure", "foreclosure", PricingFrequency.ONCE),
	NEW_HOME(10, "New Home", "newHome", PricingFrequency.ONCE),
	AUCTION(11, "Auction", "auction", PricingFrequency.ONCE),
	LAND(12, "Land", "land", PricingFrequency.ONCE),

	HOTEL(13, "Hotel", "hotel", PricingFrequency.DAILY);

	
	/**
	 * Arrays.asList gives fixed-size lists: elements can be replaced, but adding or removing
	 * throws UnsupportedOperationException.
	 */
	public static final List<ListingType> RENTAL_LISTING_TYPES = Arrays.asList(ListingType.RENTAL, ListingType.SUBLET,
			ListingType.ROOM, ListingType.CORPORATE);
	
	
	public static final List<ListingType> SALE_LISTING_TYPES = Arrays.asList(ListingType.SALE, ListingType.FORECLOSURE,
			ListingType.NEW_HOME, ListingType.AUCTION);
	
	/**
	 * An ArrayList so the static block can append to it; it ends with eight entries: RENTAL,
	 * SUBLET, ROOM, CORPORATE, then SALE, FORECLOSURE, NEW_HOME, AUCTION.
	 */
	public static final List<ListingType> DEFAULT_LISTING_TYPES = new ArrayList<ListingType>();

	static {

		DEFAULT_LISTING_TYPES.addAll(RENTAL_LISTING_TYPES);
		DEFAULT_LISTING_TYPES.addAll(SALE_LISTING_TYPES);
	}

	/**
	 * Matches case-insensitively against varName, not the display name: "NEWHOME" gives NEW_HOME,
	 * while "New Home" gives UNKNOWN.
	 */
	public static ListingType fromName(String name) {

		if (StringTool.isEmpty(name)) {
			return UNKNOWN;
		} else if (name.equalsIgnoreCase(ListingType.RENTAL.getVarName())) {
			return ListingType.RENTAL;
		} else if (name.equalsIgnoreCase(ListingType.SALE.getVarName())) {
			return ListingType.SALE;
		} else if (name.equalsIgnoreCase(ListingType.CORPORATE.getVarName())) {
			return ListingType.CORPORATE;
		} else if (name.equalsIgnoreCase(ListingType.SUBLET.getVarName())) {
			return ListingType.SUBLET;
		} else if (name.equalsIgnoreCase(ListingType.ROOM.getVarName())) {
			return ListingType.ROOM;
		} else if (name.equalsIgnoreCase(ListingType.VACATION.getVarName())) {
			return ListingType.VACATION;
		} else if (name.equalsIgnoreCase(ListingType.ASSISTED.getVarName())) {
			return ListingType.ASSISTED;
		} else if (name.equalsIgnoreCase(ListingType.COMMERCIAL.getVarName())) {
			return ListingType.COMMERCIAL;
		} else if (name.equalsIgnoreCase(ListingType.FORECLOSURE.getVarName())) {
			return ListingType.FORECLOSURE;
		} else if (name.equalsIgnoreCase(ListingType.NEW_HOME.getVarName())) {
			return ListingType.NEW_HOME;
		} else if (name.equalsIgnoreCase(ListingType.AUCTION.getVarName())) {
			return ListingType.AUCTION;
		} else if (name.equalsIgnoreCase(ListingType.LAND.getVarName())) {
			return ListingType.LAND;
		} else if (name.equalsIgnoreCase(ListingType.HOTEL.getVarName())) {
			return ListingType.HOTEL;
		} else {
			return ListingType.UNKNOWN;
		}
	}

	Integer value;
	String name;
	String varName;
	PricingFrequency defaultPricingFrequency;

	ListingType(int value, String name, String varName, PricingFrequency defaultPricingFrequency) {
		this.value = value;
		this.name = name;
		this.varName = varName;
		this.defaultPricingFrequency = defaultPricingFrequency;
	}

	public PricingFrequency getDefaultPricingFrequency() {
		return defaultPricingFrequency;
	}

	/**
	 * Returns the display name, which differs from Enum.name(): SALE.getName() is "For Sale".
	 */
	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public String getVarName() {
		return varName;
	}
}
