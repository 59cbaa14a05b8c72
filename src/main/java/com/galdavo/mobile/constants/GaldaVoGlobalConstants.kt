/*
 * Gathers the app's shared fixed values in one singleton: intent extra keys, activity and
 * permission request codes, preference file and key names, feature-flag names, URL pieces, HTTP
 * header names, autocomplete types and analytics event names. Every member is a compile-time
 * constant except APPLICATIONS_UTM_MEDIUM, which calls DeviceTool once, when the object is first
 * initialized. Senders and receivers only match when both use the same constant. Editing a string
 * value therefore stops it from matching data already stored in preferences or carried by pending
 * intents.
 */
package com.galdavo.mobile.constants

import com.galdavo.mobile.util.DeviceTool

object GaldaVoGlobalConstants {

    /* Strings for location services.
    */
    private const val ADDRESS_SERVICE_PACKAGE_NAME = "com.galdavo.mobile.services.location"
    /**
     * The success and failure codes differ by one and must stay distinct, because a result
     * receiver tells the two outcomes apart by this integer alone.
     */
    const val ADDRESS_SERVICE_SUCCESS_RESULT = 1000
    const val ADDRESS_SERVICE_FAILURE_RESULT = 1001
    /**
     * String templates over const values are still constant, so this key is the private package
     * prefix followed by ".RECEIVER"; the two keys below are formed the same way.
     */
    const val ADDRESS_SERVICE_RECEIVER = "$ADDRESS_SERVICE_PACKAGE_NAME.RECEIVER"
    const val ADDRESS_SERVICE_RESULT_DATA_KEY = "$ADDRESS_SERVICE_PACKAGE_NAME.RESULT_DATA_KEY"
    const val ADDRESS_SERVICE_LOCATION_DATA_EXTRA = "$ADDRESS_SERVICE_PACKAGE_NAME.LOCATION_DATA_EXTRA"

    /* Snackbar
    */
    const val SNACKBAR_DURATION_MS: Int = 6000

    const val PHONE_NUMBER_EXTENSION_DELIMITER: String = "x"

    /*  Intent extras.
    */
    const val INTENT_EXTRA_IS_MODAL: String = "isModal"
    /**
     * Holds the same string as PREF_KEY_CURRENT_LOCATION. They do not clash, because one keys
     * intent extras and the other keys preferences.
     */
    const val INTENT_EXTRA_CURRENT_LOCATION: String = "currentLocation"
    const val INTENT_EXTRA_LOCATION: String = "location"
    const val INTENT_EXTRA_POSITION: String = "position"
    const val INTENT_EXTRA_REVIEW_WRAPPER: String = "reviewWrapper"
    const val INTENT_EXTRA_KEY_SHOW_TOUR: String = "showTour"
    const val INTENT_EXTRA_KEY_CONTACT: String = "contact"
    const val INTENT_EXTRA_KEY_EMAIL_CONTACT: String = "email_contact"
    const val INTENT_EXTRA_KEY_APPLY: String = "applicationRequest"
    const val INTENT_EXTRA_FILTER: String = "mobileListingFilter"
    const val INTENT_EXTRA_SAVED_SEARCH: String = "savedSearch"
    const val INTENT_EXTRA_FILTER_TITLE: String = "filterTitle"
    const val INTENT_EXTRA_COLLECTION_FILTER: String = "collectionFilter"
    const val INTENT_EXTRA_COLLECTION_TITLE: String = "collectionTitle"
    const val INTENT_EXTRA_COLLECTION_SUBTITLE: String = "collectionSubTitle"
    const val INTENT_EXTRA_LOCATION_NAME: String = "locationName"
    const val INTENT_EXTRA_FROM_ALERT: String = "openedFromAlert"
    const val INTENT_EXTRA_USE_LAST_SEARCH: String = "useLastSearch"
    const val INTENT_EXTRA_EDITING_ALERT_FILTER: String = "editingAlertFilter"
    const val INTENT_EXTRA_LOGIN_CALLING_SCREEN: String = "callingScreen"
    const val INTENT_EXTRA_LISTING_IMAGES: String = "listingImages"
    const val INTENT_EXTRA_CURRENT_GALLERY_INDEX: String = "currentGalleryIndex"
    const val INTENT_EXTRA_LISTING_ALIAS: String = "listingAlias"
    const val INTENT_EXTRA_IS_RENTAL: String = "isRental"
    const val INTENT_EXTRA_LISTING_TITLE: String = "listingTitle"
    const val INTENT_EXTRA_IS_FAVORITE: String = "isFavorite"
    const val INTENT_EXTRA_FROM_COMMUTE_HDP: String = "fromCommuteHDP"
    const val INTENT_EXTRA_FROM_FILTER_SCREEN: String = "fromFilterScreen"
    const val INTENT_EXTRA_CURRENT_COMMUTE_ADDRESS: String = "current_commute_address"
    const val INTENT_EXTRA_LAST_COMMUTE_PLACE: String = "galdavoPlace"
    const val INTENT_EXTRA_PRE_FETCH_COMMUTE_TIMES_MAP: String = "preFetchCommuteTimesMap"
    const val INTENT_EXTRA_CURRENT_LISTING_LAT: String = "current_listing_lat"
    const val INTENT_EXTRA_CURRENT_LISTING_LONG: String = "current_listing_long"
    const val INTENT_EXTRA_OPEN_NOTIFICATION_SETTINGS: String = "openNotificationSettings"
    const val INTENT_EXTRA_MAIN_ACTIVITY_STARTING_FRAG: String = "startingFrag"
    const val INTENT_EXTRA_MARKER_LISTING_TYPE: String = "markerListingType"
    const val INTENT_EXTRA_MARKER_PROPERTY_TYPE: String = "markerPropertyType"

