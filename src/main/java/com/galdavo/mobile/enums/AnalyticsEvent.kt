/*
 * Catalogs the tracked analytics events, each carrying a snake-case event name and a clickstream
 * event id. The ids are kept as strings, not numbers, so callers pass them on exactly as written.
 * The event names are not unique: PROPERTY_IMPRESSION, PAGE_VIEW, UTM_PARAMETER and VIEW_CONTENT
 * all use view_content. Only the enum constant or the clickstream id tells those events apart.
 */
package com.galdavo.mobile.enums

enum class AnalyticsEvent(val lowercase: String, val clickstreamEventId: String) {

    /**
     * Each constant gives the event name first and the clickstream id second. A lookup by
     * lowercase name cannot map back to a single constant, because view_content is shared; a
     * lookup by clickstreamEventId can.
     */
    SAVE_HOME("save_home", "5116"),
    UNSAVE_HOME("unsave_home", "5117"),
    CONTACT_HDP("request_contact_start","5347"),
    MODAL_CONTACT_SUBMIT("modal_contact_submit","5339"),
    INLINE_CONTACT_SUBMIT("inline_contact_submit","5338"),
    LEAD_EMAIL_PAID("lead_email_paid","5341"),
    LEAD_EMAIL_FREE("lead_email_free","5340"),
    LEAD_PHONE_PAID("lead_phone_paid","5593"),
    LEAD_PHONE_FREE("lead_phone_free","5618"),
    APPLY_NOW_CLICK_HDP("apply_now_click_hdp","5346"),
    RENTAL_APPLICATION_PRE_START("rental_application_pre_start", "5371"),
    HIDE_HOME("hide_home","5332"),
    UNHIDE_HOME("unhide_home","5333"),
    REPORT_HOME("report_home","5334"),
    SHARE_HOME("share_home","5343"),
    BUILDING_PAY_PER_LINK("building_pay_per_link","5335"),
    PPC_CLICK_LOWER("ppc_click_lower", "5362"),
    /**
     * These three share view_content with VIEW_CONTENT below and differ only in clickstream id:
     * 5591, 5344 and 6178 here, and 6026 there.
     */
    PROPERTY_IMPRESSION("view_content", "5591"),
    PAGE_VIEW("view_content", "5344"),
    UTM_PARAMETER("view_content", "6178"),

    // Analytics events that will be tracked when people interact with parts of the search page.
    BEDROOM_FILTER("bedroom_filter", "5942"),
    BATHROOM_FILTER("bathroom_filter", "5943"),
    PETS_FILTER("pets_filter", "5944"),
    LOW_PRICE_FILTER("low_price_filter", "5945"),
    HIGH_PRICE_FILTER("high_price_filter", "5946"),
    OPEN_SEARCH_ALERT_MODAL("open_search_alert_modal", "5947"),
    CREATE_SEARCH_ALERT("create_search_alert", "5948"),
    LAUNDRY_FILTER("laundry_filter", "5949"),
    AC_FILTER("ac_filter", "5950"),
    HEATING_FILTER("heating_filter", "5951"),
    PARKING_FILTER("parking_filter", "5952"),
    GATED_ENTRY_FILTER("gated_entry_filter", "5953"),
    DOORMAN_FILTER("doorman_filter", "5954"),
    GYM_FILTER("gym_filter", "6090"),
    POOL_FILTER("pool_filter", "5956"),
    DISHWASHER_FILTER("dishwasher_filter", "5957"),
    FURNISHED_FILTER("furnished_filter", "5958"),
    SEARCH_SELECT_AREA_SUGGESTION("search_select_area_suggestion", "5959"),
    SEARCH_NO_RESULTS("search_no_results", "5960"),

    //Full View HDP
    SIMILAR_LISTING_CLICK("similar_listing_click", "5961"),
    RECENTLY_VIEWED_LISTING_CLICK("recently_viewed_listing_click", "5962"),
    COPY_URL_SHARE("copy_url_share", "5964"),
    TEXT_SHARE("text_share", "5965"),
    EMAIL_SHARE("email_share", "5966"),

    /**
     * VIEW_CONTENT is the fourth constant named view_content, with clickstream id 6026.
     */
    VIEW_CONTENT("view_content", "6026"),
    FREEPASS_LOGIN("freepass_login", "6028"),
    GOOGLE_LOGIN("google_login", "6029"),
    EXPLORE_NEXT_PAGE("explore_next_page","6030"),

    HEADER_SIGN_IN_CLICK("header_sign_in_click", "6031"),
    SORT_ORDER_CHANGED("sort_order_changed","6035"),
    RESET_FILTER("reset_filter","6036"),
    OPEN_PHOTO_PLAYER("open_photo_player", "6037"),
    UNABLE_TO_SHOW_STREET_VIEW("unable_to_show_street_view", "6505"),

    OPEN_CONVERSATION("open_conversation", "7115"),
    SEND_MESSAGE("send_message", "7116"),

    INSTANT_TOUR_CLICK("instant_tour_click", "7462"),

    COSTS_AND_FEES_CTA_CLICK("costs_and_fees_cta_click", "7803"),

    OPEN_MEDIA_CENTER("open_media_center", "9347");
}
