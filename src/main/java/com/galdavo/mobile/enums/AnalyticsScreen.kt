/*
 * Names the screens reported to analytics. Each constant is named after an activity or fragment
 * and carries two strings: a display-style screen value and a snake-case form. The snake-case
 * string is its own field, not built from value, and several pairs do not match word for word.
 * Code that needs one form must read that field rather than convert the other.
 */
package com.galdavo.mobile.enums

/**
 * value is mostly PascalCase, with some lowercase or underscored entries such as map_view.
 * snakeCase is always lowercase with underscores, but it is not always value converted.
 */
enum class AnalyticsScreen(val value: String, val snakeCase: String) {
    FullViewActivity("HDP", "hdp"),
    ContactListingActivity("ContactModal", "contact_modal"),
    CommuteDestinationActivity("EditCommute", "edit_commute"),
    CommuteDetailsActivity("NewEditCommute", "new_edit_commute"),
    WebViewActivity("WebView", "web_view"),
    /**
     * This pair differs in content, not just case: value map_view goes with snakeCase hdp_map, and
     * the street view entry pairs street_view with hdp_street_view.
     */
    ListingMapViewActivity("map_view", "hdp_map"),
    ListingStreetViewActivity("street_view", "hdp_street_view"),
    RecommendedListingsActivity("RecommendedListings", "recommended_listings"),
    ReportListingActivity("ReportListings", "report_listings"),
    ResumeSavedSearchActivity("ResumeSavedSearch", "resume_saved_search"),
    LoginActivity("Login", "login"),
    EditSavedSearchActivity("EditSavedSearch", "edit_saved_search"),
    SearchHistoryActivity("SearchHistory", "search_history"),
    SettingsActivity("Settings", "settings"),
    AdminActivity("Admin", "admin"),
    OnboardingMainActivity("Onboarding", "onboarding"),
    MainActivity( "GlobalNav", "global_nav"),
    OnboardingSplashActivity( "Onboarding_welcome", "onboarding_welcome"),
    AreaPageActivity( "Area", "area"),
    SplashActivity("Splash", "splash"),
    CreateSavedSearchActivity("CreateSearchAlert", "create_search_alert"),
    SearchLocationActivity("SearchAutoComplete", "search_auto_complete"),
    /**
     * Reviews reports ratings_and_review as its snake-case form, so the two strings cannot be
     * derived from each other.
     */
    ReviewsActivity("Reviews", "ratings_and_review"),
    FilterActivity("Filter", "filter"),
    PostContactSaveSearchActivity("PostContactCreateSearchAlert", "post_contact_create_search_alert"),
    HomeHubCollectionActivity("HomeHubCollection","home_hub_collection"),

    /**
     * Constants from here on are named after fragments and dialogs. HomeHubFragment, for example,
     * pairs HomeHub with homes_for_you.
     */
    OnboardingContentFragment("Onboarding_questions", "onboarding_questions"),
    OnboardingWrapUpFragment("Onboarding_confetti", "onboarding_confetti"),
    OnboardingIntroFragment("Onboarding_customize", "onboarding_customize"),
    SendFeedbackFragment("SendFeedback", "send_feedback"),
    NotificationSettingsFragment("NotificationSettings", "notification_settings"),
    ExploreFragment("Explore", "explore"),
    MapSearchFragmentContainer("Map", "map"),
    ListSearchFragment("List", "list"),
    LoginFreePassFragment("LoginFreePass", "login_free_pass"),
    LoginPasswordFragment("LoginPassword", "login_password"),
    FullScreenListingPhotoDialog("NewPhotoGallery", "photo_gallery"),
    VerticalPhotoListFragment("VerticalPhotoList", "vertical_photo_list"),
    SchoolFragment("Schools", "schools"),
    UserSavedSearchesFragment("SavedSearches", "saved_searches"),
    AccountFragment("Account", "account"),
    ProfileCreatePasswordFragment("CreatePassword", "create_password"),
    ProfileChangeEmailFragment("ChangeEmail", "change_email"),
    ProfileChangeNameFragment("ChangeName", "change_name"),
    ProfileChangePasswordFragment("ChangePassword", "change_password"),
    ResetPasswordFragment("ResetPassword", "reset_password"),
    HomeHubFragment("HomeHub", "homes_for_you"),
    SessionExpiredFragment("SessionExpired", "session_expired"),
    LoginDeletedFragment("DeletedAccountWarning","deleted_account_warning"),
    CloseAccountFragment("CCPASettings", "ccpa_settings"),
    InboxWrapperFragment("MessageCenter", "message_center"),
    MediaCenter("MediaCenter", "media_center"),
}