    // IDs for managing request codes.
    const val LOCATION_PERMISSIONS_REQUEST_CODE: Int = 12
    /**
     * Every request code in this group, plus GET_ACCOUNTS_PERMISSION_REQUEST_CODE further down, is
     * a distinct small positive Int: 6–9, 11–17, 19 and 21–29. A result callback can only tell
     * which request finished while no two codes collide. Any new code must avoid the numbers
     * already taken.
     */
    const val SEARCH_LOCATION_ACTIVITY_REQUEST_CODE: Int = 6
    const val CREATE_SAVED_SEARCH_ACTIVITY_REQUEST_CODE: Int = 7
    const val EDIT_SAVED_SEARCH_ACTIVITY_REQUEST_CODE: Int = 8
    const val LOGIN_ACTIVITY_REQUEST_CODE: Int = 9
    const val REPORT_LISTING_ACTIVITY_REQUEST_CODE: Int = 11
    const val FILTER_ACTIVITY_REQUEST_CODE: Int = 14
    const val COMMUTE_ACTIVITY_REQUEST_CODE: Int = 15
    const val FULL_VIEW_ACTIVITY_REQUEST_CODE: Int = 16
    const val FULL_VIEW_ACTIVITY_INSTALL_REQUEST_CODE: Int = 17
    const val CONTACT_LISTING_ACTIVITY_REQUEST_CODE: Int = 19
    const val RECOMMENDED_LISTINGS_ACTIVITY_REQUEST_CODE: Int = 22
    /**
     * Declared after 22 even though its value is 21; declaration order has no effect, only the
     * values must stay unique.
     */
    const val RESUME_SAVED_SEARCH_ACTIVITY_REQUEST_CODE: Int = 21
    const val COMET_APPLICATIONS_ACTIVITY_REQUEST_CODE: Int = 23
    const val COMET_PAYMENTS_ACTIVITY_REQUEST_CODE: Int = 24
    const val POST_A_LISTING_ACTIVITY_REQUEST_CODE: Int = 25
    const val APPLY_NOW_ACTIVITY_REQUEST_CODE: Int = 26
    const val NOTIFICATION_PERMISSION_REQUEST_CODE: Int = 28
    const val WEB_VIEW_ACTIVITY_REQUEST_CODE: Int = 29
    const val POST_CONTACT_SAVE_SEARCH_REQUEST_CODE: Int = 27

    const val CONTACT_MODAL: String = "contactModal"
    /**
     * Sits apart from the other request codes, but its value 13 still falls in the same numbering
     * and must not be reused there.
     */
    const val GET_ACCOUNTS_PERMISSION_REQUEST_CODE: Int = 13

    // UI constants.
    const val PASSWORD_MIN_CHAR_LIMIT: Int = 8
    const val COMMUTE_MODE_NOT_SUPPORTED: String = "mode not supported"

    // Prefs keys.
    const val PREFS_FILE: String = "galdavoPrefsFile"
    /**
     * The three preference file names are separate stores, so a key written to one file is not
     * visible when read from another.
     */
    const val PREFS_LOCAL: String = "galdavoPrefsLocal"
    const val PREFS_GLOBAL: String = "galdavoPrefsGlobal"

