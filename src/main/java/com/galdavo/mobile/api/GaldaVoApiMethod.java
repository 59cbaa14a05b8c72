/*
 * Lists the server endpoints the app calls, each pairing a path suffix, an API version, a secure
 * flag and an HTTP verb. The version prefix and the path are exposed separately, so a caller joins
 * them; for example, GET_USER_PROFILE_INFO gives "/api/v2" and "/user/info". Every constant here
 * passes true for the secure flag, and all but GET_RENTER_HUB_USER use ApiVersion.TWO. Constants
 * hold no other state, and fields are set only in the constructor.
 */
package com.galdavo.mobile.api;

import com.callano.networking.models.HttpMethod;

public enum GaldaVoApiMethod {

    /**
     * Arguments follow the constructor order of path, version, secure, verb, which differs from
     * the order the fields are declared in.
     */
    GOOGLE_PLUS_LOGIN_V2("/user/auth/googlePlus", ApiVersion.TWO, true, HttpMethod.GET),
    GET_GOOGLE_PLUS_TOKEN_V2("/user/auth/googlePlus/token", ApiVersion.TWO, true, HttpMethod.GET),
    GET_CREDENTIALS_V2("/user/auth/email", ApiVersion.TWO, true, HttpMethod.GET),
    /**
     * Shares the email login area with the constant above but uses its own path and POST instead
     * of GET, so the two are not interchangeable.
     */
    GET_CREDENTIALS_V2_POST("/user/auth/emailPassword", ApiVersion.TWO, true, HttpMethod.POST),
    CREATE_USER_V2("/user/auth/createUser", ApiVersion.TWO, true, HttpMethod.POST),
    API_KEY_LOGIN_V2("/user/auth/apikey", ApiVersion.TWO, true, HttpMethod.GET),
    GET_SAVED_SEARCHES_V2("/user/savedSearch/list", ApiVersion.TWO, true, HttpMethod.GET),
    /**
     * The saved search create, update and delete endpoints each carry a distinct verb: POST, PUT
     * and DELETE.
     */
    CREATE_SAVED_SEARCH_V2("/user/savedSearch/create", ApiVersion.TWO, true, HttpMethod.POST),
    EDIT_SAVED_SEARCH_V2("/user/savedSearch/update", ApiVersion.TWO, true, HttpMethod.PUT),
    DELETE_SAVED_SEARCH_V2("/user/savedSearch/delete", ApiVersion.TWO, true, HttpMethod.DELETE),
    /**
     * Registration goes through PUT here, while the notification event endpoint below uses POST.
     */
    REGISTER_DEVICE_FOR_NOTIFICATIONS("/notifications/register", ApiVersion.TWO, true, HttpMethod.PUT),
    REGISTER_NOTIFICATION_EVENT("/registerNotificationEvent/saveEvent", ApiVersion.TWO, true, HttpMethod.POST),
    REPORT_LISTING_V2("/listing/report", ApiVersion.TWO, true, HttpMethod.PUT),
    VOTE_REVIEW("/review/vote", ApiVersion.TWO, true, HttpMethod.PUT),
    REPORT_REVIEW("/review/report", ApiVersion.TWO, true, HttpMethod.PUT),
    GET_REVIEWS_FOR_AREA("/review/forArea", ApiVersion.TWO, true, HttpMethod.GET),
    REVERSE_GEOCODE("/area/reverseGeocode", ApiVersion.TWO, true, HttpMethod.GET),
    UPDATE_USER_DEVICE_INFO("/user/device/update", ApiVersion.TWO, true, HttpMethod.PUT),
    GET_USER_PROFILE_INFO("/user/info", ApiVersion.TWO, true, HttpMethod.GET),
    UPDATE_USER_PROFILE_INFO("/user/info/updateV2", ApiVersion.TWO, true, HttpMethod.PUT),
    INQUIRY_V2("/listing/inquiry", ApiVersion.TWO, true, HttpMethod.PUT),
    RESET_PASSWORD_V2("/user/auth/sendResetPasswordEmail", ApiVersion.TWO, true, HttpMethod.POST),
    LISTING_BY_ALIAS_V2("/listing/byAliasV2", ApiVersion.TWO, true, HttpMethod.GET),
    /**
     * Each constant pairs one path with one verb, so an endpoint that takes two verbs needs two
     * constants.
     */
    LISTING_BY_MALONE_LOT_ID_V2("/listing/byMaloneLotIdEncodedV2", ApiVersion.TWO, true, HttpMethod.GET),
    ADD_USER_ITEM_V2("/user/item/create", ApiVersion.TWO, true, HttpMethod.POST),
    REMOVE_USER_ITEM_V2("/user/item/delete", ApiVersion.TWO, true, HttpMethod.DELETE),
    AUTO_COMPLETEV2_V2("/area/autocompleteV2", ApiVersion.TWO, true, HttpMethod.GET),
    GET_AREA_BY_RESOURCE_ID_V2("/area/byResourceId", ApiVersion.TWO, true, HttpMethod.GET),
    GET_AREA_BY_AREA_ID_V2("/area/byAreaId", ApiVersion.TWO, true, HttpMethod.GET),
    GET_AREA_GEO_ADDRESS_V2("/area/geoAddress", ApiVersion.TWO, true, HttpMethod.GET),
    SEARCH_LISTINGS_BY_COORDS_V2("/listing/byCoordsV2", ApiVersion.TWO, true, HttpMethod.GET),
    GET_USER_ITEM_LIST_V2("/user/item/listV2", ApiVersion.TWO, true, HttpMethod.GET),
    GET_COMMUTE_TIMES_V2("/user/userPoint/commuteTime", ApiVersion.TWO, true, HttpMethod.GET),
    GET_COMMUTE_ROUTES_V2("/user/userPoint/commuteRoutes", ApiVersion.TWO, true, HttpMethod.GET),
    GET_DEFAULT_COMMUTE_LOCATION_V2("/user/userPoint/defaultCommuteLocation", ApiVersion.TWO, true, HttpMethod.GET),
    UPDATE_RECENT_SEARCH_V2("/user/recentSearch/update", ApiVersion.TWO, true, HttpMethod.PUT),
    NOTIFICATIONS_SETTINGS_UPDATE_V2("/notifications/settings/update", ApiVersion.TWO, true, HttpMethod.POST),
    NOTIFICATIONS_SETTINGS_GET_V2("/notifications/settings/getAll", ApiVersion.TWO, true, HttpMethod.GET),
    CREATE_COMMUTE_USER_POINT("/user/userPoint/create", ApiVersion.TWO, true, HttpMethod.POST),
    UPDATE_COMMUTE_USER_POINT("/user/userPoint/update", ApiVersion.TWO, true, HttpMethod.PUT),
    DELETE_COMMUTE_USER_POINT("/user/userPoint/delete", ApiVersion.TWO, true, HttpMethod.DELETE),
    GET_COMMUTE_USER_POINT_LIST("/user/userPoint/list", ApiVersion.TWO, true, HttpMethod.GET),
    GET_SIMILAR_LISTINGS_BY_ALIAS("/listing/similar/byAliasV2", ApiVersion.TWO, true, HttpMethod.GET),
    RECOMMENDED_SEARCH_GET_V2("/user/recommendedSearch", ApiVersion.TWO, true, HttpMethod.GET),
    /**
     * Resetting recommended searches uses DELETE on its own path rather than a parameter on the
     * GET path above.
     */
    RECOMMENDED_SEARCH_RESET_V2("/user/recommendedSearch/reset", ApiVersion.TWO, true, HttpMethod.DELETE),
    EMAIL_OPTOUT_UPDATE_V2("/email/optOut/update", ApiVersion.TWO, true, HttpMethod.PUT),
    EMAIL_OPTOUT_GET_V2("/email/optOut/list", ApiVersion.TWO, true, HttpMethod.GET),
    GET_REGISTRY_V2("/config/mobile", ApiVersion.TWO, true, HttpMethod.GET),
    GET_RECOMMENDED_LISTINGS("/notifications/recentRecommendations", ApiVersion.TWO, true, HttpMethod.GET),
    GET_FOR_SALE_CONTACT_DISPLAY("/listing/sale/contactForm/byAlias", ApiVersion.TWO, true, HttpMethod.GET),
    LOGIN_VIA_EMAIL_SECRET("/user/auth/secret", ApiVersion.TWO, true, HttpMethod.GET),
    LOGIN_VIA_EMAIL_FREEPASS("/user/auth/freepass", ApiVersion.TWO, true, HttpMethod.GET),
    SEND_FEEDBACK("/user/feedback", ApiVersion.TWO, true, HttpMethod.POST),
    GET_SIGNED_GOOGLE_URL("/googlemaps/sign/url", ApiVersion.TWO, true, HttpMethod.POST),
    GET_AREA_FACTS("/area/facts", ApiVersion.TWO, true, HttpMethod.GET),
    GET_NEARBY_AREAS("/area/nearby", ApiVersion.TWO, true, HttpMethod.GET),
    GET_SUB_AREAS_FOR_AREA("/area/subAreas", ApiVersion.TWO, true, HttpMethod.GET),
    GET_AREA_ARTICLES("/area/articles", ApiVersion.TWO, true, HttpMethod.GET),
    GET_GEO_LOCATION_BY_IP_ADDRESS("/area/geoip", ApiVersion.TWO, true, HttpMethod.GET),
    GET_AREA_BY_IP_ADDRESS("/area/byIp", ApiVersion.TWO, true, HttpMethod.GET),
    GET_AREA_BEST_FIT("/area/bestfit", ApiVersion.TWO, true, HttpMethod.GET),
    GET_RECENT_SEARCH("/user/recentSearch", ApiVersion.TWO, true, HttpMethod.GET),
    GET_AREA_BOUNDARY_BY_ID("/area/boundaryById", ApiVersion.TWO, true, HttpMethod.GET),
    REGISTER_EVENT("/event/trigger", ApiVersion.TWO, true, HttpMethod.PUT),
    REGISTER_NEW_EVENT("/user/event/create", ApiVersion.TWO, true, HttpMethod.POST),
    USER_SEARCH("/user/search", ApiVersion.TWO, true, HttpMethod.GET),
    LOGOUT("/user/auth/logout", ApiVersion.TWO, true, HttpMethod.GET),
    DISPLAY_SEARCH_PROMPT_POST_INQUIRY("/user/savedSearch/displaySearchPromptPostInquiry", ApiVersion.TWO, true, HttpMethod.POST),
    HOME_HUB("/homeHub", ApiVersion.TWO, true, HttpMethod.GET),
    HOME_HUB_AMENITIES("/homeHub/amenities", ApiVersion.TWO, true, HttpMethod.GET),
    /**
     * With NONE the prefix is empty, so this path carries its own version segment and is used
     * exactly as written.
     */
    GET_RENTER_HUB_USER("/renter-hub-api/api/v1/users/get", ApiVersion.NONE, true, HttpMethod.GET),
    GET_CCPA_SIGNATURE("/zillowCcpaAuth/makeSignature", ApiVersion.TWO, true, HttpMethod.GET),
    GET_NEARBY_PORTFOLIO_PROPERTIES("/listing/nearby/portfolioProperties", ApiVersion.TWO, true, HttpMethod.GET),
    /**
     * The final constant ends with a semicolon; a constant added after it needs that semicolon
     * moved and a comma put in its place.
     */
    GET_MESSAGES_COUNT("/user/listing/conversation/getCachedConversationCounts", ApiVersion.TWO, true, HttpMethod.GET);

