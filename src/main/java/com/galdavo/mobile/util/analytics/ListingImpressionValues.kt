/*
 * Holds the strings for listing impression events. Each display location pairs the value used as
 * event label and for the trigger location lookup with a snake-case name. The companion holds the
 * category and action passed to the event builder in HPAnalytics.sendListingImpression.
 */
package com.galdavo.mobile.util.analytics

class ListingImpressionValues {
	enum class ListingImpressionDisplayLocation(val value: String, val newlaneName: String) {
		AREA_PAGE("AREA_PAGE", "search_result_list"),
		CONTACTED("CONTACTED_PAGE", "contracted_rentals"),
		FAVORITES("FAVORITED_PAGE", "favorite_page"),
		HIDDEN("HIDDEN_PAGE", "hidden_homes_list"),
		VIEWED("VIEWED_PAGE", "recently_viewed"),
		HDP_PORTFOLIO_PROPERTIES("HDP_PORTFOLIO_PROPERTIES", "hdp_portfolio_properties"),
		HDP_SIMILAR("HDP_SIMILAR", "hdp_similar"),
		HOME_HUB("HOME_HUB", "homes_for_you"),
		MAP_PREVIEW("MAP_PREVIEW", "search_result_map"),
		RECOMMENDED("RECOMMENDED", "home_recommendation_list"),
		SAVED_SEARCH("SAVED_SEARCH", "saved_search_list");
	}
	companion object {
		/**
		 * Category and action set on every impression's EventData.
		 */
		const val RENTAL_LISTING = "Rental Listing"
		const val PROPERTY_IMPRESSION = "PropertyImpression"
	}
}
