/*
 * Sends each backend API call with OkHttp, for test use. Most public methods follow one pattern:
 * build a request handler from the arguments and the callback, often set a request tag, take the
 * handler's test request builder, point it at baseUrl, attach fixed test headers, and pass builder
 * and handler to sendTestRequest. That method checks its inputs, builds the OkHttp Request, and
 * wraps the handler in an OkHttp Callback. The callback reads the body as a string and forwards
 * code, message and body to the handler, or forwards an IOException to onResponseFailure, and it
 * skips calls that were cancelled. The lowest overload needs a non-null client and enqueues
 * through FirebasePerfOkHttpClient, so every public method returns before any response arrives.
 */
package com.galdavo.mobile.api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.galdavo.mobile.api.data.ApiUser
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.CommuteUserPoint
import com.galdavo.mobile.api.data.Filter
import com.galdavo.mobile.api.data.ForSaleContact
import com.galdavo.mobile.api.data.GoogleMapsUrl
import com.galdavo.mobile.api.data.Inquiry
import com.galdavo.mobile.api.data.Listing
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.MaloneIdInfo
import com.galdavo.mobile.api.data.NotificationDestination
import com.galdavo.mobile.api.data.NotificationRegistration
import com.galdavo.mobile.api.data.RecentSearch
import com.galdavo.mobile.api.data.RecommendedSearch
import com.galdavo.mobile.api.data.ReportedListing
import com.galdavo.mobile.api.data.SavedSearch
import com.galdavo.mobile.api.data.area.AreaBoundary
import com.galdavo.mobile.api.data.area.AreaFacts
import com.galdavo.mobile.api.data.area.Article
import com.galdavo.mobile.api.data.homehub.AutoCompleteItem
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import com.galdavo.mobile.api.web.account.AddUserItemRequestHandler
import com.galdavo.mobile.api.web.account.ApiKeyLoginRequestHandler
import com.galdavo.mobile.api.web.account.CreateSavedSearchRequestHandler
import com.galdavo.mobile.api.web.account.CreateUserRequestHandler
import com.galdavo.mobile.api.web.account.DisplaySavedSearchPostInquiryRequestHandler
import com.galdavo.mobile.api.web.account.EditSavedSearchRequestHandler
import com.galdavo.mobile.api.web.account.EmailSecretLoginRequestHandler
import com.galdavo.mobile.api.web.account.FreepassLoginRequestHandler
import com.galdavo.mobile.api.web.account.GetGooglePlusTokenRequestHandler
import com.galdavo.mobile.api.web.account.GetRegistryRequestHandler
import com.galdavo.mobile.api.web.account.GetSavedSearchByIdRequestHandler
import com.galdavo.mobile.api.web.account.GetSavedSearchesRequestHandler
import com.galdavo.mobile.api.web.account.GetUserProfileInfoRequestHandler
import com.galdavo.mobile.api.web.account.GooglePlusLoginRequestHandler
import com.galdavo.mobile.api.web.account.LoginRequestHandler
import com.galdavo.mobile.api.web.account.LogoutRequestHandler
import com.galdavo.mobile.api.web.account.NotificationEventType
import com.galdavo.mobile.api.web.account.RegisterDeviceRequestHandler
import com.galdavo.mobile.api.web.account.RemoveSavedSearchRequestHandler
import com.galdavo.mobile.api.web.account.RemoveUserItemRequestHandler
import com.galdavo.mobile.api.web.account.ReportListingRequestHandler
import com.galdavo.mobile.api.web.account.ResetPasswordRequestHandler
import com.galdavo.mobile.api.web.account.SendFeedbackRequestHandler
import com.galdavo.mobile.api.web.account.UpdateUserProfileInfoRequestHandler
import com.galdavo.mobile.api.web.account.UserDeviceInfoRequestHandler
import com.galdavo.mobile.api.web.area.AutoCompleteRequestHandler
import com.galdavo.mobile.api.web.area.GetAreaArticlesRequestHandler
import com.galdavo.mobile.api.web.area.GetAreaBestFitRequestHandler
import com.galdavo.mobile.api.web.area.GetAreaBoundaryByIdRequestHandler
import com.galdavo.mobile.api.web.area.GetAreaByAreaIdRequestHandler
import com.galdavo.mobile.api.web.area.GetAreaByGeoAddressRequestHandler
import com.galdavo.mobile.api.web.area.GetAreaByIPAddressRequestHandler
import com.galdavo.mobile.api.web.area.GetAreaByResourceIdRequestHandler
import com.galdavo.mobile.api.web.area.GetAreaFactsRequestHandler
import com.galdavo.mobile.api.web.area.GetNearbyAreasRequestHandler
import com.galdavo.mobile.api.web.area.GetSubAreasRequestHandler
import com.galdavo.mobile.api.web.area.ReverseGeocodeRequestHandler
import com.galdavo.mobile.api.web.commute.CreateUserPointRequestHandler
import com.galdavo.mobile.api.web.commute.GetUserPointListRequestHandler
import com.galdavo.mobile.api.web.commute.UpdateUserPointRequestHandler
import com.galdavo.mobile.api.web.event.RegisterEventRequestHandler
import com.galdavo.mobile.api.web.event.RegisterNewEventRequestHandler
import com.galdavo.mobile.api.web.event.RegisterNotificationEventRequestHandler
import com.galdavo.mobile.api.web.googlemaps.GetGoogleMapsSignedUrlRequestHandler
import com.galdavo.mobile.api.web.googlemaps.StreetViewExistRequestHandler
import com.galdavo.mobile.api.web.notifications.EmailOptOutGetRequestHandler
import com.galdavo.mobile.api.web.notifications.EmailOptOutUpdateRequestHandler
import com.galdavo.mobile.api.web.notifications.NotificationSetting
import com.galdavo.mobile.api.web.notifications.NotificationsSettingsGetAllRequestHandler
import com.galdavo.mobile.api.web.notifications.NotificationsSettingsUpdateRequestHandler
import com.galdavo.mobile.api.web.notifications.RecommendedSearchRequestGetHandler
import com.galdavo.mobile.api.web.notifications.RecommendedSearchResetRequestHandler
import com.galdavo.mobile.api.web.search.ForSaleContactDisplayRequestHandler
import com.galdavo.mobile.api.web.search.GetListingRequestHandler
import com.galdavo.mobile.api.web.search.GetRecentSearchRequestHandler
import com.galdavo.mobile.api.web.search.GetRecommendedListingsRequestHandler
import com.galdavo.mobile.api.web.search.GetSimilarListingsByAliasRequestHandler
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler
import com.galdavo.mobile.api.web.search.SubmitInquiryApiRequestHandler
import com.galdavo.mobile.api.web.search.UpdateRecentSearchRequestHandler
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.services.location.ReverseGeocodeResult
import com.galdavo.mobile.util.StringTool
import com.callano.networking.ResponseHandler
import com.callano.networking.utils.RequestBuilder