    /**
     * Maps each API version to the string placed before a constant's path; the prefix has a
     * leading slash and no trailing slash, matching paths that start with a slash.
     */
    public enum ApiVersion {
        /**
         * Empty prefix for endpoints whose path already holds the full route.
         */
        NONE(""),
        ONE("/api/v1"),
        TWO("/api/v2");

        /**
         * Set once by the enum constructor and returned by getApiUrlPrefix.
         */
        String apiUrlPrefix;
        ApiVersion(String apiUrlPrefix) { this.apiUrlPrefix = apiUrlPrefix; }
        public String getApiUrlPrefix() { return apiUrlPrefix; }
    }

    /**
     * Path after the version prefix, always starting with a slash in the constants above.
     */
    String path;
    ApiVersion apiVersion;
    HttpMethod httpMethod;
    /**
     * Passed as true by every constant in this enum and returned by isSecure.
     */
    boolean secure;

    /**
     * Stores each argument with no checks or changes; each constant supplies all four.
     */
    GaldaVoApiMethod(String path, ApiVersion apiVersion, boolean secure, HttpMethod httpMethod) {
        this.path = path;
        this.apiVersion = apiVersion;
        this.secure = secure;
        this.httpMethod = httpMethod;
    }

    public ApiVersion getApiVersion() { return apiVersion; }
    /**
     * Shortcut for getApiVersion().getApiUrlPrefix(); for a TWO constant it returns "/api/v2", and
     * for GET_RENTER_HUB_USER an empty string.
     */
    public String getApiVersionUrlPrefix() { return apiVersion.getApiUrlPrefix(); }
    /**
     * The verb comes from the networking library's HttpMethod type, so a caller can hand it on
     * without mapping it.
     */
    public HttpMethod getHttpMethod() { return httpMethod; }
    /**
     * Returns only the stored path, without the version prefix; joining the two is left to the
     * caller.
     */
    public String getPathSuffix() { return path; }
    public boolean isSecure() { return secure; }
}