    const val PREF_KEY_LAST_COMMUTE_ADDRESS: String = "lastCommuteAddress"
    const val PREF_KEY_SELECTED_COMMUTE_MODE: String = "selectedCommuteMode"
    /**
     * The stored key is "area_id", not the constant's name, so existing saved data depends on this
     * exact string.
     */
    const val PREF_KEY_PREV_AREA_INFO: String = "area_id"
    const val PREF_KEY_FROM_ONBOARDING: String = "fromOnboarding"
    const val PREF_KEY_DOWNLOAD_MAIN_APP: String = "downloadMainApp"
    const val PREF_KEY_ACTIVE_COMMUTE_USER_POINT_VALUE: String = "activeUserPointValue"
    const val PREF_KEY_SHOW_DOWNLOAD_BANNER_VALUE: String = "showDownloadBannerValue"
    const val PREF_KEY_NOTIFICATION_PERMISSION_REQUESTED: String = "notificationPermissionRequested"
    const val PREF_KEY_CURRENT_LOCATION: String = "currentLocation"
    const val PREF_KEY_LAST_SEARCH: String = "lastSearch"
    const val PREF_KEY_IS_ONBOARDING_SHOWN: String = "isOnboardingShown"
    const val PREF_KEY_IS_ONBOARDING_LOGIN: String = "isOnboardingLogin"
    const val PREF_KEY_IS_ONBOARDING_STARTED: String = "isOnboardingStarted"

    /**
     * Tags the source of a commute place. Zero and one must stay different for the two sources to
     * be told apart.
     */
    const val GOOGLE_AUTO_COMPLETE_PLACE: Int = 0
    const val GALDAVO_RECENT_COMMUTE_PLACE: Int = 1

    // Number of recent locations to maintain for each area.
    const val RECENT_LOCATIONS_SIZE: Int = 5

    /**
     * Ends in an underscore so an area identifier can be appended. For example, area 42 gives
     * "recentAreaLocations_42". Each area then keeps its own list, capped by
     * RECENT_LOCATIONS_SIZE.
     */
    const val PREF_KEY_RECENT_AREA_LOCATIONS: String = "recentAreaLocations_"

    const val NUMBER_OF_DAY_FOR_TOUR_REQUEST: Int = 6
    const val DEFAULT_FILTER_RADIUS_MILES: Double = 10.0

    // Constants related to commute packages.
    const val RECENT_COMMUTE_LOCATIONS_SIZE: Int = 5
    /**
     * The product is computed in Int as 1000 × 60 × 60 = 3,600,000 and then widened to Long. It is
     * far below Int's limit of about 2.1 billion, so it does not overflow.
     */
    const val MILLISECONDS_IN_HOUR: Long = (1000 * 60 * 60).toLong()

    // Keys for push notifications
    const val NOTIFICATION_ID_KEY: String = "notificationId"
    const val NOTIFICATION_TYPE: String = "notificationType"

    const val INTENT_EXTRA_AREA: String = "area"
    const val INTENT_EXTRA_LOT_ID_REVIEWS: String = "lotIdReviews"

    const val INTENT_EXTRA_REFERER: String = "referer"

    const val INTENT_EXTRA_MALONE_ID_INFO: String = "maloneIdInfo"

    //Extras for WebViewActivity
    const val INTENT_WEBVIEW_URL: String = "webViewUrl"
    const val INTENT_WEBVIEW_PAGE_TITLE: String = "pageTitle"
    const val INTENT_WEBVIEW_URLS: String = "webViewUrls"

    const val INTENT_EXTRA_USER_ITEM_TYPE: String = "userItemType"

    const val INTENT_EXTRA_SEND_COPY_URL_SHARE: String = "sendCopyURLShare"

    const val ANDROID_APP: String = "android-app"

    //UTM params for intent URI
    @JvmField
    val APPLICATIONS_UTM_MEDIUM: String = "android:" + DeviceTool.getAppVersionName()
    /**
     * Goes with the source constant below and with APPLICATIONS_UTM_MEDIUM. That medium is
     * "android:" plus the version name read at initialization, so it stays fixed for the life of
     * the process.
     */
    const val APPLICATIONS_UTM_CAMPAIGN: String = "applications"
    const val APPLICATIONS_UTM_SOURCE: String = "galdavo"
    const val INTENT_EXTRA_SHOW_POST_CONTACT_SAVE_SEARCH: String = "showPostContactSaveSearch"

    const val INTENT_EXTRA_SHOW_DOWNLOAD_APP: String = "showDownloadApp"

    const val APPLY_NOW_UTM_CAMPAIGN: String = "applynow"

    const val INTENT_EXTRA_REDIRECT_URL: String = "redirectUrl"
    const val INTENT_EXTRA_IGNORE_UTM_PARAMS: String = "ignoreUtmParams"

