/*
 * Builds AnalyticsDataHolder objects for analytics events and maps display-location and screen
 * strings to the names those holders carry. The two getAnalyticsData overloads copy
 * caller-supplied trigger fields onto a fresh holder, and the Listing overload also fills a
 * ContextualBlockPropertyInfo from the listing. getUtmAnalyticsData instead passes a screen name
 * through getSnakeCaseName and uses the result as both trigger location and trigger source, with
 * fixed strings for trigger type and object. Every builder creates and returns a new holder, and
 * the object keeps no fields, so calls share no state and may run in any order.
 */
package com.galdavo.mobile.util.analytics

import com.galdavo.mobile.api.data.Listing
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder
import com.galdavo.mobile.api.data.analytics.ContextualBlockPropertyInfo
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.UserItemType

/**
 * Stateless singleton: every function works only from its arguments and the enum constants it
 * reads.
 */
object AnalyticsUtil {
    /**
     * Copies the five arguments onto a new holder as given, nulls included, with no lookup or
     * normalisation. contextualBlockPropertyInfo and referralUrl are never assigned here, so they
     * keep whatever value the holder's constructor gives them.
     */
    fun getAnalyticsData(
        eventData: EventData?, triggerType: String?, triggerLocation: String?,
        triggerSource: String?, triggerObject: String?
    ): AnalyticsDataHolder {
        val analyticsDataHolder = AnalyticsDataHolder()
        analyticsDataHolder.eventData = eventData
        analyticsDataHolder.triggerType = triggerType
        analyticsDataHolder.triggerLocation = triggerLocation
        analyticsDataHolder.triggerSource = triggerSource
        analyticsDataHolder.triggerObject = triggerObject
        return analyticsDataHolder
    }

    /**
     * Compares the event string with the value of each named ListingImpressionDisplayLocation
     * entry in turn and returns that entry's newlaneName for the first match. String == is exact
     * and case-sensitive, so a value that differs only in case matches nothing. If two entries
     * shared a value, the earlier branch would win. An entry of that enum that is not named in
     * this chain can never be returned.
     */
    fun getListingImpressionTriggerLocation(propertyImpressionEvent: String): String? {
        if (propertyImpressionEvent == ListingImpressionValues.ListingImpressionDisplayLocation.AREA_PAGE.value) {
            return ListingImpressionValues.ListingImpressionDisplayLocation.AREA_PAGE.newlaneName
        } else if (propertyImpressionEvent == ListingImpressionValues.ListingImpressionDisplayLocation.CONTACTED.value) {
            return ListingImpressionValues.ListingImpressionDisplayLocation.CONTACTED.newlaneName
        } else if (propertyImpressionEvent == ListingImpressionValues.ListingImpressionDisplayLocation.FAVORITES.value) {
            return ListingImpressionValues.ListingImpressionDisplayLocation.FAVORITES.newlaneName
        } else if (propertyImpressionEvent == ListingImpressionValues.ListingImpressionDisplayLocation.HIDDEN.value) {
            return ListingImpressionValues.ListingImpressionDisplayLocation.HIDDEN.newlaneName
        } else if (propertyImpressionEvent == ListingImpressionValues.ListingImpressionDisplayLocation.VIEWED.value) {
            return ListingImpressionValues.ListingImpressionDisplayLocation.VIEWED.newlaneName
        } else if (propertyImpressionEvent == ListingImpressionValues.ListingImpressionDisplayLocation.HDP_PORTFOLIO_PROPERTIES.value) {
            return ListingImpressionValues.ListingImpressionDisplayLocation.HDP_PORTFOLIO_PROPERTIES.newlaneName
        } else if (propertyImpressionEvent == ListingImpressionValues.ListingImpressionDisplayLocation.HDP_SIMILAR.value) {
            return ListingImpressionValues.ListingImpressionDisplayLocation.HDP_SIMILAR.newlaneName
        } else if (propertyImpressionEvent == ListingImpressionValues.ListingImpressionDisplayLocation.HOME_HUB.value) {
            return ListingImpressionValues.ListingImpressionDisplayLocation.HOME_HUB.newlaneName
        } else if (propertyImpressionEvent == ListingImpressionValues.ListingImpressionDisplayLocation.MAP_PREVIEW.value) {
            return ListingImpressionValues.ListingImpressionDisplayLocation.MAP_PREVIEW.newlaneName
        } else if (propertyImpressionEvent == ListingImpressionValues.ListingImpressionDisplayLocation.RECOMMENDED.value) {
            return ListingImpressionValues.ListingImpressionDisplayLocation.RECOMMENDED.newlaneName
        } else if (propertyImpressionEvent == ListingImpressionValues.ListingImpressionDisplayLocation.SAVED_SEARCH.value) {
            return ListingImpressionValues.ListingImpressionDisplayLocation.SAVED_SEARCH.newlaneName
        }
        // Reached only when no branch matched, so callers of this function must handle a null
        // trigger location.
        return null
    }

