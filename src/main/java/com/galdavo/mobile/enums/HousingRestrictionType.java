/*
 * Lists listing restrictions for rentals and sales, each with a display label and an icon, and
 * groups them into fixed subsets. A static block builds LISTING_TYPES from the rent and sale
 * listing-type subsets, and isListingTypeOption tests membership in it. Lookup by label matches
 * against toString, ignoring case.
 */
package com.galdavo.mobile.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources4.CommonDrawables;

public enum HousingRestrictionType {

	ROOM("Room", CommonDrawables.room),
	SUBLET("Sublet", CommonDrawables.sublet),
	CORPORATE("Corporate", CommonDrawables.corporate),
	STUDENT_HOUSING("Student housing", CommonDrawables.student_housing),
	INCOME_RESTRICTED("Income restricted", CommonDrawables.income_restricted),
	SENIOR_HOUSING("Senior housing", CommonDrawables.senior_housing),
	MILITARY_HOUSING("Military housing", CommonDrawables.military_housing),
	NEW_HOME("New home", CommonDrawables.new_home),
	FORECLOSURE("Foreclosure", CommonDrawables.foreclosure),
	AUCTION("Auction", CommonDrawables.auction),
	LAND("Land", CommonDrawables.land),
	OPEN_HOUSE("Open house", CommonDrawables.open_house);

	/**
	 * Arrays.asList gives fixed-size lists, so adding or removing elements throws. LAND and
	 * OPEN_HOUSE belong to none of these groups.
	 */
	public static List<HousingRestrictionType> FOR_RENT_VALUES = Arrays.asList(new HousingRestrictionType[] {
			HousingRestrictionType.ROOM, HousingRestrictionType.SUBLET, HousingRestrictionType.CORPORATE, HousingRestrictionType.INCOME_RESTRICTED, HousingRestrictionType.SENIOR_HOUSING, HousingRestrictionType.STUDENT_HOUSING, HousingRestrictionType.MILITARY_HOUSING });
	public static List<HousingRestrictionType> FOR_SALE_VALUES = Arrays.asList(new HousingRestrictionType[] {
			HousingRestrictionType.NEW_HOME, HousingRestrictionType.FORECLOSURE, HousingRestrictionType.AUCTION });
	public static List<HousingRestrictionType> FOR_RENT_LISTING_TYPES = Arrays.asList(new HousingRestrictionType[] { HousingRestrictionType.ROOM, HousingRestrictionType.SUBLET, HousingRestrictionType.CORPORATE });
	public static List<HousingRestrictionType> FOR_SALE_LISTING_TYPES = Arrays.asList(new HousingRestrictionType[] { HousingRestrictionType.NEW_HOME, HousingRestrictionType.FORECLOSURE, HousingRestrictionType.AUCTION });
	public static final List<HousingRestrictionType> LISTING_TYPES = new ArrayList<HousingRestrictionType>();
	static {
		LISTING_TYPES.addAll(FOR_RENT_LISTING_TYPES);
		LISTING_TYPES.addAll(FOR_SALE_LISTING_TYPES);
	}

	/**
	 * True only for those six listing types; for example SENIOR_HOUSING is a rent value but
	 * returns false.
	 */
	public static boolean isListingTypeOption(HousingRestrictionType option) {
		return LISTING_TYPES.contains(option);
	}

	final String label;
	final int iconResourceId;

	private HousingRestrictionType(String label, int iconResourceId) {
		this.label = label;
		this.iconResourceId = iconResourceId;
	}

	/**
	 * "student HOUSING" returns STUDENT_HOUSING, and a label that matches no constant returns
	 * null.
	 */
	public HousingRestrictionType getHousingRestrictionFromLabel(String label) {
		for (HousingRestrictionType restriction : HousingRestrictionType.values()) {
			if (restriction.toString().equalsIgnoreCase(label))
				return restriction;
		}
		return null;
	}

	public int getIconResourceId() {
		return iconResourceId;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}
}