import upload.ProgressAdapter

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient

import registry.Registry

import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import java.io.IOException

/**
 * Holds the endpoint root and the OkHttp client. Both are public vars read on every send, so
 * reassigning either one affects only requests made afterwards. A null client is accepted at
 * construction and fails only when a request is sent, with IllegalStateException from the lowest
 * sendTestRequest overload, thrown synchronously to the caller of whichever API method was used.
 */
class GaldaVoTestApiService(var baseUrl: String, var client: OkHttpClient?) {

    // Intentionally a no-op in the test service.
    private fun logApiCall(msg: String) {}

    /**
     * Builds a new HashMap on every call, so each request builder gets its own header map and a
     * change made for one request cannot leak into another. The map always has exactly two
     * entries: a fixed User-Agent and a fixed device id. Every public request method in this class
     * calls this, directly or through updateUserProfileInfo, so all requests carry the same two
     * headers.
     */
    fun createTestHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "androidTestClient"
        headers["X-Device-Id"] = "0000"
        return headers
    }

    // area
    fun autoComplete(typedText: String, callback: ApiCallback<List<AutoCompleteItem>>) {
        logApiCall("Making a autoCompleteAreaName API call.")
        // The same handler object both supplies the request builder and is passed as the
        // ResponseHandler to sendTestRequest, where it receives the status code, message and body
        // string. This call sets no request tag, unlike most of the area lookups below.
        val handler: GaldaVoApiRequestHandler<List<AutoCompleteItem>> = AutoCompleteRequestHandler(typedText, callback)
        val requestBuilder = handler.testRequestBuilder
        // The base URL and headers are applied only after the handler has created its builder, so
        // they reflect this service's baseUrl at the moment of the call rather than at
        // construction.
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        // Returns as soon as the call is enqueued. The result reaches the handler later on an
        // OkHttp worker thread, not on the thread that called this method.
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Requests one area by its id. The tag is stored on the handler before its builder is read,
     * the same order used by every tagged method in this class.
     */
    fun getAreaByAreaId(areaId: String, requestTAG: String, callback: ApiCallback<Area>) {
        logApiCall("Making a getAreaByAreaId API call. location: $areaId")
        val handler = GetAreaByAreaIdRequestHandler(areaId, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Hands the whole listing filter to the handler, which decides what parts of it go into the
     * request, and delivers a single Area to the callback.
     */
    fun getAreaByBestFit(mobileListingFilter: MobileListingFilter, requestTAG: String, callback: ApiCallback<Area>) {
        logApiCall("Making a getAreaByBestFit API call.")
        val handler = GetAreaBestFitRequestHandler(mobileListingFilter, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Resolves a free-text address. The callback's result type is nested in the handler class, so
     * callers depend on that handler's own result shape rather than on Area.
     */
    fun getGeoAddress(address: String, requestTAG: String, callback: ApiCallback<GetAreaByGeoAddressRequestHandler.GeoAddressResult>) {
        logApiCall("Making a getGeoAddress API call. location: $address")
        val handler = GetAreaByGeoAddressRequestHandler(address, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Overload without a property type. The handler is built from the resource id and callback
     * alone.
     */
    fun getAreaByResourceId(resourceId: String, requestTAG: String, callback: ApiCallback<Area>) {
        logApiCall("Making a getAreaByResourceId API call. location: $resourceId")
        val handler = GetAreaByResourceIdRequestHandler(resourceId, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Overload that also hands propertyType to the handler. Callers pick between the two forms by
     * whether they have a property type to send.
     */
    fun getAreaByResourceId(resourceId: String, propertyType: String, requestTAG: String, callback: ApiCallback<Area>) {
        logApiCall("Making a getAreaByResourceId API call. location: " + resourceId + "propertyType :" + propertyType)
        val handler = GetAreaByResourceIdRequestHandler(resourceId, propertyType, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Takes no location argument, so the handler is built from the callback alone. Any location
     * must come from the request itself as the server sees it.
     */
    fun getAreaByIPAddress(requestTAG: String, callback: ApiCallback<Area>) {
        logApiCall("Making a getAreaByIPAddress API call : ")
        val handler = GetAreaByIPAddressRequestHandler(callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Fetches boundary data for an area id and delivers it as an AreaBoundary rather than an Area.
     */
    fun getAreaBoundaryById(areaId: String, requestTAG: String, callback: ApiCallback<AreaBoundary>) {
        logApiCall("Making a getAreaBoundaryById API call.")
        val handler = GetAreaBoundaryByIdRequestHandler(areaId, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * type and limit are passed to the handler unchanged. This method does not check them, so a
     * limit of 0 or a negative value reaches the handler as is.
     */
    fun getNearbyAreas(areaId: String, type: String, limit: Int, requestTAG: String, callback: ApiCallback<List<Area>>) {
        logApiCall("Getting nearby areas for areaId: $areaId")
        val handler = GetNearbyAreasRequestHandler(areaId, type, limit, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Same shape as getNearbyAreas, with the same unchecked type and limit, but built on the
     * sub-area handler.
     */
    fun getSubAreas(areaId: String, type: String, limit: Int, requestTAG: String, callback: ApiCallback<List<Area>>) {
        logApiCall("Getting sub areas for areaId: $areaId")
        val handler = GetSubAreasRequestHandler(areaId, type, limit, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun reverseGeocode(lat: Double?, lon: Double?, requestTAG: String, callback: ApiCallback<ReverseGeocodeResult>) {
        logApiCall("Making a reverseGeocode (double) API call.")
        // When either coordinate is null the method returns without sending anything and without
        // invoking callback. A caller that waits on the callback gets no response at all in that
        // case.
        if (lat == null || lon == null) {
            logApiCall("lat or lon are null")
            return
        }
        // Past the null check, lat and lon are smart-cast to non-null Double, which selects the
        // numeric constructor of the handler.
        val handler = ReverseGeocodeRequestHandler(lat, lon, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun reverseGeocode(lat: String, lon: String, requestTAG: String, callback: ApiCallback<ReverseGeocodeResult>) {
        logApiCall("Making a reverseGeocode (string) API call")
        // Same early return as the numeric overload, decided by StringTool.isEmpty on each
        // coordinate. For example, lat "40.7" with an empty lon sends nothing and never calls
        // callback.
        if (StringTool.isEmpty(lat) || StringTool.isEmpty(lon)) {
            logApiCall("lat or lon are empty or null")
            return
        }
        // The strings are passed through unparsed to the string constructor of the same handler
        // class.
        val handler = ReverseGeocodeRequestHandler(lat, lon, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Delivers a single Article for the area id, not a list.
     */
    fun getAreaArticles(areaId: String, requestTAG: String, callback: ApiCallback<Article>) {
        logApiCall("Getting area articles")
        val handler = GetAreaArticlesRequestHandler(areaId, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Same id-plus-tag pattern as getAreaArticles, producing AreaFacts instead.
     */
    fun getAreaFacts(areaId: String, requestTAG: String, callback: ApiCallback<AreaFacts>) {
        logApiCall("Getting area facts")
        val handler = GetAreaFactsRequestHandler(areaId, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getRegistry(callback: ApiCallback<Registry>) {
        logApiCall("syncing registry")
        // No tag is set for the registry sync. The Registry result type comes from the separate
        // registry package.
        val handler: GaldaVoApiRequestHandler<Registry> = GetRegistryRequestHandler(callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    // inquiry
    fun submitInquiry(inquiry: Inquiry, requestTAG: String, callback: ApiCallback<Boolean>) {
        logApiCall("submitting inquiry for listing: " + inquiry.alias)
        // The whole Inquiry object goes to the handler. Only its alias is read in this method, and
        // only for the discarded log message. The Boolean callback carries the handler's outcome.
        val handler = SubmitInquiryApiRequestHandler(inquiry, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    // map
    fun getSignedGoogleUrl(url: String, requestTAG: String, callback: ApiCallback<GoogleMapsUrl?>) {
        logApiCall("Retrieving url")
        // The url argument is handed to the handler as data. The request itself is still aimed at
        // baseUrl below, and the callback may receive null.
        val handler = GetGoogleMapsSignedUrlRequestHandler(url, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun checkIfStreetViewExist(streetViewUrl: String, requestTAG: String, callback: ApiCallback<JSONObject?>) {
        logApiCall("checking if street view exist")
        val handler = StreetViewExistRequestHandler(streetViewUrl, callback)
        handler.setRequestTag(requestTAG)
        // Unlike the other methods, this one reads the handler's requestBuilder rather than
        // testRequestBuilder. URL and headers are then set on that builder in the same way as
        // everywhere else.
        val requestBuilder = handler.requestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    //account
    fun addUserItem(listing: Listing, type: UserItemType, callback: ApiCallback<Unit>) {
        logApiCall("Making a addUserItem API call. type: $type alias: ${listing.aliasEncoded}")
        // Adds a full Listing under the given item type. No tag is set, and the callback carries
        // no value (Unit), so success or failure is the only signal.
        val handler: GaldaVoApiRequestHandler<Unit> = AddUserItemRequestHandler(listing, type, callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Builds the add request from a ListingPreview rather than a full Listing, then queues a
     * follow-up removal when the preview is already in the opposite state.
     */
    fun addUserItemWithPreview(preview: ListingPreview, requestedType: UserItemType, callback: ApiCallback<Unit>) {
        logApiCall("Making a addUserItemWithPreview API call. type: $requestedType alias: ${preview.alias}")
        val handler: GaldaVoApiRequestHandler<Unit> = AddUserItemRequestHandler(preview, requestedType, callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        // The add request is enqueued first and any removal is enqueued after it. Both run
        // asynchronously, so their completion order is not fixed by this code.
        sendTestRequest(client, requestBuilder, handler)

        // Favoriting and hiding exclude each other, so drop the opposite item.
        if (requestedType.label.equals(UserItemType.FAVORITE.label, ignoreCase = true)) {
            // Labels are compared ignoring case. For example, if requestedType is FAVORITE and the
            // preview is hidden with alias "abc", this sends an add of FAVORITE for "abc" and then
            // a removal of HIDDEN for "abc".
            if (preview.isHidden) {
                // The removal gets a null callback, so its result is dropped. When the preview's
                // alias is null, no removal is sent.
                preview.alias?.let { removeUserItem(it, UserItemType.HIDDEN, null) }
            }
        } else if (requestedType.label.equals(UserItemType.HIDDEN.label, ignoreCase = true) && preview.isFavorite) {
            preview.alias?.let { removeUserItem(it, UserItemType.FAVORITE, null) }
        }
    }

    fun changeAccountEmailAddress(requestTAG: String, newEmail: String, password: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Making a API call to change account email address")
        // The profile helpers below share one pattern. Each builds a map of the fields to change
        // and hands it to the private updateUserProfileInfo, which owns the handler and the send.
        val infoMap = HashMap<String, String?>()
        infoMap["email"] = newEmail
        // The current password goes under the key oldPassword, the same key changeAccountPassword
        // uses for the old password.
        infoMap["oldPassword"] = password
        updateUserProfileInfo(requestTAG, infoMap, callback)
    }

    fun changeAccountPassword(requestTAG: String, newPassword: String, oldPassword: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Making a API call to change account password")
        val infoMap = HashMap<String, String?>()
        // For example, changing the password from "old1" to "new2" sends the map with password set
        // to "new2" and oldPassword set to "old1".
        infoMap["password"] = newPassword
        infoMap["oldPassword"] = oldPassword
        updateUserProfileInfo(requestTAG, infoMap, callback)
    }

    fun createAccountPassword(requestTAG: String, email: String, newPassword: String, verificationToken: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Making a API call to create account password")
        // Puts three keys in the map: email, password and verificationToken. The map holds no
        // oldPassword entry.
        val infoMap = HashMap<String, String?>()
        infoMap["email"] = email
        infoMap["password"] = newPassword
        infoMap["verificationToken"] = verificationToken
        updateUserProfileInfo(requestTAG, infoMap, callback)
    }

    fun createSavedSearch(newSearch: SavedSearch, requestTAG: String, callback: ApiCallback<SavedSearch>) {
        logApiCall("Making a createSavedSearch API call. name: ${newSearch.name}")
        // Sends the new SavedSearch. The callback receives a SavedSearch as the handler returns
        // it, which may differ from the object passed in.
        val handler = CreateSavedSearchRequestHandler(newSearch, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun createUser(email: String, password: String, requestTAG: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Creating a user for $email")
        // Email and password go straight to the handler. Only the email appears in the log text.
        val handler = CreateUserRequestHandler(email, password, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun createUserCommutePoint(latitude: Double, longitude: Double, address: String, callback: ApiCallback<CommuteUserPoint>) {
        logApiCall("Making a createUserCommutePoint API call.")
        // Sends raw coordinates plus an address string. No tag is set, and the created
        // CommuteUserPoint comes back through the callback.
        val handler: GaldaVoApiRequestHandler<CommuteUserPoint> = CreateUserPointRequestHandler(latitude, longitude, address, callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun displaySearchPromptPostInquiry(filter: Filter, requestTAG: String, callback: ApiCallback<Boolean?>) {
        logApiCall("Making a displaySearchPromptPostInquiry API call")
        // Takes a Filter, not a MobileListingFilter. The callback gets a nullable Boolean, so
        // callers must handle null as well as true and false.
        val handler = DisplaySavedSearchPostInquiryRequestHandler(filter, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun editSavedSearch(savedSearch: SavedSearch, requestTAG: String, callback: ApiCallback<SavedSearch>) {
        logApiCall("Making a editSavedSearch API call. name: ${savedSearch.name}")
        // Edits go through their own handler, separate from creation, although the callback type
        // is the same as createSavedSearch.
        val handler = EditSavedSearchRequestHandler(savedSearch, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getGooglePlusToken(requestTAG: String, callback: ApiCallback<String?>) {
        logApiCall("Making a google plus token API call")
        // Takes no input beyond the callback. The token arrives as a nullable String.
        val handler = GetGooglePlusTokenRequestHandler(callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun emailSecretLogin(email: String, verificationToken: String, requestTAG: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Making an email secret login attempt")
        // Logs in with an email plus a verification token instead of a password. The callback
        // receives the ApiUser or null.
        val handler = EmailSecretLoginRequestHandler(email, verificationToken, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun apiKeyLogin(apiKey: String, requestTAG: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Making an api key login attempt")
        // Logs in with an API key alone. Same nullable ApiUser result as the other login methods.
        val handler = ApiKeyLoginRequestHandler(apiKey, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getForSaleContactFormByAlias(alias: String, requestTAG: String, callback: ApiCallback<ForSaleContact>) {
        logApiCall("Making a forSaleContactForm API call.")
        // Looks up the for-sale contact form by listing alias and returns a ForSaleContact.
        val handler = ForSaleContactDisplayRequestHandler(alias, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun freepassLogIn(userEmail: String, requestTAG: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Making a freepass login attempt for $userEmail")
        // Sends only an email address, with no password or token alongside it.
        val handler = FreepassLoginRequestHandler(userEmail, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getListingByAlias(alias: String, requestTAG: String, callback: ApiCallback<Listing>) {
        logApiCall("get listing by alias" + alias)
        // Uses the alias constructor of GetListingRequestHandler. getListingByMaloneLotID below
        // uses the same class with a different constructor.
        val handler = GetListingRequestHandler(alias, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getListingByMaloneLotID(maloneIdInfo: MaloneIdInfo, listingTypes: String, requestTAG: String, callback: ApiCallback<Listing>) {
        logApiCall("get listing by malone lot ID" + maloneIdInfo.maloneId)
        // Uses the second constructor of the same listing handler, given the MaloneIdInfo object
        // and a listingTypes string instead of an alias.
        val handler = GetListingRequestHandler(maloneIdInfo, listingTypes, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }


    fun getRecentSearch(requestTAG: String, callback: ApiCallback<RecentSearch?>) {
        logApiCall("Making a getRecentSearch API call")
        // Built from the callback alone. The result is nullable, so a missing recent search
        // arrives as null rather than as a failure.
        val handler = GetRecentSearchRequestHandler(callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getRecommendedListings(offset: Int, limit: Int, requestTAG: String, callback: ApiCallback<List<ListingPreview>?>) {
        logApiCall("Get recommended listings")
        // offset and limit pass to the handler unchanged. For example, offset 20 with limit 10 is
        // handed over as exactly those two numbers, with no checks here.
        val handler = GetRecommendedListingsRequestHandler(offset, limit, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getRecommendedSearch(requestTAG: String, callback: ApiCallback<RecommendedSearch?>) {
        logApiCall("Making a getRecommendedSearch API call")
        // Fetches the recommended search. Its nullable result is separate from the listings
        // returned by getRecommendedListings.
        val handler = RecommendedSearchRequestGetHandler(callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun emailOptOutGet(params: Map<String, String>, requestTAG: String, callback: ApiCallback<Boolean?>) {
        logApiCall("Making a getRecommendedSearch API call")
        // This handler takes the callback first and params second, the reverse of most
        // constructors in this class. The params map is passed as given.
        val handler = EmailOptOutGetRequestHandler(callback, params)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun emailOptOutUpdate(emailOptOutRequest: EmailOptOutUpdateRequestHandler.EmailOptOutRequest, requestTAG: String, callback: ApiCallback<Boolean?>) {
        logApiCall("Making a email opt out update API call")
        // The request payload type is nested inside the update handler itself.
        val handler = EmailOptOutUpdateRequestHandler(emailOptOutRequest, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getNotificationSettings(requestTAG: String, callback: ApiCallback<List<NotificationSetting?>?>) {
        logApiCall("Making a notifications setting getNotificationSettings API call")
        // Both the list and its elements are nullable, so callers must handle a null list and null
        // entries within it.
        val handler = NotificationsSettingsGetAllRequestHandler(callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }


    fun getNumberOfAvailableListings(filter: MobileListingFilter, requestTAG: String, callback: ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult?>) {
        logApiCall("Making a number of available listings API call. filter: " + filter.toRequestString())
        // Builds exactly the same handler as listingMapSearch, with no offset or limit set. Any
        // count the caller needs has to be read from the returned
        // SearchListingsRequestHandlerResult.
        val handler = SearchListingsRequestHandler(filter, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getSavedSearchById(
            searchId: String, requestTAG: String, callback: ApiCallback<SavedSearch>) {
        logApiCall("Fetching saved search by id: id = $searchId")
        // Fetches one saved search by its string id.
        val handler = GetSavedSearchByIdRequestHandler(searchId, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getSavedSearches(fromIndex: Int, pageSize: Int, requestTAG: String, callback: ApiCallback<List<SavedSearch>?>) {
        logApiCall("Making a getSavedSearches API call.")
        // fromIndex and pageSize pass to the handler unchanged for paging, and the result list may
        // be null.
        val handler = GetSavedSearchesRequestHandler(fromIndex, pageSize, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getSimilarListingsByAlias(listingAlias: String, requestTAG: String, callback: ApiCallback<List<ListingPreview>?>) {
        logApiCall("Making a getSimilarListingsByAlias API call.")
        // Returns listing previews similar to the given alias. The list may be null.
        val handler = GetSimilarListingsByAliasRequestHandler(listingAlias, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }


    fun getUserPointList(callback: ApiCallback<List<CommuteUserPoint>>) {
        logApiCall("Making a getUserPointList API call.")
        // Lists commute points with no tag set, unlike most lookups.
        val handler: GaldaVoApiRequestHandler<List<CommuteUserPoint>> = GetUserPointListRequestHandler(callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getUserProfileInfo(requestTAG: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Making a getUserProfileInfo API call")
        // Built with no user identifier, unlike the Uvl variant below.
        val handler = GetUserProfileInfoRequestHandler(callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun getUserProfileInfoWithUvl(uvl: String, requestTAG: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Making a getUserProfileInfoWithUvl API call")
        val handler = GetUserProfileInfoRequestHandler(callback)
        // The uvl is set as a property after construction but before testRequestBuilder is read.
        // Otherwise the handler is identical to the one in getUserProfileInfo.
        handler.uvlToProfile = uvl
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun googleLogin(gPlusToken: String, gPlusCode: String, gPlusUserId: String, requestTAG: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Making a google plus login attempt")
        // Passes token, code and user id together to the Google login handler.
        val handler = GooglePlusLoginRequestHandler(gPlusToken, gPlusCode, gPlusUserId, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun listingMapSearch(filter: MobileListingFilter, requestTAG: String, callback: ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult?>) {
        logApiCall("Making a listingMapSearch API call. filter: " + filter.toRequestString())
        // Same handler and result type as getNumberOfAvailableListings. Pagination fields are left
        // at whatever the handler defaults to.
        val handler = SearchListingsRequestHandler(filter, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun listingSearchByCoordsWithOffset(filter: MobileListingFilter, offset: Int, requestTAG: String, callback: ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult?>) {
        logApiCall("Making a listingSearchByCoordsWithOffset API call. filter: " + filter.toRequestString())
        val handler: SearchListingsRequestHandler = SearchListingsRequestHandler(filter, callback)
        // The offset is applied to the handler before its builder is taken, like the tag. The
        // method with a limit below adds one more setter in the same position.
        handler.setFromOffset(offset)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun listingSearchByCoordsWithOffsetAndLimit(filter: MobileListingFilter, offset: Int, limit: Int, requestTAG: String, callback: ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult?>) {
        logApiCall("Making a listingSearchByCoordsWithOffset API call. filter: " + filter.toRequestString())
        val handler: SearchListingsRequestHandler = SearchListingsRequestHandler(filter, callback)
        handler.setFromOffset(offset)
        // Offset and limit are both set before the builder is read. For example, offset 40 with
        // limit 20 asks for the page that starts at index 40, as the handler interprets those
        // values.
        handler.setLimit(limit)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun logIn(userName: String, password: String, requestTAG: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Making a login attempt for $userName")
        // Username and password go to the login handler. Only the username appears in the log
        // text.
        val handler = LoginRequestHandler(userName, password, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun logout(requestTAG: String, callback: ApiCallback<Boolean>) {
        logApiCall("Logging out user")
        // The Boolean callback carries the handler's outcome for logout. Any local session state
        // is left untouched by this method.
        val handler = LogoutRequestHandler(callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun registerDeviceForNotifications(notificationDestination: NotificationDestination, callback: ApiCallback<NotificationRegistration>) {
        logApiCall("Registering device for notifications")
        // Registers the destination with no tag set. The resulting NotificationRegistration comes
        // back through the callback.
        val handler: GaldaVoApiRequestHandler<NotificationRegistration> = RegisterDeviceRequestHandler(notificationDestination, callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun deregisterDeviceForNotifications(notificationDestination: NotificationDestination, callback: ApiCallback<NotificationRegistration>) {
        logApiCall("De-registering device for notifications")
        // Builds a RegisterDeviceRequestHandler from the destination and callback, the same
        // handler class and arguments that registerDeviceForNotifications uses.
        val handler: GaldaVoApiRequestHandler<NotificationRegistration> = RegisterDeviceRequestHandler(notificationDestination, callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun registerEvent(eventType: GaldaVoGlobalConstants.EventType) {
        logApiCall("Making a registerEvent API call. event: $eventType")
        // Fire-and-forget event call: no callback parameter and no tag. The handler's Unit result
        // is not surfaced to the caller.
        val handler: GaldaVoApiRequestHandler<Unit> = RegisterEventRequestHandler(eventType)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun registerListingEvent(eventType: GaldaVoGlobalConstants.EventType, listingAlias: String) {
        logApiCall("Making a registerEvent API call. event: $eventType")
        // Same event call with a listing alias attached, through a second constructor of the same
        // handler class.
        val handler: GaldaVoApiRequestHandler<Unit> = RegisterEventRequestHandler(eventType, listingAlias)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun registerNewListingEvent(eventType: GaldaVoGlobalConstants.EventType, timeSpentInMillis: Long, listingAlias: String) {
        logApiCall("Making a registerNewEvent API call. event: $eventType")
        // Uses a separate handler that also carries time spent in milliseconds. The value is
        // passed as given, so 0 or a negative number is not filtered here.
        val handler: GaldaVoApiRequestHandler<Unit> = RegisterNewEventRequestHandler(eventType, timeSpentInMillis, listingAlias)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun registerNotificationEvent(notificationId: String, type: NotificationEventType) {
        logApiCall("Registering notification event: $type")
        // Reports a notification event by id and type. There is no callback, so the outcome is
        // never reported.
        val handler: GaldaVoApiRequestHandler<Unit> = RegisterNotificationEventRequestHandler(notificationId, type)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun removeSavedSearch(search: SavedSearch, callback: ApiCallback<Unit>) {
        logApiCall("Making a removeSavedSearch API call. search: " + search.sid)
        // The whole SavedSearch goes to the handler. Only sid is read here, for the discarded log
        // text.
        val handler: GaldaVoApiRequestHandler<Unit> = RemoveSavedSearchRequestHandler(search, callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun removeUserItem(alias: String, type: UserItemType, callback: ApiCallback<Unit>?) {
        logApiCall("Making a removeUserItem API call. type: $type alias: $alias")
        // The callback may be null, as addUserItemWithPreview passes it. The handler is then built
        // with no listener for the result.
        val handler: GaldaVoApiRequestHandler<Unit> = RemoveUserItemRequestHandler(alias, type, callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun reportListing(reportedListing: ReportedListing, callback: ApiCallback<Boolean>) {
        logApiCall("reporting listing " + reportedListing.alias)
        // Sends the ReportedListing object and delivers a Boolean outcome. No tag is set.
        val handler: GaldaVoApiRequestHandler<Boolean> = ReportListingRequestHandler(reportedListing, callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun resetPassword(requestTAG: String, email: String, callback: ApiCallback<Unit>) {
        // The only public request method without a logApiCall line. It otherwise follows the
        // tagged pattern.
        val handler = ResetPasswordRequestHandler(email, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun resetRecommendedSearch(searchId: Long?, requestTAG: String, callback: ApiCallback<Boolean?>) {
        logApiCall("Making a resetRecommendedSearch API call")
        // The callback comes first and the nullable searchId second. A null id is passed to the
        // handler unchanged.
        val handler = RecommendedSearchResetRequestHandler(callback, searchId)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun sendUserFeedback(name: String, email: String, comment: String, referer: String, zipFile: ProgressAdapter.ZipFile, requestTAG: String, callback: ApiCallback<Unit>) {
        logApiCall("sending user feedback")
        // Name, email, comment and the zip attachment are passed to the handler. The referer
        // argument is not among the values given to the handler.
        val handler = SendFeedbackRequestHandler(name, email, comment, zipFile, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun updateNotificationSetting(notificationSetting: NotificationSetting, callback: ApiCallback<Boolean>) {
        logApiCall("Making a notifications setting updateNotificationSetting API call")
        // Sends one NotificationSetting per call. The Boolean callback carries the outcome.
        val handler: GaldaVoApiRequestHandler<Boolean> = NotificationsSettingsUpdateRequestHandler(notificationSetting, callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun updateProfileNames(requestTAG: String, firstName: String, lastName: String, callback: ApiCallback<ApiUser?>) {
        logApiCall("Making a API call to update user first and last name")
        // Puts only firstName and lastName in the map. No password key is included, unlike the
        // credential changes above.
        val infoMap = HashMap<String, String?>()
        infoMap["firstName"] = firstName
        infoMap["lastName"] = lastName
        updateUserProfileInfo(requestTAG, infoMap, callback)
    }

    fun updateRecentSearch(requestTAG: String, filter: Filter, callback: ApiCallback<Boolean?>) {
        logApiCall("Making a updateRecentSearch API call")
        // Takes a Filter and reports a nullable Boolean, like displaySearchPromptPostInquiry.
        val handler = UpdateRecentSearchRequestHandler(filter, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun updateUserCommutePoint(userPoint: CommuteUserPoint, callback: ApiCallback<Boolean>) {
        logApiCall("Making a updateUserCommutePoint API call.")
        // Sends the full CommuteUserPoint and reports a Boolean result. No tag is set.
        val handler: GaldaVoApiRequestHandler<Boolean> = UpdateUserPointRequestHandler(userPoint, callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Shared path for the profile helpers. Whatever keys the caller placed in the map are sent,
     * null values included, since the map's values are typed nullable.
     */
    private fun updateUserProfileInfo(requestTAG: String, paramsToUpdate: Map<String, String?>, callback: ApiCallback<ApiUser?>) {
        val handler = UpdateUserProfileInfoRequestHandler(paramsToUpdate, callback)
        handler.setRequestTag(requestTAG)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    fun updateUserDeviceInfo(adId: String, adTracking: Boolean, callback: ApiCallback<Unit>) {
        logApiCall("updateUserDeviceInfo ")
        // Sends the advertising id and tracking flag without a tag. The Unit callback reports
        // completion only.
        val handler: GaldaVoApiRequestHandler<Unit> = UserDeviceInfoRequestHandler(adId, adTracking, callback)
        val requestBuilder = handler.testRequestBuilder
        requestBuilder.setUrl(baseUrl)
        requestBuilder.setHeaders(createTestHeaders())
        sendTestRequest(client, requestBuilder, handler)
    }

    /**
     * Turns a builder and a response handler into an enqueued OkHttp call. Its inputs are checked
     * in order: a null builder throws IllegalArgumentException, a null handler then throws
     * NullPointerException, and the client is checked one level down.
     */
    fun sendTestRequest(okHttpClient: OkHttpClient?, requestBuilder: RequestBuilder?, responseHandler: ResponseHandler?) {
        if (requestBuilder == null) {
            throw IllegalArgumentException("Unable to send request, Request Builder cannot be null")
        } else if (responseHandler == null) {
            throw NullPointerException("Unable to send request, Response Handler cannot be null")
        } else {
            // requestBuilder.build() runs synchronously on the caller's thread. Only the network
            // exchange and the callback below run asynchronously.
            sendTestRequest(okHttpClient, requestBuilder.build(), object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Cancelled calls end silently. The handler gets neither a failure nor a
                    // response for them.
                    if (call.isCanceled()) {
                        return
                    }
                    // Any other IOException, such as a connection failure, reaches the handler's
                    // onResponseFailure.
                    responseHandler.onResponseFailure(e)
                }

                // Every HTTP status reaches the handler through onResponse, including error codes
                // such as 404 or 500. Telling success from error is left to the handler.
                override fun onResponse(call: Call, response: okhttp3.Response) {
                    var responseBody: String? = null
                    var error: IOException? = null
                    try {
                        // When the response has no body, responseBody stays null and is forwarded
                        // as null.
                        if (response.body() != null) {
                            responseBody = response.body()!!.string()
                        }
                    } catch (e: IOException) {
                        // A read failure while reading the body is kept rather than thrown, so it
                        // can be sent down the same failure path as a network error.
                        error = e
                    }
                    if (error != null) {
                        // The read error goes through onFailure, so a cancelled call is still
                        // suppressed and any other error ends in onResponseFailure. The handler
                        // never receives both a response and a failure for one call.
                        onFailure(call, error)
                    } else {
                        // Passes the numeric code, the status message and the whole body as one
                        // string, which has already been read fully into memory by this point.
                        responseHandler.onResponse(response.code(), response.message(), responseBody)
                    }
                }
            })
        }
    }

    /**
     * Lowest level of the send path. It accepts any prepared Request and OkHttp Callback, so it
     * can also be used without a ResponseHandler.
     */
    fun sendTestRequest(okHttpClient: OkHttpClient?, request: Request, callback: Callback) {
        // Checked here rather than in the constructor, so a service built with a null client fails
        // only when it first tries to send.
        if (okHttpClient == null) {
            throw IllegalStateException("Unable to send request, GaldaVoTestAPIService has not been initialized")
        }
        // FirebasePerfOkHttpClient.enqueue wraps the new call so Firebase Performance can record
        // network metrics, then enqueues it asynchronously with the given callback.
        FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(request), callback)
    }

}