    /** Converts old-style analytics screen literal strings to snake-case. Use newer enums when possible!  */
    fun getSnakeCaseName(value: String?): String {
        // First match wins: all AnalyticsScreen entries are tested before the UserItemType labels.
        // If a screen value ever equalled an item-type label, the screen's snakeCase would be
        // returned. The input is nullable, and a null that equals no entry falls through every
        // branch to the empty-string return at the end.
        if (value == AnalyticsScreen.FullViewActivity.value) {
            return AnalyticsScreen.FullViewActivity.snakeCase
        } else if (value == AnalyticsScreen.ContactListingActivity.value) {
            return AnalyticsScreen.ContactListingActivity.snakeCase
        } else if (value == AnalyticsScreen.CommuteDestinationActivity.value) {
            return AnalyticsScreen.CommuteDestinationActivity.snakeCase
        } else if (value == AnalyticsScreen.CommuteDetailsActivity.value) {
            return AnalyticsScreen.CommuteDetailsActivity.snakeCase
        } else if (value == AnalyticsScreen.WebViewActivity.value) {
            return AnalyticsScreen.WebViewActivity.snakeCase
        } else if (value == AnalyticsScreen.ListingMapViewActivity.value) {
            return AnalyticsScreen.ListingMapViewActivity.snakeCase
        } else if (value == AnalyticsScreen.ListingStreetViewActivity.value) {
            return AnalyticsScreen.ListingStreetViewActivity.snakeCase
        } else if (value == AnalyticsScreen.RecommendedListingsActivity.value) {
            return AnalyticsScreen.RecommendedListingsActivity.snakeCase
        } else if (value == AnalyticsScreen.ReportListingActivity.value) {
            return AnalyticsScreen.ReportListingActivity.snakeCase
        } else if (value == AnalyticsScreen.ResumeSavedSearchActivity.value) {
            return AnalyticsScreen.ResumeSavedSearchActivity.snakeCase
        } else if (value == AnalyticsScreen.LoginActivity.value) {
            return AnalyticsScreen.LoginActivity.snakeCase
        } else if (value == AnalyticsScreen.EditSavedSearchActivity.value) {
            return AnalyticsScreen.EditSavedSearchActivity.snakeCase
        } else if (value == AnalyticsScreen.SearchHistoryActivity.value) {
            return AnalyticsScreen.SearchHistoryActivity.snakeCase
        } else if (value == AnalyticsScreen.SettingsActivity.value) {
            return AnalyticsScreen.SettingsActivity.snakeCase
        } else if (value == AnalyticsScreen.AdminActivity.value) {
            return AnalyticsScreen.AdminActivity.snakeCase
        } else if (value == AnalyticsScreen.OnboardingMainActivity.value) {
            return AnalyticsScreen.OnboardingMainActivity.snakeCase
        } else if (value == AnalyticsScreen.MainActivity.value) {
            return AnalyticsScreen.MainActivity.snakeCase
        } else if (value == AnalyticsScreen.OnboardingSplashActivity.value) {
            return AnalyticsScreen.OnboardingSplashActivity.snakeCase
        } else if (value == AnalyticsScreen.AreaPageActivity.value) {
            return AnalyticsScreen.AreaPageActivity.snakeCase
        } else if (value == AnalyticsScreen.SplashActivity.value) {
            return AnalyticsScreen.SplashActivity.snakeCase
        } else if (value == AnalyticsScreen.CreateSavedSearchActivity.value) {
            return AnalyticsScreen.CreateSavedSearchActivity.snakeCase
        } else if (value == AnalyticsScreen.SearchLocationActivity.value) {
            return AnalyticsScreen.SearchLocationActivity.snakeCase
        } else if (value == AnalyticsScreen.ReviewsActivity.value) {
            return AnalyticsScreen.ReviewsActivity.snakeCase
        } else if (value == AnalyticsScreen.FilterActivity.value) {
            return AnalyticsScreen.FilterActivity.snakeCase
        } else if (value == AnalyticsScreen.PostContactSaveSearchActivity.value) {
            return AnalyticsScreen.PostContactSaveSearchActivity.snakeCase
        } else if (value == AnalyticsScreen.HomeHubCollectionActivity.value) {
            return AnalyticsScreen.HomeHubCollectionActivity.snakeCase
        } else if (value == AnalyticsScreen.OnboardingContentFragment.value) {
            return AnalyticsScreen.OnboardingContentFragment.snakeCase
        } else if (value == AnalyticsScreen.OnboardingWrapUpFragment.value) {
            return AnalyticsScreen.OnboardingWrapUpFragment.snakeCase
        } else if (value == AnalyticsScreen.OnboardingIntroFragment.value) {
            return AnalyticsScreen.OnboardingIntroFragment.snakeCase
        } else if (value == AnalyticsScreen.SendFeedbackFragment.value) {
            return AnalyticsScreen.SendFeedbackFragment.snakeCase
        } else if (value == AnalyticsScreen.NotificationSettingsFragment.value) {
            return AnalyticsScreen.NotificationSettingsFragment.snakeCase
        } else if (value == AnalyticsScreen.ExploreFragment.value) {
            return AnalyticsScreen.ExploreFragment.snakeCase
        } else if (value == AnalyticsScreen.MapSearchFragmentContainer.value) {
            return AnalyticsScreen.MapSearchFragmentContainer.snakeCase
        } else if (value == AnalyticsScreen.ListSearchFragment.value) {
            return AnalyticsScreen.ListSearchFragment.snakeCase
        } else if (value == AnalyticsScreen.LoginFreePassFragment.value) {
            return AnalyticsScreen.LoginFreePassFragment.snakeCase
        } else if (value == AnalyticsScreen.LoginPasswordFragment.value) {
            return AnalyticsScreen.LoginPasswordFragment.snakeCase
        } else if (value == AnalyticsScreen.FullScreenListingPhotoDialog.value) {
            return AnalyticsScreen.FullScreenListingPhotoDialog.snakeCase
        } else if (value == AnalyticsScreen.VerticalPhotoListFragment.value) {
            return AnalyticsScreen.VerticalPhotoListFragment.snakeCase
        } else if (value == AnalyticsScreen.SchoolFragment.value) {
            return AnalyticsScreen.SchoolFragment.snakeCase
        } else if (value == AnalyticsScreen.UserSavedSearchesFragment.value) {
            return AnalyticsScreen.UserSavedSearchesFragment.snakeCase
        } else if (value == AnalyticsScreen.AccountFragment.value) {
            return AnalyticsScreen.AccountFragment.snakeCase
        } else if (value == AnalyticsScreen.ProfileCreatePasswordFragment.value) {
            return AnalyticsScreen.ProfileCreatePasswordFragment.snakeCase
        } else if (value == AnalyticsScreen.ProfileChangeEmailFragment.value) {
            return AnalyticsScreen.ProfileChangeEmailFragment.snakeCase
        } else if (value == AnalyticsScreen.ProfileChangeNameFragment.value) {
            return AnalyticsScreen.ProfileChangeNameFragment.snakeCase
        } else if (value == AnalyticsScreen.ProfileChangePasswordFragment.value) {
            return AnalyticsScreen.ProfileChangePasswordFragment.snakeCase
        } else if (value == AnalyticsScreen.ResetPasswordFragment.value) {
            return AnalyticsScreen.ResetPasswordFragment.snakeCase
        } else if (value == AnalyticsScreen.HomeHubFragment.value) {
            return AnalyticsScreen.HomeHubFragment.snakeCase
        } else if (value == AnalyticsScreen.SessionExpiredFragment.value) {
            return AnalyticsScreen.SessionExpiredFragment.snakeCase
        } else if (value == AnalyticsScreen.LoginDeletedFragment.value) {
            return AnalyticsScreen.LoginDeletedFragment.snakeCase
        } else if (value == AnalyticsScreen.CloseAccountFragment.value) {
            return AnalyticsScreen.CloseAccountFragment.snakeCase
        } else if (value == AnalyticsScreen.InboxWrapperFragment.value) {
            return AnalyticsScreen.InboxWrapperFragment.snakeCase
        } else if (value == AnalyticsScreen.MediaCenter.value) {
            return AnalyticsScreen.MediaCenter.snakeCase
        } else if (value == UserItemType.FAVORITE.label) {
            return UserItemType.FAVORITE.snakeCase
        } else if (value == UserItemType.INQUIRY.label) {
            return UserItemType.INQUIRY.snakeCase
        } else if (value == UserItemType.VIEWED.label) {
            return UserItemType.VIEWED.snakeCase
        } else if (value == UserItemType.HIDDEN.label) {
            return UserItemType.HIDDEN.snakeCase
        } else if (value != null) {
            return value.lowercase()
        }
        // Only a null that matched nothing ends here; returning "" instead of null keeps the
        // return type non-null for the UTM builder below.
        return ""
    }

