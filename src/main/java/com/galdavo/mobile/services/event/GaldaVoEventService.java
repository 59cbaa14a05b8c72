/*
 * Records user activity on listings through the API service that Guice injects into the shared
 * GaldaVoServices. Marking a listing viewed makes two independent calls.
 */
package com.galdavo.mobile.services.event;

import com.google.inject.Inject;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.api.web.account.UserItemsRequestHandler;
import com.galdavo.mobile.services.GaldaVoServices;

public class GaldaVoEventService {
	
	private GaldaVoServices services;

	@Inject
	public GaldaVoEventService(GaldaVoServices services) {
		this.services = services;
	}

	public void markListingViewed(final String listingNum) {
		// The result of adding a VIEWED user item is ignored through a no-op callback.
		services.api.addUserItem(listingNum, UserItemsRequestHandler.UserItemType.VIEWED,
				new GaldaVoApiRequestHandler.NoopApiCallback());
		// The second call records a previewed event for the same listing.
		services.api.registerListingEvent(EventType.previewed, listingNum);
	}
	
	/**
	 * Event kinds handed to the API's registerListingEvent, as in markListingViewed above.
	 */
	public static enum EventType
	{
		mobileRatingPromptRated, mobileRatingPromptPostponed, mobileRatingPromptDismissed, previewed, mobileEmailedToFriend,
		searchSwitchToText, searchSwitchToMap, searchShowMoreOptions, floorplansTabViewed,
		textSearchPageView, mobileListingViewed, mobileListingPhotoViewed,
		expiredListingReallyViewed, streetViewTabViewed, callPhoneNumberClicked
	}


}
