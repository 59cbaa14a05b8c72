/*
 * Turns app-level requests into calls on per-endpoint request handler objects and dispatches each
 * one through the networking client's sendRequest. The requests cover listings, areas, saved
 * searches, user items, accounts, notifications, commutes and events. Most public methods follow
 * the same order: write a log line through logApiCall, build the handler from their inputs and the
 * caller's ApiCallback, apply optional settings, then pass the handler's request builder and the
 * handler itself to sendRequest. The class has no fields, so its calls share no state here and may
 * be made in any order. The only links between methods are these: the user-item methods also
 * dispatch event or removal requests through sibling methods, and the profile-changing methods
 * send their parameter map through the private updateUserProfileInfo. The event-registration
 * methods build handlers without a callback, so nothing reports their outcome to the caller.
 */
package com.galdavo.mobile.api;

import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.data.BuildingGroup;
import com.galdavo.mobile.api.data.CCPASignature;
import com.galdavo.mobile.api.data.CommuteRequest;
import com.galdavo.mobile.api.data.CommuteRoutes;
import com.galdavo.mobile.api.data.CommuteTimes;
import com.galdavo.mobile.api.data.CommuteUserPoint;
import com.galdavo.mobile.api.data.Filter;
import com.galdavo.mobile.api.data.ForSaleContact;
import com.galdavo.mobile.api.data.GoogleMapsUrl;
import com.galdavo.mobile.api.data.ReviewWrapper;
import com.galdavo.mobile.api.data.GaldaVoLocation;
import com.galdavo.mobile.api.data.Inquiry;
import com.galdavo.mobile.api.data.Listing;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.data.MaloneIdInfo;
import com.galdavo.mobile.api.data.MessagesCount;
import com.galdavo.mobile.api.data.NotificationDestination;
import com.galdavo.mobile.api.data.NotificationRegistration;
import com.galdavo.mobile.api.data.RecentSearch;
import com.galdavo.mobile.api.data.RecommendedSearch;
import com.galdavo.mobile.api.data.ReportedListing;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.api.data.area.AreaBoundary;
import com.galdavo.mobile.api.data.area.AreaFacts;
import com.galdavo.mobile.api.data.area.Article;
import com.galdavo.mobile.api.data.homehub.AutoCompleteItem;
import com.galdavo.mobile.api.data.homehub.HomeHubAmenity;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.api.web.account.AddUserItemRequestHandler;
import com.galdavo.mobile.api.web.account.ApiKeyLoginRequestHandler;
import com.galdavo.mobile.api.web.account.CreateSavedSearchRequestHandler;
import com.galdavo.mobile.api.web.account.CreateUserRequestHandler;
import com.galdavo.mobile.api.web.account.DisplaySavedSearchPostInquiryRequestHandler;
import com.galdavo.mobile.api.web.account.EditSavedSearchRequestHandler;
import com.galdavo.mobile.api.web.account.EmailSecretLoginRequestHandler;
import com.galdavo.mobile.api.web.account.FreepassLoginRequestHandler;
import com.galdavo.mobile.api.web.account.GetCCPASignatureRequestHandler;
import com.galdavo.mobile.api.web.account.GetCommuteRoutesRequestHandler;
import com.galdavo.mobile.api.web.account.GetCommuteTimesRequestHandler;
import com.galdavo.mobile.api.web.account.GetDefaultCommuteLocationRequestHandler;
import com.galdavo.mobile.api.web.account.GetGooglePlusTokenRequestHandler;
import com.galdavo.mobile.api.web.account.GetRegistryRequestHandler;
import com.galdavo.mobile.api.web.account.GetSavedSearchByIdRequestHandler;
import com.galdavo.mobile.api.web.account.GetSavedSearchesRequestHandler;
import com.galdavo.mobile.api.web.account.GetUserProfileInfoRequestHandler;
import com.galdavo.mobile.api.web.account.GooglePlusLoginRequestHandler;
import com.galdavo.mobile.api.web.account.LoginRequestHandler;
import com.galdavo.mobile.api.web.account.LogoutRequestHandler;
import com.galdavo.mobile.api.web.account.NotificationEventType;
import com.galdavo.mobile.api.web.account.RegisterDeviceRequestHandler;
import com.galdavo.mobile.api.web.account.RemoveSavedSearchRequestHandler;
import com.galdavo.mobile.api.web.account.RemoveUserItemRequestHandler;
import com.galdavo.mobile.api.web.account.ReportListingRequestHandler;
import com.galdavo.mobile.api.web.account.ResetPasswordRequestHandler;
import com.galdavo.mobile.api.web.account.SendFeedbackRequestHandler;
import com.galdavo.mobile.api.web.account.UpdateUserProfileInfoRequestHandler;
import com.galdavo.mobile.api.web.account.UserDeviceInfoRequestHandler;
import com.galdavo.mobile.api.web.account.UserItemsRequestHandler;
import com.galdavo.mobile.api.web.review.GetReviewsForAreaRequestHandler;
import com.galdavo.mobile.api.web.review.ReportReviewRequestHandler;
import com.galdavo.mobile.api.web.review.VoteReviewRequestHandler;
import com.galdavo.mobile.api.web.area.AutoCompleteRequestHandler;
import com.galdavo.mobile.api.web.area.GetAreaArticlesRequestHandler;
import com.galdavo.mobile.api.web.area.GetAreaBestFitRequestHandler;
import com.galdavo.mobile.api.web.area.GetAreaBoundaryByIdRequestHandler;
import com.galdavo.mobile.api.web.area.GetAreaByAreaIdRequestHandler;
import com.galdavo.mobile.api.web.area.GetAreaByGeoAddressRequestHandler;
import com.galdavo.mobile.api.web.area.GetAreaByIPAddressRequestHandler;
import com.galdavo.mobile.api.web.area.GetAreaByResourceIdRequestHandler;
import com.galdavo.mobile.api.web.area.GetAreaFactsRequestHandler;
import com.galdavo.mobile.api.web.area.GetNearbyAreasRequestHandler;
import com.galdavo.mobile.api.web.area.GetSubAreasRequestHandler;
import com.galdavo.mobile.api.web.area.ReverseGeocodeRequestHandler;
import com.galdavo.mobile.api.web.commute.CreateUserPointRequestHandler;
import com.galdavo.mobile.api.web.commute.GetUserPointListRequestHandler;
import com.galdavo.mobile.api.web.commute.UpdateUserPointRequestHandler;
import com.galdavo.mobile.api.web.event.RegisterEventRequestHandler;
import com.galdavo.mobile.api.web.event.RegisterNewEventRequestHandler;
import com.galdavo.mobile.api.web.event.RegisterNotificationEventRequestHandler;
import com.galdavo.mobile.api.web.googlemaps.GetGoogleMapsSignedUrlRequestHandler;
import com.galdavo.mobile.api.web.googlemaps.StreetViewExistRequestHandler;
import com.galdavo.mobile.api.web.homehub.HomeHubAmenitiesRequestHandler;
import com.galdavo.mobile.api.web.homehub.HomeHubRequestHandler;
import com.galdavo.mobile.api.web.notifications.EmailOptOutGetRequestHandler;
import com.galdavo.mobile.api.web.notifications.EmailOptOutUpdateRequestHandler;
import com.galdavo.mobile.api.web.notifications.NotificationSetting;
import com.galdavo.mobile.api.web.notifications.NotificationsSettingsGetAllRequestHandler;
import com.galdavo.mobile.api.web.notifications.NotificationsSettingsUpdateRequestHandler;
import com.galdavo.mobile.api.web.notifications.RecommendedSearchRequestGetHandler;
import com.galdavo.mobile.api.web.notifications.RecommendedSearchResetRequestHandler;
import com.galdavo.mobile.api.web.renterhub.GetMessagesCountRequestHandler;
import com.galdavo.mobile.api.web.renterhub.GetRenterHubUserStatusRequestHandler;
import com.galdavo.mobile.api.web.search.ForSaleContactDisplayRequestHandler;
import com.galdavo.mobile.api.web.search.GetListingRequestHandler;
import com.galdavo.mobile.api.web.search.GetNearbyPortfolioProperties;
import com.galdavo.mobile.api.web.search.GetRecentSearchRequestHandler;
import com.galdavo.mobile.api.web.search.GetRecommendedListingsRequestHandler;
import com.galdavo.mobile.api.web.search.GetSimilarListingsByAliasRequestHandler;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler;
import com.galdavo.mobile.api.web.search.SubmitInquiryApiRequestHandler;
import com.galdavo.mobile.api.web.search.UpdateRecentSearchRequestHandler;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.enums.Sort;
import com.galdavo.mobile.enums.UserItemType;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.services.location.ReverseGeocodeResult;
import com.galdavo.mobile.util.StringTool;
import com.callano.networking.ZillowNetworkingClient;

