/*
 * Lists sort orders, each with a UI label, a value for the orderBy request parameter and an
 * ascending flag, and finds a constant by label or by that request value. The four
 * USER_ITEM_*_DEFAULT constants have an empty request value and a null direction; of the others,
 * only PRICE_LOW is ascending.
 */
package com.galdavo.mobile.enums;

import com.galdavo.mobile.util.StringTool;

import java.util.Arrays;
import java.util.List;

public enum Sort {

    USER_ITEM_FAVORITE_DEFAULT("Date favorited", "", null),
    USER_ITEM_CONTACTED_DEFAULT("Date contacted", "", null),
    USER_ITEM_VIEWED_DEFAULT("Date viewed", "", null),
    USER_ITEM_HIDDEN_DEFAULT("Date hidden", "", null),
    RECOMMENDED("Recommended", "score", false),
    UPDATED("Recently updated", "updated", false),
    CREATED("Recently created", "created", false),
    NEWEST("Newest", "activated", false),
    MOST_POPULAR("Most popular", "weekViews", false),
    PRICE_LOW("Low price", "lowPrice", true),
    PRICE_HIGH("High price", "highPrice", false);

    /**
     * CREATED and the user-item defaults are left out, so getSortValueBasedOnOrderBy never returns
     * them: "created" falls back to RECOMMENDED.
     */
    public static final List<Sort> SEARCH_SORT_VALUES = Arrays.asList(RECOMMENDED, UPDATED, NEWEST, MOST_POPULAR,
            PRICE_HIGH, PRICE_LOW);

    public static final List<Sort> USER_ITEM_SORT_VALUES = Arrays.asList(USER_ITEM_FAVORITE_DEFAULT, UPDATED, NEWEST,
            PRICE_HIGH, PRICE_LOW);

    final String label;
    // Use as the value of the 'orderBy' parameter
    final String requestVar;
	/**
	 * Boxed so the user-item defaults can hold null, meaning no direction.
	 */
	final Boolean ascending;

	Sort(String label, String requestVar, Boolean ascending) {
		this.label = label;
		this.requestVar = requestVar;
		this.ascending = ascending;
	}

	/**
	 * Case-insensitive label match with RECOMMENDED as the fallback; sort must not be null, since
	 * it is the receiver of every equalsIgnoreCase call.
	 */
	public static Sort getSortBasedOnLabel(String sort) {
		if (sort.equalsIgnoreCase(USER_ITEM_FAVORITE_DEFAULT.getLabel())) {
			return USER_ITEM_FAVORITE_DEFAULT;
		}
		if (sort.equalsIgnoreCase(USER_ITEM_CONTACTED_DEFAULT.getLabel())) {
			return USER_ITEM_CONTACTED_DEFAULT;
		}
		if (sort.equalsIgnoreCase(USER_ITEM_VIEWED_DEFAULT.getLabel())) {
			return USER_ITEM_VIEWED_DEFAULT;
		}
		if (sort.equalsIgnoreCase(USER_ITEM_HIDDEN_DEFAULT.getLabel())) {
			return USER_ITEM_HIDDEN_DEFAULT;
		}
		if (sort.equalsIgnoreCase(RECOMMENDED.getLabel())) {
			return RECOMMENDED;
		}
		if (sort.equalsIgnoreCase(UPDATED.getLabel())) {
			return UPDATED;
		}
		if (sort.equalsIgnoreCase(CREATED.getLabel())) {
			return CREATED;
		}
		if (sort.equalsIgnoreCase(NEWEST.getLabel())) {
			return NEWEST;
		}
		if (sort.equalsIgnoreCase(MOST_POPULAR.getLabel())) {
			return MOST_POPULAR;
		}
		if (sort.equalsIgnoreCase(PRICE_LOW.getLabel())) {
			return PRICE_LOW;
		}
		if (sort.equalsIgnoreCase(PRICE_HIGH.getLabel())) {
			return PRICE_HIGH;
		}
		return RECOMMENDED;
	}

	/**
	 * Will get the sort value that matches up with the requestVar, ignoring case. Falls back to RECOMMENDED.
	 */
	public static Sort getSortValueBasedOnOrderBy(String requestVar) {
		// Starting from RECOMMENDED covers empty input and no match; "LOWPRICE" matches
		// PRICE_LOW's "lowPrice".
		Sort sort = Sort.RECOMMENDED;
		if (!StringTool.isEmpty(requestVar)) {
			for (Sort tmpSort : SEARCH_SORT_VALUES) {
				if (requestVar.equalsIgnoreCase(tmpSort.getRequestVar())) {
					sort = tmpSort;
					break;
				}
			}
		}
		return sort;
	}

    public Boolean getAscending() {
        return ascending;
    }

    public String getLabel() {
    	return label;
    }

    public String getRequestVar() {
    	return requestVar;
    }

    /**
     * Returns the label, so valueOf(toString()) fails; getSortBasedOnLabel is the inverse of this
     * method.
     */
    @Override
    public String toString() {

    	return label;
    }
}