    @JvmOverloads
    fun getUtmAnalyticsData(eventData: EventData, screenName: String, referralUrl: String?, listingAlias: String? = null): AnalyticsDataHolder {
        // Unlike the plain getAnalyticsData, this builder always attaches a
        // ContextualBlockPropertyInfo, even when no listing alias is known.
        val analyticsDataHolder = AnalyticsDataHolder()
        analyticsDataHolder.eventData = eventData

        //contextualBlockPropertyInfo
        val cbInfo = ContextualBlockPropertyInfo()
        // Only the alias is set on the contextual info, possibly null. Its other fields keep their
        // constructor defaults because no Listing is available here.
        cbInfo.listingAlias = listingAlias
        analyticsDataHolder.contextualBlockPropertyInfo = cbInfo

        //EventData
        analyticsDataHolder.eventData = eventData

        //triggerLocation/triggerSource
        val location = getSnakeCaseName(screenName)

        //triggerType
        analyticsDataHolder.triggerType = "view"

        //triggerLocation, triggerSource
        analyticsDataHolder.triggerLocation = location
        // Location and source get the same derived string. For example, a screenName equal to
        // AnalyticsScreen.LoginActivity.value puts LoginActivity.snakeCase in both, and an unknown
        // "Foo" puts "foo" in both.
        analyticsDataHolder.triggerSource = location
        //triggerObject
        analyticsDataHolder.triggerObject = "no_trigger_object"
        // Among the builders in this object, only this one assigns referralUrl; the other two
        // leave it at the holder's default.
        analyticsDataHolder.referralUrl = referralUrl

        // Trigger type is always "view" and trigger object always "no_trigger_object", whatever
        // the screen or referral.
        return analyticsDataHolder
    }