    //Link params
    const val LINK_PARAMS: String = "linkParams"

    const val MOBILE_APPS: String = "mobile-apps"
    const val APP_CRAWLER: String = "com.google.appcrawler"

    //Rental application params
    const val RENTAL_APPLICATION_ID_QUERY_PARAM: String = "rentalApplicationId"
    const val RENTER_HUB_APPLICATIONS_PATH: String = "rental-application"
    const val SERVER_HTTPS: String = "rentals.example"
    const val PROTOCOL_HTTPS: String = "https"
    /**
     * Concatenated at compile time from PROTOCOL_HTTPS, a "://" separator and SERVER_HTTPS.
     * Changing SERVER_HTTPS also changes this value and the hub base URL built from it.
     */
    const val GALDAVO_DOMAIN_NAME_WITH_PROTOCOL: String = PROTOCOL_HTTPS + "://" + SERVER_HTTPS
    /**
     * Ends with a slash, so only the listing-specific part needs to be appended.
     */
    const val RENTER_HUB_APPLICATIONS_BASE_URL: String = GALDAVO_DOMAIN_NAME_WITH_PROTOCOL + "/renter-hub/applications/listing/"
    /**
     * Written out in full rather than built from SERVER_HTTPS, so it does not follow changes to
     * that constant.
     */
    const val ZILLOW_HUB_APPLICATIONS_BASE_URL: String = "https://homes.example/renter-hub/applications/listing/"

    /**
     * Each flag key's value spells out its own constant name. Renaming the Kotlin constant leaves
     * the key unchanged, but editing the string changes which flag is looked up.
     */
    const val GALDAVO_ANDROID_ENABLE_FILTER_COMPOSE_UI: String = "GALDAVO_ANDROID_ENABLE_FILTER_COMPOSE_UI"
    const val GALDAVO_ANDROID_ENABLE_COSTS_AND_FEES_FLAG: String = "GALDAVO_ANDROID_ENABLE_COSTS_AND_FEES_FLAG"
    const val GALDAVO_ANDROID_TMP_COSTS_AND_FEES_LEARN_MORE_URL: String = "https://help.rentals.example/hc/en-us/articles/40664309653780-new-total-price-display-will-make-rental-pricing-clearer"

    const val GALDAVO_ANDROID_DUAL_CTA_CHANGES_1: String = "GALDAVO_ANDROID_DUAL_CTA_CHANGES_1"

    const val GALDAVO_ANDROID_ENABLE_POST_CONTACT_RECOMMENDATION: String = "GALDAVO_ANDROID_ENABLE_POST_CONTACT_RECOMMENDATION"

    const val GALDAVO_ANDROID_ENABLE_INSTANT_TOUR_FLAG: String = "GALDAVO_ANDROID_ENABLE_INSTANT_TOUR_FLAG"

    const val GALDAVO_ANDROID_CONTACT_FORM_CHANGES_1: String = "GALDAVO_ANDROID_CONTACT_FORM_CHANGES_1"

    const val GALDAVO_ANDROID_ELEVATED_PHONE_NUMBER_TO_MULTIFAMILY_LISTINGS: String = "GALDAVO_ANDROID_ELEVATED_PHONE_NUMBER_TO_MULTIFAMILY_LISTINGS"

    // Emoji code points
    const val THUMBS_UP_EMOJI_HEX: Int = 0x1F44D
    /**
     * These are Unicode code points held as Int, not Char. 0x1F449 and 0x1F44D are above 0xFFFF
     * and need two UTF-16 units, for example through Character.toChars. 0x274C fits in one unit.
     */
    const val POINT_RIGHT_EMOJI_HEX: Int = 0x1F449
    const val CROSS_MARK_EMOJI_HEX: Int = 0x274C

    // API Limit
    const val SEARCH_LISTING_BY_COORDS_API_LIMIT: Int = 30
    const val GO_TO_MAP: String = "search"
    const val SIMILAR_LISTINGS_LIMIT: Int = 5
    const val INSTANT_APP_TRY_NOW_URL: String = "https://rentals.example/mobile-apps/android/try"

    // APP ENTRANCE KEYS
    const val APP_ENTRANCE_KEY_UTM_CAMPAIGN: String = "utm_campaign"
    /**
     * These match the standard UTM query parameter names, so they can be read directly from an
     * incoming link's query.
     */
    const val APP_ENTRANCE_KEY_UTM_SOURCE: String = "utm_source"
    const val APP_ENTRANCE_KEY_UTM_MEDIUM: String = "utm_medium"


