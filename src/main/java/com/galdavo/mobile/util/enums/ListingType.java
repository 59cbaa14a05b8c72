/*
 * Enumerates listing categories, each with a numeric code, a display label, a variable-style name
 * and the PricingFrequency its listings default to. Static lists group the constants for rental,
 * sale, vacation and hotel searches, and DEFAULT_TYPES is built from them when the class loads.
 * fromInteger and fromName turn stored codes or names back into constants, falling back to UNKNOWN
 * rather than null.
 */
package com.galdavo.mobile.util.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public enum ListingType {
	UNKNOWN(-1, "Unknown", "unknown", PricingFrequency.UNKNOWN),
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
	
	public final static List<ListingType> RENTAL_TYPES = Arrays.asList(ListingType.RENTAL, ListingType.SUBLET,
			ListingType.ROOM, ListingType.CORPORATE);
	public final static List<ListingType> FOR_SALE_TYPES = Arrays.asList(ListingType.SALE, ListingType.FORECLOSURE,
			ListingType.NEW_HOME, ListingType.AUCTION, ListingType.LAND);
	public final static List<ListingType> VACATION_TYPES = Arrays.asList(ListingType.VACATION);
	public final static List<ListingType> HOTEL_TYPES = Arrays.asList(ListingType.HOTEL);
	/**
	 * Built as a mutable ArrayList, unlike the fixed-size Arrays.asList lists above, so the static
	 * block can remove entries from it.
	 */
	public final static List<ListingType> DEFAULT_TYPES = new ArrayList<ListingType>();
	
	static {
		// Runs after the list fields above are set, because static initializers execute in textual
		// order; the result is RENTAL, SUBLET, ROOM, CORPORATE, SALE, NEW_HOME, AUCTION.
		DEFAULT_TYPES.addAll(RENTAL_TYPES);
		DEFAULT_TYPES.addAll(FOR_SALE_TYPES);
		DEFAULT_TYPES.remove(ListingType.FORECLOSURE);
		DEFAULT_TYPES.remove(ListingType.LAND);
	}
	
	/************* fields *******************/
	Integer value;
	String name;
	String varName;
	
	PricingFrequency defaultPricingFrequency;
	
	/************* methods *******************/
	
	public int getValue() {
		return value;
	}
	
	/**
	 * The setters change the enum constant itself, so a new value is seen by every user of that
	 * constant.
	 */
	public void setValue(int id) {
		this.value = id;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVarName() {
		return varName;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}

	// constructor
	ListingType(int value, String name, String varName, PricingFrequency defaultPricingFrequency) {
		this.value = value;
		this.name = name;
		this.varName = varName;
		this.defaultPricingFrequency = defaultPricingFrequency;
	}
	
	/**
	 * Scans values() comparing codes; the int from getValue is boxed, so Integer.equals works,
	 * e.g. 6 yields VACATION, while null or an unmatched code such as 99 yields UNKNOWN.
	 */
	public static ListingType fromInteger(Integer value) {
		if (value != null) {
			for (ListingType listingType : ListingType.values()) {
				if (value.equals(listingType.getValue())) return listingType;
			}
		}
		return UNKNOWN;
	}

	public static ListingType fromName(String name) {
		if (name == null) return UNKNOWN;
		// Uppercasing with Locale.ROOT makes the match case-insensitive and independent of the
		// device locale, so "sublet" yields SUBLET; anything unmatched falls through to UNKNOWN.
		name = name.toUpperCase(Locale.ROOT);
		if ("RENTAL".equals(name)) return RENTAL;
		if ("SALE".equals(name)) return SALE;
		if ("CORPORATE".equals(name)) return CORPORATE;
		if ("SUBLET".equals(name)) return SUBLET;
		if ("ROOM".equals(name)) return ROOM;
		if ("VACATION".equals(name)) return VACATION;
		if ("ASSISTED".equals(name)) return ASSISTED;
		if ("COMMERCIAL".equals(name)) return COMMERCIAL;
		if ("FORECLOSURE".equals(name)) return FORECLOSURE;
		if ("NEW_HOME".equals(name)) return NEW_HOME;
		if ("AUCTION".equals(name)) return AUCTION;
		if ("LAND".equals(name)) return LAND;
		if ("HOTEL".equals(name)) return HOTEL;
		
		return UNKNOWN;
	}
	
	public PricingFrequency getDefaultPricingFrequency() {
		return this.defaultPricingFrequency;
	}
}