    /**
     * All parameters are non-null here, unlike the first overload. The listing supplies the
     * contextual property info, while the trigger fields are still passed through unchanged.
     */
    fun getAnalyticsData(
        eventData: EventData, listing: Listing,
        triggerType: String, triggerLocation: String,
        triggerSource: String, triggerObject: String
    ): AnalyticsDataHolder {
        val analyticsDataHolder = AnalyticsDataHolder()

        //contextualBlockPropertyInfo
        val cbInfo = ContextualBlockPropertyInfo()
        // The encoded forms of the alias and lot id are copied, not derived or re-encoded here.
        cbInfo.listingAlias = listing.aliasEncoded
        // propertyTypeCd and listingTypeCd get the same value, the listing type's getName(). The
        // null check plus safe call leaves both null when listing.listingType is null.
        cbInfo.propertyTypeCd = if (listing.listingType != null) listing.listingType?.getName() else null
        // The paid indicator is taken directly from listing.isTrusted.
        cbInfo.isPaidInd = listing.isTrusted
        cbInfo.lotId = listing.lotIdEncoded
        cbInfo.listingTypeCd = if (listing.listingType != null) listing.listingType?.getName() else null
        // The listing status is copied as is, without mapping to another code set.
        cbInfo.listingStatusCd = listing.status
        // The info object is fully filled before it is attached, so the holder never exposes a
        // partly set contextual block.
        analyticsDataHolder.contextualBlockPropertyInfo = cbInfo

        //EventData
        analyticsDataHolder.eventData = eventData
        // Trigger fields are copied verbatim. Unlike getUtmAnalyticsData, no snake-case conversion
        // is applied, so callers must pass names already in the form they want logged.
        analyticsDataHolder.triggerType = triggerType
        analyticsDataHolder.triggerLocation = triggerLocation
        analyticsDataHolder.triggerSource = triggerSource
        analyticsDataHolder.triggerObject = triggerObject

        // referralUrl is never set on this path, so events built from a listing carry no referral
        // unless a caller sets it on the returned holder.
        return analyticsDataHolder
    }
}