import logging.Logger;
import logging.LogFiles;

import registry.Registry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Entry point for GaldaVo API calls. Each method builds one request handler and applies optional
 * settings such as a request tag. It then hands the handler to ZillowNetworkingClient, both as the
 * source of the request builder and as the receiver of the response. Methods return without a
 * result; results arrive only through the ApiCallback given to the handler. Methods without a
 * requestTag parameter send untagged requests.
 */
public class GaldaVoApiService {

	/**
	 * Every log line in this class goes through here to Logger.log under the fixed "api call" tag.
	 * Callers build their messages by string concatenation before calling, so any getter used in a
	 * message runs, and must succeed, whatever Logger then does with the text.
	 */
	private static void logApiCall(String message) {
		Logger.log("api call", message);
	}

	/**
	 * The handler is sent with whatever offset and limit it uses when neither setter is called.
	 * filter must be non-null: toRequestString() is called on it for the log before the handler is
	 * built, so a null filter throws NullPointerException and no request goes out.
	 */
	public void listingMapSearch(MobileListingFilter filter, String requestTag, ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> callback) {
		GaldaVoApiService.logApiCall("Making a listingMapSearch API call. filter: " + filter.toRequestString());

		SearchListingsRequestHandler requestHandler = new SearchListingsRequestHandler(filter, callback);
		// The tag is set before getRequestBuilder() is called on the next line. Keep every handler
		// setter above the sendRequest call in these methods, because a setter placed after it
		// would act on a handler whose builder has already been handed over.
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Paging variant of listingMapSearch: fromOffset goes through setFromOffset before the builder
	 * is read. It is passed through unchecked, so any range rule for it belongs to the handler or
	 * the server.
	 */
	public void listingSearchByCoordsWithOffset(MobileListingFilter filter, int fromOffset, String requestTag, ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> callback) {
		GaldaVoApiService.logApiCall("Making a listingSearchByCoordsWithOffset API call. filter: " + filter.toRequestString());

		SearchListingsRequestHandler requestHandler = new SearchListingsRequestHandler(filter, callback);
		requestHandler.setFromOffset(fromOffset);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Same as listingSearchByCoordsWithOffset plus an explicit limit. setFromOffset and setLimit
	 * are independent setters on the same handler, so either one can be applied without the other,
	 * as the two sibling methods show.
	 */
	public void listingSearchByCoordsWithOffsetAndLimit(MobileListingFilter filter, int fromOffset, int limit, String requestTag, ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> callback) {
		GaldaVoApiService.logApiCall("Making a listingSearchByCoordsWithOffset API call. filter: " + filter.toRequestString());

		SearchListingsRequestHandler requestHandler = new SearchListingsRequestHandler(filter, callback);
		requestHandler.setFromOffset(fromOffset);
		requestHandler.setLimit(limit);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Builds exactly the same handler as listingMapSearch, with no offset or limit set. Nothing
	 * here asks for a count-only request, so any count has to be read from the
	 * SearchListingsRequestHandlerResult delivered to the callback.
	 */
	public void getNumberOfAvailableListings(MobileListingFilter filter, String requestTag, ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> callback) {
		GaldaVoApiService.logApiCall("Making a number of available listings API call. filter: " + filter.toRequestString());

		SearchListingsRequestHandler requestHandler = new SearchListingsRequestHandler(filter, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Takes no query input; the handler is built from the callback alone, and the result arrives
	 * as a RecentSearch.
	 */
	public void getRecentSearch(String requestTag, ApiCallback<RecentSearch> callback) {
		GaldaVoApiService.logApiCall("Making a getRecentSearch API call");

		GetRecentSearchRequestHandler requestHandler = new GetRecentSearchRequestHandler(callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * The parameter order puts requestTag before filter, unlike the search methods. The Filter
	 * here is the data-layer type, not MobileListingFilter, and it is handed to the handler as
	 * given. The callback receives a Boolean.
	 */
	public void updateRecentSearch(String requestTag, Filter filter, ApiCallback<Boolean> callback) {
		GaldaVoApiService.logApiCall("Making a updateRecentSearch API call");

		UpdateRecentSearchRequestHandler requestHandler = new UpdateRecentSearchRequestHandler(filter, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Built from the callback alone; the single RecommendedSearch result goes to the callback.
	 */
	public void getRecommendedSearch(String requestTag, ApiCallback<RecommendedSearch> callback) {
		GaldaVoApiService.logApiCall("Making a getRecommendedSearch API call");

		RecommendedSearchRequestGetHandler requestHandler = new RecommendedSearchRequestGetHandler(callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * id is a boxed Long passed straight to the handler, so a null id is not rejected here. The
	 * handler constructor takes the callback first and the id second, the reverse of most handlers
	 * in this class.
	 */
	public void resetRecommendedSearch(Long id, String requestTag, ApiCallback<Boolean> callback) {
		GaldaVoApiService.logApiCall("Making a resetRecommendedSearch API call");

		RecommendedSearchResetRequestHandler requestHandler = new RecommendedSearchResetRequestHandler(callback, id);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Delivers the whole list of NotificationSetting entries in one callback rather than one
	 * setting at a time.
	 */
	public void getNotificationSettings(String requestTag, ApiCallback<List<NotificationSetting>> callback) {
		GaldaVoApiService.logApiCall("Making a notifications setting getNotificationSettings API call");

		NotificationsSettingsGetAllRequestHandler requestHandler = new NotificationsSettingsGetAllRequestHandler(callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Takes no requestTag, so setRequestTag is never called on this handler and the update is sent
	 * untagged.
	 */
	public void updateNotificationSetting(NotificationSetting notificationSetting, ApiCallback<Boolean> callback) {
		GaldaVoApiService.logApiCall("Making a notifications setting updateNotificationSetting API call");

		NotificationsSettingsUpdateRequestHandler requestHandler = new NotificationsSettingsUpdateRequestHandler(notificationSetting, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * The request content comes from EmailOptOutRequest, a type nested inside the handler, so
	 * callers build it in the handler's own shape.
	 */
	public void emailOptOutUpdate(EmailOptOutUpdateRequestHandler.EmailOptOutRequest emailOptOutRequest, String requestTag, ApiCallback<Boolean> callback) {
		GaldaVoApiService.logApiCall("Making a email opt out update API call");

		EmailOptOutUpdateRequestHandler requestHandler = new EmailOptOutUpdateRequestHandler(emailOptOutRequest, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * The token map goes in as given, as the handler's second constructor argument after the
	 * callback. The callback receives a Boolean.
	 */
	public void emailOptOutGet(Map<String, String> secretTokens, String requestTag, ApiCallback<Boolean> callback) {
		GaldaVoApiService.logApiCall("Making a getRecommendedSearch API call");

		EmailOptOutGetRequestHandler requestHandler = new EmailOptOutGetRequestHandler(callback, secretTokens);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * location is a plain string, so callers format it themselves. The response reaches the
	 * callback as a raw JSONObject without mapping to a data type.
	 */
	public void checkIfStreetViewExist(String location, String requestTag, ApiCallback<JSONObject> callback) {
		GaldaVoApiService.logApiCall("checking if street view exist");

		StreetViewExistRequestHandler requestHandler = new StreetViewExistRequestHandler(location, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Uses the same GetListingRequestHandler as getListingByMaloneLotID. The constructor overload
	 * chosen here, a String alias versus a MaloneIdInfo with listing types, decides which lookup
	 * the handler makes.
	 */
	public void getListingByAlias(String alias, String requestTag, ApiCallback<Listing> callback) {
		GaldaVoApiService.logApiCall("get listing by alias" + alias);

		GetListingRequestHandler requestHandler = new GetListingRequestHandler(alias, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * maloneIdInfo must be non-null, because getMaloneId() is read for the log. The listing types are
	 * passed to the handler along with it.
	 */
	public void getListingByMaloneLotID(MaloneIdInfo maloneIdInfo, String listingTypes, String requestTag, ApiCallback<Listing> callback) {
		GaldaVoApiService.logApiCall("get listing by malone lot ID" + maloneIdInfo.getMaloneId());

		GetListingRequestHandler requestHandler = new GetListingRequestHandler(maloneIdInfo, listingTypes, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * listing must be non-null, because getAliasEncoded() is read for the log and again for the
	 * event. For FAVORITE only, a mobileListingFavorited event is dispatched right after the add
	 * request, using the encoded alias. Nothing consults the callback first, so the event is sent
	 * whatever the add's outcome turns out to be.
	 */
	public void addUserItem(Listing listing, UserItemType userItemType, ApiCallback<Unit> callback) {
		GaldaVoApiService.logApiCall("Making a addUserItem API call. type: " + userItemType + " alias: " + listing.getAliasEncoded());

		GaldaVoApiRequestHandler<Unit> requestHandler = new AddUserItemRequestHandler(listing, userItemType, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);

		if (userItemType == UserItemType.FAVORITE) {
			registerListingEvent(GaldaVoGlobalConstants.EventType.mobileListingFavorited, listing.getAliasEncoded());
		}
	}

	/**
	 * Preview-based counterpart of addUserItem that also keeps favorite and hidden in step, using
	 * the flags the preview already carries. Trace: type FAVORITE on a hidden preview sends the
	 * add, a favorited event, and a HIDDEN removal with no event. Type HIDDEN on a favorited
	 * preview sends the add and a FAVORITE removal, and that removal sends an unfavorited event
	 * through removeUserItem.
	 */
	public void addUserItemWithPreview(ListingPreview preview, UserItemType userItemType, ApiCallback<Unit> callback) {
		GaldaVoApiService.logApiCall("Making a addUserItemWithPreview API call. type: " + userItemType + " alias: " + preview.getAlias());

		GaldaVoApiRequestHandler<Unit> requestHandler = new AddUserItemRequestHandler(preview, userItemType, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);

		if (userItemType == UserItemType.FAVORITE) {
			registerListingEvent(GaldaVoGlobalConstants.EventType.mobileListingFavorited, preview.getAlias());
		}
		// Favoriting and hiding are mutually exclusive: adding one removes the other
		if (userItemType.getLabel().equalsIgnoreCase(UserItemType.FAVORITE.getLabel())) {
			// The follow-up removal passes a null callback, so the caller's callback hears only
			// about the add. These branch tests compare labels ignoring case, while the event
			// check above compares the types with ==.
			if (preview.isHidden())
				removeUserItem(preview.getAlias(), UserItemType.HIDDEN, null);
		} else if (userItemType.getLabel().equalsIgnoreCase(UserItemType.HIDDEN.getLabel())) {
			// Removing FAVORITE goes through removeUserItem, which also registers a
			// mobileListingUnfavorited event for this alias.
			if (preview.isFavorite())
				removeUserItem(preview.getAlias(), UserItemType.FAVORITE, null);
		}
	}

	/**
	 * Takes only the alias and type, not a listing object, so it can be called with just the
	 * alias. For FAVORITE, a mobileListingUnfavorited event follows the removal request, mirroring
	 * the favorited event in the add methods. No request tag is set.
	 */
	public void removeUserItem(String alias, UserItemType userItemType, ApiCallback<Unit> callback) {
		GaldaVoApiService.logApiCall("Making a removeUserItem API call. type: " + userItemType + " alias: " + alias);

		GaldaVoApiRequestHandler<Unit> requestHandler = new RemoveUserItemRequestHandler(alias, userItemType, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);

		if (userItemType == UserItemType.FAVORITE) {
			registerListingEvent(GaldaVoGlobalConstants.EventType.mobileListingUnfavorited, alias);
		}
	}

	/**
	 * offset and limit are handed to the handler unchanged. This method does no range checking, so
	 * zero or negative values reach the handler as given.
	 */
	public void getSavedSearches(int offset, int limit, String requestTag, ApiCallback<List<SavedSearch>> callback) {
		GaldaVoApiService.logApiCall("Making a getSavedSearches API call.");

		GetSavedSearchesRequestHandler requestHandler = new GetSavedSearchesRequestHandler(offset, limit, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * The saved search is looked up by a String id, while removeSavedSearch takes a whole
	 * SavedSearch and logs its sid.
	 */
	public void getSavedSearchById(String id, String requestTag, ApiCallback<SavedSearch> callback) {
		GaldaVoApiService.logApiCall("Fetching saved search by id: id = " + id);

		GetSavedSearchByIdRequestHandler requestHandler = new GetSavedSearchByIdRequestHandler(id, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * savedSearch must be non-null, because getSid() is read for the log. The whole object goes to
	 * the handler, and no request tag is set.
	 */
	public void removeSavedSearch(SavedSearch savedSearch, ApiCallback<Unit> callback) {
		GaldaVoApiService.logApiCall("Making a removeSavedSearch API call. search: " + savedSearch.getSid());
		GaldaVoApiRequestHandler<Unit> requestHandler = new RemoveSavedSearchRequestHandler(savedSearch, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * getName() is read for the log, so savedSearch must be non-null. The callback is typed to
	 * receive a SavedSearch back, distinct from the Unit result of the removal path.
	 */
	public void createSavedSearch(SavedSearch savedSearch, String requestTag, ApiCallback<SavedSearch> callback) {
		GaldaVoApiService.logApiCall("Making a createSavedSearch API call. name: " + savedSearch.getName());

		CreateSavedSearchRequestHandler requestHandler = new CreateSavedSearchRequestHandler(savedSearch, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Same inputs and callback type as createSavedSearch, but routed through
	 * EditSavedSearchRequestHandler. There is no separate id argument, so which saved search is
	 * changed depends entirely on the contents of savedSearch.
	 */
	public void editSavedSearch(SavedSearch savedSearch, String requestTag, ApiCallback<SavedSearch> callback) {
		GaldaVoApiService.logApiCall("Making a editSavedSearch API call. name: " + savedSearch.getName());
		EditSavedSearchRequestHandler editSavedSearchRequestHandler = new EditSavedSearchRequestHandler(savedSearch, callback);
		editSavedSearchRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(editSavedSearchRequestHandler.getRequestBuilder(), editSavedSearchRequestHandler);
	}

	/**
	 * The Filter is handed to DisplaySavedSearchPostInquiryRequestHandler, and the answer arrives
	 * as a Boolean.
	 */
	public void displaySearchPromptPostInquiry(Filter filter, String requestTag, ApiCallback<Boolean> callback) {
		GaldaVoApiService.logApiCall("Making a displaySearchPromptPostInquiry API call");
		DisplaySavedSearchPostInquiryRequestHandler displaySavedSearchPostInquiryRequestHandler = new DisplaySavedSearchPostInquiryRequestHandler(filter, callback);
		displaySavedSearchPostInquiryRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(displaySavedSearchPostInquiryRequestHandler.getRequestBuilder(), displaySavedSearchPostInquiryRequestHandler);
	}

	/**
	 * The handler is built from the callback alone, so no location value is sent from this method.
	 */
	public void getAreaByIPAddress(String requestTag, ApiCallback<Area> callback) {
		GaldaVoApiService.logApiCall("Making a getAreaByIPAddress API call : ");

		GetAreaByIPAddressRequestHandler getAreaByIPAddressRequestHandler = new GetAreaByIPAddressRequestHandler(callback);
		getAreaByIPAddressRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(getAreaByIPAddressRequestHandler.getRequestBuilder(),
		                                   getAreaByIPAddressRequestHandler);
	}

	/**
	 * areaId appears in the log under the label "location" and is passed to the handler unchanged.
	 */
	public void getAreaByAreaId(String areaId, String requestTag, ApiCallback<Area> callback) {
		GaldaVoApiService.logApiCall("Making a getAreaByAreaId API call. location: " + areaId);

		GetAreaByAreaIdRequestHandler getAreaByAreaIdRequestHandler = new GetAreaByAreaIdRequestHandler(areaId, callback);
		getAreaByAreaIdRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(getAreaByAreaIdRequestHandler.getRequestBuilder(),
		                                   getAreaByAreaIdRequestHandler);
	}

	/**
	 * Lookup by resource id instead of area id. Both lookups deliver an Area to the callback, so a
	 * caller can switch between them without changing its callback.
	 */
	public void getAreaByResourceId(String resourceId, String requestTag, ApiCallback<Area> callback) {
		GaldaVoApiService.logApiCall("Making a getAreaByResourceId API call. location: " + resourceId);

		GetAreaByResourceIdRequestHandler getAreaByResourceIdRequestHandler = new GetAreaByResourceIdRequestHandler(resourceId, callback);
		getAreaByResourceIdRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(getAreaByResourceIdRequestHandler.getRequestBuilder(),
		                                   getAreaByResourceIdRequestHandler);
	}

	/**
	 * Overload that also forwards propertyType, using GetAreaByResourceIdRequestHandler's
	 * three-argument constructor; otherwise it matches the two-argument lookup above.
	 */
	@SuppressWarnings("UnusedDeclaration")
	public void getAreaByResourceId(String resourceId, String propertyType, String requestTag, ApiCallback<Area> callback) {
		GaldaVoApiService.logApiCall("Making a getAreaByResourceId API call. location: " + resourceId + "propertyType :" + propertyType);

		GetAreaByResourceIdRequestHandler getAreaByResourceIdRequestHandler = new GetAreaByResourceIdRequestHandler(resourceId, propertyType, callback);
		getAreaByResourceIdRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(getAreaByResourceIdRequestHandler.getRequestBuilder(),
		                                   getAreaByResourceIdRequestHandler);
	}

	/**
	 * The log line omits areaId. The id is passed to the handler unchanged, and an AreaFacts
	 * result goes to the callback.
	 */
	public void getAreaFacts(String areaId, String requestTag, ApiCallback<AreaFacts> callback) {
		GaldaVoApiService.logApiCall("Getting area facts");

		GetAreaFactsRequestHandler getAreaFactsRequestHandler = new GetAreaFactsRequestHandler(areaId, callback);
		getAreaFactsRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(getAreaFactsRequestHandler.getRequestBuilder(),
		                                   getAreaFactsRequestHandler);
	}

	/**
	 * Reviews arrive wrapped in a ReviewWrapper rather than as a bare list.
	 */
	public void getReviewsForArea(String areaId, String requestTag, ApiCallback<ReviewWrapper> callback) {
		GaldaVoApiService.logApiCall("Getting reviews for area " + areaId);

		GetReviewsForAreaRequestHandler requestHandler = new GetReviewsForAreaRequestHandler(areaId, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Results arrive as a single Article value in the callback.
	 */
	public void getAreaArticles(String areaId, String requestTag, ApiCallback<Article> callback) {
		GaldaVoApiService.logApiCall("Getting area articles");

		GetAreaArticlesRequestHandler getAreaArticlesRequestHandler = new GetAreaArticlesRequestHandler(areaId, callback);
		getAreaArticlesRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(getAreaArticlesRequestHandler.getRequestBuilder(),
		                                   getAreaArticlesRequestHandler);
	}

	/**
	 * Looks up geometry by a boundary id, a key separate from areaId, and delivers an AreaBoundary
	 * to the callback.
	 */
	public void getAreaBoundaryById(String boundaryId, String requestTag, ApiCallback<AreaBoundary> callback) {
		GaldaVoApiService.logApiCall("Making a getAreaBoundaryById API call.");

		GetAreaBoundaryByIdRequestHandler getAreaBoundaryByIdRequestHandler = new GetAreaBoundaryByIdRequestHandler(boundaryId, callback);
		getAreaBoundaryByIdRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(getAreaBoundaryByIdRequestHandler.getRequestBuilder(),
		                                   getAreaBoundaryByIdRequestHandler);
	}

	/**
	 * Takes the same MobileListingFilter type the listing searches use, so a current search filter
	 * can be turned into an Area without building a new input.
	 */
	public void getAreaByBestFit(MobileListingFilter filter, String requestTag, ApiCallback<Area> callback) {
		GaldaVoApiService.logApiCall("Making a getAreaByBestFit API call.");

		GetAreaBestFitRequestHandler getAreaBestFitRequestHandler = new GetAreaBestFitRequestHandler(filter, callback);
		getAreaBestFitRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(getAreaBestFitRequestHandler.getRequestBuilder(),
		                                   getAreaBestFitRequestHandler);
	}

	/**
	 * areaId and resourceId both go to the handler, but only areaId is logged. size is passed
	 * through unchecked.
	 */
	public void getNearbyAreas(String areaId, String resourceId, int size, String requestTag, ApiCallback<List<Area>> callback) {
		GaldaVoApiService.logApiCall("Getting nearby areas for areaId: " + areaId);

		GetNearbyAreasRequestHandler handler = new GetNearbyAreasRequestHandler(areaId, resourceId, size, callback);
		handler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(handler.getRequestBuilder(), handler);
	}

	/**
	 * Same argument shape as getNearbyAreas, dispatched to GetSubAreasRequestHandler instead.
	 */
	public void getSubAreas(String areaId, String resourceId, int size, String requestTag, ApiCallback<List<Area>> callback) {
		GaldaVoApiService.logApiCall("Getting sub areas for areaId: " + areaId);

		GetSubAreasRequestHandler handler = new GetSubAreasRequestHandler(areaId, resourceId, size, callback);
		handler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(handler.getRequestBuilder(), handler);
	}

	/**
	 * Takes a resourceId, but the result is the handler's nested GeoAddressResult type rather than
	 * an Area.
	 */
	public void getGeoAddress(String resourceId, String requestTag, ApiCallback<GetAreaByGeoAddressRequestHandler.GeoAddressResult> callback) {
		GaldaVoApiService.logApiCall("Making a getGeoAddress API call. location: " + resourceId);

		GetAreaByGeoAddressRequestHandler getAreaByGeoAddressRequestHandler = new GetAreaByGeoAddressRequestHandler(resourceId, callback);
		getAreaByGeoAddressRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(getAreaByGeoAddressRequestHandler.getRequestBuilder(),
		                                   getAreaByGeoAddressRequestHandler);
	}

	/**
	 * Similar listings arrive as ListingPreview values, not full Listing objects.
	 */
	public void getSimilarListingsByAlias(String alias, String requestTag, ApiCallback<List<ListingPreview>> callback) {
		GaldaVoApiService.logApiCall("Making a getSimilarListingsByAlias API call.");

		GetSimilarListingsByAliasRequestHandler getSimilarListingsByAliasRequestHandler = new GetSimilarListingsByAliasRequestHandler(alias, callback);
		getSimilarListingsByAliasRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(getSimilarListingsByAliasRequestHandler.getRequestBuilder(),
		                                   getSimilarListingsByAliasRequestHandler);
	}

	/**
	 * No input and no request tag; the Registry result is delivered to the callback.
	 */
	public void getRegistry(ApiCallback<Registry> callback) {
		GaldaVoApiService.logApiCall("syncing registry");

		GaldaVoApiRequestHandler<Registry> requestHandler = new GetRegistryRequestHandler(callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * alias is passed unchanged, and the contact-form data arrives as a ForSaleContact.
	 */
	public void getForSaleContactFormByAlias(String alias, String requestTag, ApiCallback<ForSaleContact> callback) {
		GaldaVoApiService.logApiCall("Making a forSaleContactForm API call.");

		ForSaleContactDisplayRequestHandler requestHandler = new ForSaleContactDisplayRequestHandler(alias, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * portal is passed to the handler unchanged, and the signature arrives as a CCPASignature
	 * value.
	 */
	public void getCCPASignature(String portal, String requestTag, ApiCallback<CCPASignature> callback) {
		GaldaVoApiService.logApiCall("Get CCPA signature for privacy portal");

		GetCCPASignatureRequestHandler requestHandler = new GetCCPASignatureRequestHandler(portal, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * input is passed to the handler unchanged, empty text included, and no tag is set. Results
	 * arrive as a list of AutoCompleteItem.
	 */
	public void autoComplete(String input, ApiCallback<List<AutoCompleteItem>> callback) {
		GaldaVoApiService.logApiCall("Making a autoCompleteAreaName API call.");

		GaldaVoApiRequestHandler<List<AutoCompleteItem>> requestHandler = new AutoCompleteRequestHandler(input, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * The destination is forwarded as given. The callback receives a NotificationRegistration, and
	 * no tag is set.
	 */
	public void registerDeviceForNotifications(NotificationDestination notificationDestination, ApiCallback<NotificationRegistration> callback) {
		GaldaVoApiService.logApiCall("Registering device for notifications");

		GaldaVoApiRequestHandler<NotificationRegistration> requestHandler = new RegisterDeviceRequestHandler(notificationDestination, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	public void deregisterDeviceForNotifications(NotificationDestination notificationDestination, ApiCallback<NotificationRegistration> callback) {
		GaldaVoApiService.logApiCall("De-registering device for notifications");

		GaldaVoApiRequestHandler<NotificationRegistration> requestHandler = new RegisterDeviceRequestHandler(notificationDestination, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * The handler is given no callback, so the caller learns nothing about the outcome. searchId
	 * and alias are forwarded together with the event type.
	 */
	public void registerNewListingEvent(GaldaVoGlobalConstants.EventType eventType, long searchId, String alias) {
		GaldaVoApiService.logApiCall("Making a registerNewEvent API call. event: " + eventType);

		GaldaVoApiRequestHandler<Unit> requestHandler = new RegisterNewEventRequestHandler(eventType, searchId, alias);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Event with no listing attached, built with the one-argument RegisterEventRequestHandler
	 * constructor.
	 */
	public void registerEvent(GaldaVoGlobalConstants.EventType eventType) {
		GaldaVoApiService.logApiCall("Making a registerEvent API call. event: " + eventType);

		GaldaVoApiRequestHandler<Unit> requestHandler = new RegisterEventRequestHandler(eventType);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Same handler as registerEvent, using the constructor that also takes an alias. The user-item
	 * methods above call this to record favorited and unfavorited events.
	 */
	public void registerListingEvent(GaldaVoGlobalConstants.EventType eventType, String alias) {
		GaldaVoApiService.logApiCall("Making a registerEvent API call. event: " + eventType);

		GaldaVoApiRequestHandler<Unit> requestHandler = new RegisterEventRequestHandler(eventType, alias);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * portfolioId and the NotificationEventType go to a dedicated handler. As with the other event
	 * methods, no callback is involved.
	 */
	public void registerNotificationEvent(String portfolioId, NotificationEventType eventType) {
		GaldaVoApiService.logApiCall("Registering notification event: " + eventType);

		GaldaVoApiRequestHandler<Unit> requestHandler = new RegisterNotificationEventRequestHandler(portfolioId, eventType);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * reportedListing must be non-null, because getAlias() is read for the log. No tag is set.
	 */
	public void reportListing(ReportedListing reportedListing, ApiCallback<Boolean> callback) {
		GaldaVoApiService.logApiCall("reporting listing " + reportedListing.getAlias());

		GaldaVoApiRequestHandler<Boolean> requestHandler = new ReportListingRequestHandler(reportedListing, callback);

		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * vote must be non-null, because getReviewId() is read for the log. The response type is
	 * nested in the handler.
	 */
	public void submitVoteReview(VoteReviewRequestHandler.Vote vote, ApiCallback<VoteReviewRequestHandler.VoteReviewResponse> callback) {
		GaldaVoApiService.logApiCall("voting on review " + vote.getReviewId());

		GaldaVoApiRequestHandler<VoteReviewRequestHandler.VoteReviewResponse> requestHandler = new VoteReviewRequestHandler(vote, callback);

		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * report must be non-null for the same reason as vote above. The response type is nested in
	 * ReportReviewRequestHandler.
	 */
	public void submitReportReview(ReportReviewRequestHandler.ReportReview report, ApiCallback<ReportReviewRequestHandler.ReportReviewResponse> callback) {
		GaldaVoApiService.logApiCall("reporting review " + report.getReviewId());

		GaldaVoApiRequestHandler<ReportReviewRequestHandler.ReportReviewResponse> requestHandler = new ReportReviewRequestHandler(report, callback);

		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * inquiry must be non-null, because getAlias() is read for the log. The tag is set on the
	 * handler before sending.
	 */
	public void submitInquiry(Inquiry inquiry, String requestTag, ApiCallback<Boolean> callback) {
		GaldaVoApiService.logApiCall("submitting inquiry for listing: " + inquiry.getAlias());

		SubmitInquiryApiRequestHandler submitInquiryRequestHandler = new SubmitInquiryApiRequestHandler(inquiry, callback);
		submitInquiryRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(submitInquiryRequestHandler.getRequestBuilder(), submitInquiryRequestHandler);
	}

	/**
	 * The contact fields, the referer and the log file all go straight into
	 * SendFeedbackRequestHandler in that order, and the tag is set afterwards.
	 */
	public void sendUserFeedback(String name, String email, String feedback, String referer,
	                             LogFiles.LogFile logFile, String requestTag, ApiCallback<Unit> callback) {
		GaldaVoApiService.logApiCall("sending user feedback");

		SendFeedbackRequestHandler handler = new SendFeedbackRequestHandler(name, email, feedback, referer, logFile, callback);
		handler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(handler.getRequestBuilder(), handler);
	}

	/**
	 * Shared sender for the four profile-changing methods below. Each builds a fresh parameter map
	 * and hands it here, and this method adds nothing to it. It writes no log line itself, so the
	 * log entry comes from the public caller.
	 */
	private void updateUserProfileInfo(String requestTag, Map<String, String> parameters, ApiCallback<ApiUser> callback) {
		UpdateUserProfileInfoRequestHandler requestHandler = new UpdateUserProfileInfoRequestHandler(parameters, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * The device token and the push flag are sent together in one untagged request.
	 */
	public void updateUserDeviceInfo(String deviceToken, boolean pushNotificationsEnabled, ApiCallback<Unit> callback) {
		GaldaVoApiService.logApiCall("updateUserDeviceInfo ");

		GaldaVoApiRequestHandler<Unit> requestHandler = new UserDeviceInfoRequestHandler(deviceToken, pushNotificationsEnabled, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * username appears in the log; password is passed only to the handler.
	 */
	public void logIn(String username, String password, String requestTag, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Making a login attempt for " + username);

		LoginRequestHandler loginHandler = new LoginRequestHandler(username, password, callback);
		loginHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(loginHandler.getRequestBuilder(), loginHandler);
	}

	/**
	 * Takes only a tag, and the token arrives in the callback as a plain String.
	 */
	public void getGooglePlusToken(String requestTag, ApiCallback<String> callback) {
		GaldaVoApiService.logApiCall("Making a google plus token API call");
		GetGooglePlusTokenRequestHandler getTokenHandler = new GetGooglePlusTokenRequestHandler(callback);
		getTokenHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(getTokenHandler.getRequestBuilder(), getTokenHandler);
	}

	/**
	 * All three Google sign-in values are forwarded to the handler as given, in the same order.
	 */
	public void googleLogin(String tokenId, String serverAuthCode, String accessToken, String requestTag, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Making a google plus login attempt");

		GooglePlusLoginRequestHandler googleLoginHandler = new GooglePlusLoginRequestHandler(tokenId, serverAuthCode, accessToken, callback);
		googleLoginHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(googleLoginHandler.getRequestBuilder(), googleLoginHandler);
	}

	/**
	 * The key is passed only to the handler and is not written to the log.
	 */
	public void apiKeyLogin(String apiKey, String requestTag, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Making an api key login attempt");

		ApiKeyLoginRequestHandler apiKeyLoginHandler = new ApiKeyLoginRequestHandler(apiKey, callback);
		apiKeyLoginHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(apiKeyLoginHandler.getRequestBuilder(), apiKeyLoginHandler);
	}

	/**
	 * encodedSendTime is forwarded as received, without decoding here.
	 */
	public void emailSecretLogin(String email, String encodedSendTime, String requestTag, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Making an email secret login attempt");

		EmailSecretLoginRequestHandler loginHandler = new EmailSecretLoginRequestHandler(email, encodedSendTime, callback);
		loginHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(loginHandler.getRequestBuilder(), loginHandler);
	}

	/**
	 * The alias is logged and then passed to FreepassLoginRequestHandler unchanged.
	 */
	public void freepassLogIn(String alias, String requestTag, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Making a freepass login attempt for " + alias);

		FreepassLoginRequestHandler loginHandler = new FreepassLoginRequestHandler(alias, callback);
		loginHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(loginHandler.getRequestBuilder(), loginHandler);
	}

	/**
	 * Built from the callback alone, with no profile selector set.
	 */
	public void getUserProfileInfo(String requestTag, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Making a getUserProfileInfo API call");
		GetUserProfileInfoRequestHandler requestHandler = new GetUserProfileInfoRequestHandler(callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Same handler as getUserProfileInfo, with setUvlToProfile(uvl) applied before the builder is
	 * read.
	 */
	public void getUserProfileInfoWithUvl(String uvl, String requestTag, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Making a getUserProfileInfoWithUvl API call");
		GetUserProfileInfoRequestHandler requestHandler = new GetUserProfileInfoRequestHandler(callback);
		requestHandler.setUvlToProfile(uvl);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * The map holds exactly two entries, "email" and "oldPassword", so no other profile field is
	 * named in this update.
	 */
	public void changeAccountEmailAddress(String requestTag, String email, String oldPassword, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Making a API call to change account email address");

		Map<String, String> parameters = new HashMap<>();
		parameters.put("email", email);
		parameters.put("oldPassword", oldPassword);
		updateUserProfileInfo(requestTag, parameters, callback);
	}

	/**
	 * Paged fetch of the user's items of one type, in the given Sort order. fromIndex and size are
	 * passed through unchanged.
	 */
	public void getUserItems(int fromIndex, int size, UserItemType type, Sort sort, String requestTag, ApiCallback<UserItemsRequestHandler.UserItemsRequestHandlerResult> callback) {
		GaldaVoApiService.logApiCall("Making a getUserItems API call. type: " + type + " from index: " + fromIndex + " pageSize: " + size);

		UserItemsRequestHandler requestHandler = new UserItemsRequestHandler(fromIndex, size, type, sort, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * A null first or last name is stored as a null value, since HashMap accepts null values; the
	 * handler decides what that means.
	 */
	public void updateProfileNames(String requestTag, String firstName, String lastName, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Making a API call to update user first and last name");

		Map<String, String> parameters = new HashMap<>();
		parameters.put("firstName", firstName);
		parameters.put("lastName", lastName);
		updateUserProfileInfo(requestTag, parameters, callback);
	}

	/**
	 * Sends the new password together with "oldPassword", the same key that
	 * changeAccountEmailAddress uses.
	 */
	public void changeAccountPassword(String requestTag, String password, String oldPassword, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Making a API call to change account password");

		Map<String, String> parameters = new HashMap<>();
		parameters.put("password", password);
		parameters.put("oldPassword", oldPassword);
		updateUserProfileInfo(requestTag, parameters, callback);
	}

	/**
	 * The map holds three entries, "email", "password" and "verificationToken". No "oldPassword"
	 * is sent, unlike the change methods above.
	 */
	public void createAccountPassword(String requestTag, String email, String password, String verificationToken, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Making a API call to create account password");

		Map<String, String> parameters = new HashMap<>();
		parameters.put("email", email);
		parameters.put("password", password);
		parameters.put("verificationToken", verificationToken);
		updateUserProfileInfo(requestTag, parameters, callback);
	}

	/**
	 * The only public method here that writes no log line before sending.
	 */
	public void resetPassword(String requestTag, String email, ApiCallback<Unit> callback) {
		ResetPasswordRequestHandler requestHandler = new ResetPasswordRequestHandler(email, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Only a tag and the callback are needed, and the Boolean result goes to the callback.
	 */
	public void logout(String requestTag, ApiCallback<Boolean> callback) {
		GaldaVoApiService.logApiCall("Logging out user");
		LogoutRequestHandler logoutRequestHandler = new LogoutRequestHandler(callback);
		logoutRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(logoutRequestHandler.getRequestBuilder(), logoutRequestHandler);
	}

	/**
	 * email is logged, and the password is passed only to CreateUserRequestHandler.
	 */
	public void createUser(String email, String userPassword, String requestTag, ApiCallback<ApiUser> callback) {
		GaldaVoApiService.logApiCall("Creating a user for " + email);

		CreateUserRequestHandler createUserRequestHandler = new CreateUserRequestHandler(email, userPassword, callback);
		createUserRequestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(createUserRequestHandler.getRequestBuilder(), createUserRequestHandler);
	}

	/**
	 * The coordinates are primitives, so they can never be null here, and no tag is set.
	 */
	public void createUserCommutePoint(double latitude, double longitude, String pointName, ApiCallback<CommuteUserPoint> callback) {
		GaldaVoApiService.logApiCall("Making a createUserCommutePoint API call.");

		GaldaVoApiRequestHandler<CommuteUserPoint> requestHandler = new CreateUserPointRequestHandler(latitude, longitude, pointName, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Sends the whole CommuteUserPoint untagged; the callback receives a Boolean.
	 */
	public void updateUserCommutePoint(CommuteUserPoint userPoint, ApiCallback<Boolean> callback) {
		GaldaVoApiService.logApiCall("Making a updateUserCommutePoint API call.");

		GaldaVoApiRequestHandler<Boolean> requestHandler = new UpdateUserPointRequestHandler(userPoint, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * If either boxed coordinate is null, the method only logs and returns, and the callback is
	 * never invoked, so a caller waiting on it gets no reply. A value of 0.0 is not null and
	 * passes the check.
	 */
	public void reverseGeocode(Double latitude, Double longitude, String requestTag, ApiCallback<ReverseGeocodeResult> callback) {
		GaldaVoApiService.logApiCall("Making a reverseGeocode (double) API call.");

		if (latitude != null && longitude != null) {
			ReverseGeocodeRequestHandler requestHandler = new ReverseGeocodeRequestHandler(latitude, longitude, callback);
			requestHandler.setRequestTag(requestTag);
			ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
		} else {
			GaldaVoApiService.logApiCall("lat or lon are null");
		}
	}

	/**
	 * The String coordinates are checked with StringTool.isEmpty. When either check fails, only a
	 * log line is written and the callback is never called; otherwise the handler's String
	 * overload receives the text unchanged.
	 */
	public void reverseGeocode(String latitude, String longitude, String requestTag, ApiCallback<ReverseGeocodeResult> callback) {
		GaldaVoApiService.logApiCall("Making a reverseGeocode (string) API call");

		if (StringTool.isEmpty(latitude) || StringTool.isEmpty(longitude)) {
			GaldaVoApiService.logApiCall("lat or lon are empty or null");
		} else {
			ReverseGeocodeRequestHandler requestHandler = new ReverseGeocodeRequestHandler(latitude, longitude, callback);
			requestHandler.setRequestTag(requestTag);
			ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
		}
	}

	/**
	 * No input and no tag; the user's points arrive as a list of CommuteUserPoint.
	 */
	public void getUserPointList(ApiCallback<List<CommuteUserPoint>> callback) {
		GaldaVoApiService.logApiCall("Making a getUserPointList API call.");

		GaldaVoApiRequestHandler<List<CommuteUserPoint>> handler = new GetUserPointListRequestHandler(callback);
		ZillowNetworkingClient.sendRequest(handler.getRequestBuilder(), handler);
	}

	/**
	 * Takes the same CommuteRequest type as getCommuteRoutesInfo, but delivers CommuteTimes.
	 */
	public void getCommuteTimeInfo(CommuteRequest commuteRequest, ApiCallback<CommuteTimes> callback) {
		GaldaVoApiService.logApiCall("Making a getCommuteTimeInfo API call");

		GaldaVoApiRequestHandler<CommuteTimes> requestHandler = new GetCommuteTimesRequestHandler(commuteRequest, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Same request type as getCommuteTimeInfo, dispatched to the routes handler, and delivers
	 * CommuteRoutes.
	 */
	public void getCommuteRoutesInfo(CommuteRequest commuteRequest, ApiCallback<CommuteRoutes> callback) {
		GaldaVoApiService.logApiCall("Making a getCommuteRoutesInfo API call");

		GaldaVoApiRequestHandler<CommuteRoutes> requestHandler = new GetCommuteRoutesRequestHandler(commuteRequest, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * portfolioId is passed to the handler unchanged, and the results arrive as ListingPreview
	 * values.
	 */
	public void getNearbyPortfolioProperties(String portfolioId, String requestTag, ApiCallback<List<ListingPreview>> callback) {
		GaldaVoApiService.logApiCall("Get nearby portfolio properties");

		GetNearbyPortfolioProperties requestHandler = new GetNearbyPortfolioProperties(portfolioId, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * offset and limit are handed to the handler unchecked, the same way getSavedSearches handles
	 * them.
	 */
	public void getRecommendedListings(int offset, int limit, String requestTag, ApiCallback<List<ListingPreview>> callback) {
		GaldaVoApiService.logApiCall("Get recommended listings");

		GetRecommendedListingsRequestHandler requestHandler = new GetRecommendedListingsRequestHandler(offset, limit, callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Built from the callback alone; the count arrives as a MessagesCount value.
	 */
	public void getMessagesCount(String requestTag, ApiCallback<MessagesCount> callback) {
		GaldaVoApiService.logApiCall("Get messages count");

		GetMessagesCountRequestHandler requestHandler = new GetMessagesCountRequestHandler(callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * areaId is passed unchanged, the result arrives as a GaldaVoLocation, and no tag is set.
	 */
	public void getDefaultCommuteLocation(String areaId, ApiCallback<GaldaVoLocation> callback) {
		GaldaVoApiService.logApiCall("Making a getDefaultCommuteLocation API call");

		GaldaVoApiRequestHandler<GaldaVoLocation> requestHandler = new GetDefaultCommuteLocationRequestHandler(areaId, callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * The unsigned URL is forwarded as given, and the signed form arrives as a GoogleMapsUrl
	 * value.
	 */
	public void getSignedGoogleUrl(String unsignedUrl, String requestTag, ApiCallback<GoogleMapsUrl> callback) {
		GaldaVoApiService.logApiCall("Retrieving url");

		GetGoogleMapsSignedUrlRequestHandler requestHandler = new GetGoogleMapsSignedUrlRequestHandler(unsignedUrl, callback);
		requestHandler.setRequestTag(requestTag);

		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * No input and no tag; the amenities arrive as a list of HomeHubAmenity.
	 */
	public void getHomeHubAmenities(ApiCallback<List<HomeHubAmenity>> callback) {
		GaldaVoApiService.logApiCall("Fetching home hub amenities API call");

		GaldaVoApiRequestHandler requestHandler = new HomeHubAmenitiesRequestHandler(callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * No input and no tag; the collections arrive as a list of BuildingGroup.
	 */
	public void getHomeHubCollections(ApiCallback<List<BuildingGroup>> callback) {
		GaldaVoApiService.logApiCall("Fetching home hub collections API call");

		GaldaVoApiRequestHandler requestHandler = new HomeHubRequestHandler(callback);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}

	/**
	 * Built from the callback alone, with the tag set before sending; the status arrives as a
	 * Boolean.
	 */
	public void getRenterHubUserStatus(String requestTag, ApiCallback<Boolean> callback) {
		GaldaVoApiService.logApiCall("Get renter hub user status");
		GetRenterHubUserStatusRequestHandler requestHandler = new GetRenterHubUserStatusRequestHandler(callback);
		requestHandler.setRequestTag(requestTag);
		ZillowNetworkingClient.sendRequest(requestHandler.getRequestBuilder(), requestHandler);
	}
}
