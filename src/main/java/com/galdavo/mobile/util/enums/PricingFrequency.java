/*
 * Enumerates how often a listing price applies, with numeric codes that are not in declaration
 * order. Codes and display strings convert back to constants, and a collection of listing types is
 * reduced to one frequency.
 */
package com.galdavo.mobile.util.enums;

import com.galdavo.mobile.util.CollectionTool;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public enum PricingFrequency {
	UNKNOWN(-1, "Unknown", "unknown"),
	ONCE(7, "Once", "once"),
	MONTHLY(8, "Monthly", "monthly"),
	WEEKLY(10, "Weekly", "weekly"),
	DAILY(9, "Daily", "daily"),
	;
	
	public static final PricingFrequency DEFAULT = MONTHLY;
	
	/*************** methods ******************/

	public static PricingFrequency fromInteger(Integer value) {
		// Unlike the string lookup, a null code yields null rather than UNKNOWN; -1 and any other
		// unmapped code yield UNKNOWN.
		if (value == null) return null;
		switch (value) {
		case 7: return ONCE;
		case 8: return MONTHLY;
		case 9: return DAILY;
		case 10: return WEEKLY;
		default: return UNKNOWN;
		}
	}
	
	/**
	 * Compares against each display label ignoring case, so "monthly" yields MONTHLY; a null
	 * argument makes every equalsIgnoreCase false and yields UNKNOWN.
	 */
	public static PricingFrequency fromString(String display) {
		if (PricingFrequency.ONCE.getDisplay().equalsIgnoreCase(display)) return ONCE;
		if (PricingFrequency.MONTHLY.getDisplay().equalsIgnoreCase(display)) return MONTHLY;
		if (PricingFrequency.DAILY.getDisplay().equalsIgnoreCase(display)) return DAILY;
		if (PricingFrequency.WEEKLY.getDisplay().equalsIgnoreCase(display)) return WEEKLY;
		return UNKNOWN;
	}
	
	PricingFrequency(Integer value, String display, String varName) {
		this.value = value;
		this.display = display;
		this.varName = varName;
	}
	
	public Integer getInteger() {
		return this.value;
	}
	
	public String getDisplay() {
		return this.display;
	}
	
	public String getVarName() {
		return this.varName;
	}

	public static PricingFrequency getPricingFrequencyForListingTypes(Collection<ListingType> listingTypes) {
		if (CollectionTool.isEmpty(listingTypes)) {
			return PricingFrequency.DEFAULT;
		}
		// A mix of SALE and RENTAL resolves to MONTHLY; otherwise the first type in iteration
		// order wins, so [VACATION, SALE] yields DAILY.
		if (listingTypes.contains(ListingType.SALE) && listingTypes.contains(ListingType.RENTAL)) return MONTHLY;
		
		Iterator<ListingType> iterator = listingTypes.iterator();
		if (iterator.hasNext()) {
			return iterator.next().getDefaultPricingFrequency();
		}
		return DEFAULT;
	}
	
	public static PricingFrequency getPricingFrequencyForListingType(ListingType listingType) {
		return getPricingFrequencyForListingTypes(Arrays.asList(listingType));
	}
	
	/************ fields ******************/
	Integer value;
	String display;
	String varName;
}