    // X-HTTP headers
    const val USER_AGENT: String = "User-Agent"
    /**
     * HTTP header names are case-insensitive on the wire, but code that compares them as plain
     * strings must use this exact casing.
     */
    const val X_APPLICATION_VERSION: String = "X-Application-Version"

    // AutoComplete
    const val AUTO_COMPLETE_NEIGHBORHOOD: String = "neighborhood"
    const val AUTO_COMPLETE_CITY: String = "city"
    const val AUTO_COMPLETE_ZIP: String = "zip"
    const val AUTO_COMPLETE_PRIMARY_SCHOOL: String = "primaryschool"
    const val AUTO_COMPLETE_MIDDLE_SCHOOL: String = "middleschool"
    const val AUTO_COMPLETE_HIGH_SCHOOL: String = "highschool"
    const val AUTO_COMPLETE_MIXED_SCHOOL: String = "mixedschool"

    const val INTENT_LOGGED_IN_STATUS_CHANGED: String = "loggedInStatus"

    // Prefs keys.
    const val PREFS_KEY_CURRENT_APP_VERSION_CODE: String = "currentAppVersionCode"

    // Host app URL params
    const val GALDAVO_URL_HOST_APP_KEY: String = "hostApp"
    /**
     * Used as a key and value pair, which gives the query parameter hostApp=android.
     */
    const val GALDAVO_URL_HOST_APP_VALUE: String = "android"

    private const val PRODUCTION_SERVER = "rentals.example"
    /**
     * Aliases SERVER_HTTPS rather than PRODUCTION_SERVER, although both currently hold the same
     * host string.
     */
    const val SERVER = SERVER_HTTPS
    /**
     * Western longitudes are negative, so MIN_LON is the more negative bound. A point at latitude
     * 40.0 and longitude -100.0 lies inside, because 25.82 ≤ 40.0 ≤ 49.38 and -124.39 ≤ -100.0 ≤
     * -66.94.
     */
    const val USA_CENTER_BOUNDING_BOX_MIN_LAT: Double = 25.82
    const val USA_CENTER_BOUNDING_BOX_MAX_LAT: Double = 49.38
    const val USA_CENTER_BOUNDING_BOX_MIN_LON: Double = -124.39
    const val USA_CENTER_BOUNDING_BOX_MAX_LON: Double = -66.94
    private const val KEY_UTM = "utm"
    /**
     * These four are key names for session credentials. The values themselves are stored and read
     * under these keys elsewhere.
     */
    const val USER_TOKEN: String = "userToken"
    const val REMEMBER_ME_TOKEN: String = "rememberMeToken"
    const val CSRF_TOKEN: String = "csrfToken"
    const val SESSION_TOKEN: String = "sessionToken"

    const val ZOOM_LEVEL_CLOSE: Int = 14

    // OAuth 2.0 server client ID
    const val SERVER_CLIENT_ID: String = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
    /**
     * Sits beside PROTOCOL_HTTPS so that code can tell the two schemes apart.
     */
    const val PROTOCOL_HTTP: String = "http"

    const val DIRECT: String = "direct"
    const val NONE: String = "none"
    const val HOST_GOOGLE: String = "google.com"
    const val HOST_YAHOO: String = "yahoo.com"
    const val HOST_BING: String = "bing.com"
    const val HOST_DUCKDUCKGO: String = "duckduckgo.com"
    const val QUICK_SEARCH_BOX: String = "com.google.android.googlequicksearchbox"
    const val VERIFIED: String = "verified"
    const val ORGANIC: String = "organic"
    const val REF_KEY: String = "ref"
    const val URL: String = "url"
    const val REFERRER_PARAM: String = "referrer"
    const val CONVERSATION_ID: String = "conversationId"
    const val SAVED_SEARCH_NAME: String = "searchName"
    const val SAVED_SEARCH_ID: String = "searchId"
    /**
     * Unlike the referrer constants above, this value is a fixed identifier, not a value parsed
     * from input.
     */
    const val REF_CODE: String = "galdavoAndroid"

    /**
     * The constants use lower camelCase so that each name property is the exact event string. For
     * example, mobileListingViewed.name equals "mobileListingViewed". Renaming a constant changes
     * the reported event name, and reordering changes ordinal values.
     */
    enum class EventType {
        mobileEmailedToFriend,
        searchShowMoreOptions,
        mobileListingViewed,
        mobileListingPhotoViewed,
        streetViewTabViewed,
        callPhoneNumberClicked,
        similarListingClicked,
        visited,
        mobileListingFavorited,
        mobileListingUnfavorited
    }
}
