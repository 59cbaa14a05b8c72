/*
 * Enumerates building kinds, each with a numeric code, an analytics label, a display label and a
 * lowercase request name, and turns names back into constants in fromName. Three lists group the
 * constants into apartment styles, types offered for rent, and the same seven plus LAND for sale.
 */
package com.galdavo.mobile.enums;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public enum PropertyType {

    /**
     * LARGE, GARDEN and MEDIUM share the display label "apartment building", so only the code,
     * analytics label or request name tells them apart.
     */
    UNKNOWN(-1, "Unknown", "Unknown", "unknown"), 
    LARGE(1, "Large Building", "apartment building", "large"), 
    GARDEN(2, "Garden Style", "apartment building", "garden"), 
    MEDIUM(3, "Medium Building", "apartment building", "medium"),
    DIVIDED(4, "Divided House", "duplex", "divided"),
    CONDO(5, "Condo", "condo", "condo"),
    HOUSE(6, "House", "house", "house"),
    TOWNHOUSE(7, "Townhouse", "townhouse", "townhouse"),
    LAND(8, "Land", "land", "land");

    public static List<PropertyType> APARTMENT_VALUES = Arrays.asList(PropertyType.GARDEN, PropertyType.LARGE, PropertyType.MEDIUM);

    public static final List<PropertyType> RENTAL_PROPERTY_TYPES = Arrays.asList(PropertyType.GARDEN, PropertyType.LARGE,
            PropertyType.MEDIUM, PropertyType.CONDO, PropertyType.DIVIDED, PropertyType.HOUSE, PropertyType.TOWNHOUSE);
    
    public static final List<PropertyType> SALE_PROPERTY_TYPES = Arrays.asList(PropertyType.GARDEN, PropertyType.LARGE,
            PropertyType.MEDIUM, PropertyType.CONDO, PropertyType.DIVIDED, PropertyType.HOUSE, PropertyType.TOWNHOUSE,
            PropertyType.LAND);

    /**
     * Null, empty or unmatched names give UNKNOWN; "unknown" itself is not tested but lands there
     * too. Upper-casing with Locale.ROOT keeps matching independent of the device locale, so
     * "divided" still matches under a Turkish locale, where a plain toUpperCase would produce a
     * dotted capital I.
     */
    public static PropertyType fromName(String name) {
        if (name == null) {
            return PropertyType.UNKNOWN;
        }
        String upperCase = name.toUpperCase(Locale.ROOT);
        if ("LARGE".equals(upperCase)) {
            return PropertyType.LARGE;
        } else if ("GARDEN".equals(upperCase)) {
            return PropertyType.GARDEN;
        } else if ("MEDIUM".equals(upperCase)) {
            return PropertyType.MEDIUM;
        } else if ("DIVIDED".equals(upperCase)){
            return PropertyType.DIVIDED;
        } else if ("CONDO".equals(upperCase)) {
            return PropertyType.CONDO;
        } else if ("HOUSE".equals(upperCase)) {
            return PropertyType.HOUSE;
        } else if ("TOWNHOUSE".equals(upperCase)) {
            return PropertyType.TOWNHOUSE;
        } else if ("LAND".equals(upperCase)) {
            return PropertyType.LAND;
        }

        return PropertyType.UNKNOWN;
    }

    /**
     * Stored as Integer and returned boxed by getValue, unlike the int getter in ListingType.
     */
    private final Integer value;
    private final String analyticName;
    private final String displayName;
    private final String varName;

    PropertyType(Integer value, String analyticName, String displayName, String varName) {
        this.value = value;
        this.analyticName = analyticName;
        this.displayName = displayName;
        this.varName = varName;
    }

    public String getAnalyticName() {
        return analyticName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getValue() {
        return value;
    }

    public String getVarName() {
        return varName;
    }
}
